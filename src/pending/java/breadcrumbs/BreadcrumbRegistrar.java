/*
 * Declares one operation that takes a BreadcrumbHandler to register.
 */
package breadcrumbs;

public interface BreadcrumbRegistrar {


    void register(BreadcrumbHandler handler);
}
