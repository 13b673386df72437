package com.fenbetix.dm_wifi.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class CustomDialog extends Dialog {
    private Context context;
    private int resId;

    public CustomDialog(Context context, int theme){
        this(context, theme, 0);
    }

    /**
     * resId becomes the dialog's content layout in onCreate; 0 leaves the content to the caller.
     */
    public CustomDialog(Context context, int theme, int resId) {
        super(context, theme);
        this.context=context;
        this.resId=resId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is set only here, so findViewById returns views only after show() has created
        // the dialog.
        if (resId != 0) setContentView(resId);
    }
}
