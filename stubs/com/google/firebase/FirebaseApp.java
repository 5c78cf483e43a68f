// Stand-in for Firebase core (not served by any registry): there is no server, so initializing prepares nothing.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private FirebaseApp() {
    }

    /** Nothing to prepare; like the real call without google-services options, it answers null. */
    public static FirebaseApp initializeApp(Context context) {
        return null;
    }
}
