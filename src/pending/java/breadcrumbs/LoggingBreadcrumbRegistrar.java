/*
 * Registers nothing: the handler is ignored, and when debug logging (level 3) is enabled for its
 * tag, a debug line says registration could not happen.
 */
package breadcrumbs;

import android.util.Log;

public final class LoggingBreadcrumbRegistrar implements BreadcrumbRegistrar {
    @Override
    public final void register(BreadcrumbHandler handler) {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Could not register handler for breadcrumbs events.", null);
        }
    }
}
