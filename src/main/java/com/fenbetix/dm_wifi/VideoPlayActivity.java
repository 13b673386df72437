/*
 * Full-screen player that passes the path from the intent straight to a VideoView with a standard
 * MediaController. Playback starts in onCreate and pauses in onPause. The screen also closes on
 * the "Go2Background" event and takes the chosen language.
 */
package com.fenbetix.dm_wifi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import org.simple.eventbus.Subscriber;

/**
 * Plays the video file that VideoActivity hands on as "videoPath"; back closes the screen.
 */
public class VideoPlayActivity extends Activity {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_play);

        videoView = findViewById(R.id.video_view);
        // The MediaController gives the user play, pause and seek controls over the view.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("videoPath"));
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the front; nothing in this class starts it again
        // on return.
        videoView.pause();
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
