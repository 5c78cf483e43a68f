// Stand-in for the User Messaging Platform consent SDK (not served by any registry): a consent form, which is never needed here.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
