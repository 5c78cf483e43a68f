package com.dalrodor.webcams.live.earth.cam.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The older generation's premium flag. BaseActivity writes it under premiumKey from the billing
 * library's answer; the screens read it under three names.
 */
public class AppStorage {
    public final SharedPreferences preferences;
    /**
     * This is the key BaseActivity writes. A missing value reads as not premium.
     */
    public final String premiumKey = "isPremium";

    public AppStorage(Context context){
        preferences = context.getSharedPreferences("AppStorage", Context.MODE_PRIVATE);
    }

    public boolean isPurchased(){
        return preferences.getBoolean(premiumKey, false);
    }

    /**
     * isPremium and isAdFree always give the same answer as isPurchased.
     */
    public boolean isPremium(){
        return isPurchased();
    }

    public boolean isAdFree(){
        return isPurchased();
    }
}
