package com.fenbetix.dm_wifi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the set bitmap at the view's origin, rotated 90 degrees about the bitmap's own centre,
 * without scaling.
 */
public class MyImageViewA extends View {
    private Bitmap image = null; // 图片

    public MyImageViewA(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        image = null;
        // 初始数据

    }

    public MyImageViewA(Context context) {
        super(context);
        image = null;
        // 初始数据
    }

    public MyImageViewA(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = null;
        // 初始数据
    }

    /**
     * The view takes ownership of the bitmap and recycles the one it held. Each call must pass a
     * new bitmap, and callers must not use the old one afterwards. postInvalidate lets this be
     * called off the UI thread; it waits for a running onDraw before it recycles.
     */
    public synchronized void SetImage(Bitmap bit)
    {
        if (image != null) {
            image.recycle();
            image = null;
        }
        image = bit;
        this.postInvalidate();
    }

        @Override
        protected synchronized void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (image != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Matrix matrix = new Matrix();
            int initX = 0;
            int initY = 0;

                 // 以图片中心为轴旋转90度
                 int nHalfWidth = image.getWidth() / 2;
                 int nHalfHeight = image.getHeight() / 2;

                 // Moves the centre to the origin, rotates, then moves it back. A 640x480 bitmap
                 // shifts by (-320, -240), turns, and returns by (+320, +240), so it spans 480x640
                 // around the same centre.
                 matrix.postTranslate(-nHalfWidth, -nHalfHeight);
               matrix.postRotate(90);
                matrix.postTranslate(initX+nHalfWidth,initY+nHalfHeight);
            canvas.drawBitmap(image, matrix, paint);

        }
    }
}
