package com.lordelor.ios.model;

/**
 * Plain holder with no checks: title stays null and source 0 until set.
 */
public class RingTonesDataHolder {

    /* The title shown on the row, also the file name when the tone is saved */
    String title;

    /* The raw resource id of the tone */
    int source;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
