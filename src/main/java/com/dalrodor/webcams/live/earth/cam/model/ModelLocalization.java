/*
 * Mutable holder for one localization entry: a display name, a code and a selection flag. The
 * fields are public and are also exposed through getters; only the flag has a setter, so a list
 * can toggle selection in place.
 */
package com.dalrodor.webcams.live.earth.cam.model;

public class ModelLocalization {
    public String localName;
    public String localCode;
    public boolean isSelected;
    public ModelLocalization(String localName, String localCode, boolean isSelected) {
        this.localName = localName;
        this.localCode = localCode;
        this.isSelected = isSelected;
    }

    public String getLocalCode() {
        return localCode;
    }

    public String getLocalName() {
        return localName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
