/*
 * Static wrappers that forward to Android framework calls on View, Context, Canvas and
 * MediaPlayer; they keep no state, and each passes its arguments through, sometimes with one fixed
 * flag or mode added.
 */
package app.io;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.view.View;

import receiver.PrivateReceiver;

public final class AndroidCompat {
    public static void setClusterForwardId(int i, View view) {
        view.setNextClusterForwardId(i);
    }

    public static void registerPrivateReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // Passes the fixed flags value 4 to the three-argument registerReceiver overload;
        // registerInternalReceiver below uses the same value.
        context.registerReceiver(broadcastReceiver, intentFilter, 4);
    }

    public static void registerInternalReceiver(Context context, PrivateReceiver privateReceiver, IntentFilter intentFilter) {
        context.registerReceiver(privateReceiver, intentFilter, 4);
    }

    public static void clipOutRect(Canvas canvas, RectF rectF) {
        canvas.clipOutRect(rectF);
    }

    public static void seekToClosest(MediaPlayer mediaPlayer, long j) {
        // Calls the two-argument seekTo overload with mode 2 instead of the one-argument seek.
        mediaPlayer.seekTo(j, 2);
    }

    public static void applyImportantForAutofill(int i, View view) {
        view.setImportantForAutofill(i);
    }
}
