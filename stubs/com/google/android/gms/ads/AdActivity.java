// Stand-in for the Google Mobile Ads SDK (not served by any registry): the SDK's full-screen ad activity, never started here.
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
}
