// Stand-in for PowerPreference (com.preference, not served by any registry): the default file is a SharedPreferences file.
package com.preference;

import android.content.Context;

public final class PowerPreference {
    private static Context appContext;

    private PowerPreference() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Preference getDefaultFile() {
        return new Preference(appContext.getSharedPreferences("PowerPreference", Context.MODE_PRIVATE));
    }
}
