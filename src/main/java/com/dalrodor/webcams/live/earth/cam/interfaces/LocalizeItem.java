/*
 * Single-method callback that hands a String to localizeNum on the implementer.
 */
package com.dalrodor.webcams.live.earth.cam.interfaces;

public interface LocalizeItem {

    void localizeNum(String num);
}
