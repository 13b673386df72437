/*
 * Full-screen viewer for one photo from a list of file paths passed in the intent. A touch
 * listener on the image compares the x where the finger went down with the x where it lifted, and
 * moves the index one step left or right. F_Show is the one place that checks the index and
 * decodes the file. The screen also closes on the "Go2Background" event and takes the chosen
 * language through attachBaseContext.
 */
package com.fenbetix.dm_wifi;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import org.simple.eventbus.Subscriber;

import java.util.ArrayList;

/**
 * Shows one photo of the list PhotoActivity hands on ("list", "position"). A swipe to the left
 * shows the next photo, to the right the previous one; back closes the screen.
 */
public class PhotoViewActivity extends Activity {
    /**
     * Horizontal travel in pixels that a lift must reach from the press before it counts as a
     * swipe; shorter movements change nothing.
     */
    private static final int SWIPE_MIN = 100;

    private ImageView photoView;
    private ArrayList<String> photoList;
    private int position;
    /**
     * X of the last ACTION_DOWN, kept so ACTION_UP can work out how far the finger moved.
     */
    private float downX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_view);

        // A missing "list" extra becomes an empty list, so F_Show's size check rejects every index
        // and no photo is loaded.
        photoList = getIntent().getStringArrayListExtra("list");
        if (photoList == null) {
            photoList = new ArrayList<String>();
        }
        position = getIntent().getIntExtra("position", 0);
        photoView = findViewById(R.id.photo_view);
        photoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Example: down at x=300 and up at x=50 gives dx=-250, which is at most -100,
                    // so the next photo is shown; up at x=250 gives -50 and nothing happens.
                    float dx = event.getX() - downX;
                    if (dx <= -SWIPE_MIN) {
                        F_Show(position + 1);
                    } else if (dx >= SWIPE_MIN) {
                        F_Show(position - 1);
                    }
                }
                // Returning true claims the gesture, so the view goes on to receive the ACTION_UP
                // that follows the ACTION_DOWN.
                return true;
            }
        });
        F_Show(position);
    }

    private void F_Show(int nPosition) {
        // An index out of range returns before position changes, so swiping past the first or last
        // photo keeps the current one on screen; the same check covers a bad starting position
        // from the intent.
        if (nPosition < 0 || nPosition >= photoList.size()) {
            return;
        }
        position = nPosition;
        // If the file cannot be decoded, decodeFile returns null and the image view is cleared.
        photoView.setImageBitmap(BitmapFactory.decodeFile(photoList.get(position)));
    }

    /**
     * 程序进后台后在Activity列表中关闭自己（如果有多个Activity时)
     */
    @Subscriber(tag = "Go2Background")
    private void Go2Background(String none) {
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase, MyApp.nLanguage));
    }
}
