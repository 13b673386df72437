package com.fenbetix.dm_wifi.util;

import android.graphics.Bitmap;

/**
 * One grid tile: the file's path and its thumbnail.
 */
public class MyNode {
    public int nType;
    public Bitmap bitmap;
    public String sPath;

    public MyNode(int nType) {
        this.nType = nType;
    }
}
