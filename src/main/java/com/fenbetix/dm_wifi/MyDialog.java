/*
 * Shows a two-button confirmation dialog built from R.layout.dialog. Callers store the title,
 * message, button texts and listeners through the setters, and onCreate copies the stored texts
 * onto the views when the dialog is first shown; text set after that only changes the field.
 * Listeners are read at click time, so they can be swapped at any time. A click only calls its
 * listener, so closing the dialog is left to the caller. Touches outside the dialog don't cancel
 * it.
 */
package com.fenbetix.dm_wifi;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class MyDialog extends Dialog {
    private Button yes;
    private Button no;
    private TextView titleTV;
    private TextView message;
    private String titleStr;
    private String messageStr;
    private String yesStr, noStr;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;
    /**
     * A null str keeps the button text from the layout. The listener is stored even when null, and
     * then the click does nothing.
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    @Override
    public void show()
    {
        Window window = getWindow();
        NavigationBarUtil.focusNotAle(window);
        super.show();
        NavigationBarUtil.hideNavigationBar(window);
        NavigationBarUtil.clearFocusNotAle(window);

    }

    public MyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.dialog);
        this.setCanceledOnTouchOutside(false);
        //初始化控件
        this.initView();
        //初始化界面数据
        this.initData();
        //初始化界面控件的事件
        this.initEvent();
    }

    private void initView() {
        yes = this.findViewById(R.id.yes);
        no = this.findViewById(R.id.no);
        titleTV = this.findViewById(R.id.title);
        message = this.findViewById(R.id.message);
    }

    /**
     * Each view keeps its layout text when its field is still null.
     */
    private void initData() {
        if (titleStr != null) {
            titleTV.setText(titleStr);
        }
        if (messageStr != null) {
            message.setText(messageStr);
        }
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
    }

    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }

            }
        });
    }


    public void setTitle(String title) {
        this.titleStr = title;
    }
    /**
     * Overrides Dialog.setTitle(int) without calling super, so the text goes only to the layout's
     * title view, not to the window title.
     */
    @Override
    public void setTitle(int resId) {
        this.titleStr = getContext().getString(resId);
    }
    public void setMessage(String message) {
        this.messageStr = message;
    }
    public void setMessage(int resId) {
        this.messageStr=getContext().getString(resId);
    }

    public interface onYesOnclickListener {
        void onYesOnclick();
    }
    public interface onNoOnclickListener {
        void onNoClick();
    }


}
