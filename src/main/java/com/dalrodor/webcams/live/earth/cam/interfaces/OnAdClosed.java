/*
 * Callback pair for reacting when an ad is shown and when it closes.
 */
package com.dalrodor.webcams.live.earth.cam.interfaces;

public interface OnAdClosed {
    void onAdClosed();

    void onAdShow();
}
