// Stand-in for the User Messaging Platform consent SDK (not served by any registry): a consent error, which the stand-in never reports.
package com.google.android.ump;

public abstract class FormError {
    public abstract int getErrorCode();

    public abstract String getMessage();
}
