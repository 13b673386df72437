/*
 * Acts as a full-screen menu leading to the photo and video browsers. Each of its three buttons
 * plays the shared button sound, then either finishes this screen or starts PhotoActivity or
 * VideoActivity on top of it, so backing out of those returns here. It is a plain Activity that
 * loads a layout resource instead of a view binding. Like the other screens, it closes on a
 * Go2Background event and attaches a context wrapped in the language picked by MyApp.nLanguage.
 */
package com.fenbetix.dm_wifi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenbetix.dm_wifi.view.VideoActivity;

import org.simple.eventbus.Subscriber;

public class GalleryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, which is why the
        // no-title and fullscreen calls come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_gallery);

        // Listeners are attached only after setContentView, because findViewById needs the
        // inflated layout.
        initView();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 程序进后台后在Activity列表中关闭自己（如果有多个Activity时)
     */
    @Subscriber(tag = "Go2Background")
    private void Go2Background(String none) {
        finish();
    }
    /**
     * Package-private; wires the back, pictures and videos buttons found in the inflated layout.
     */
    void initView(){
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApp.PlayBtnVoice();
                finish();
            }
        });

        findViewById(R.id.btn_pictures).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApp.PlayBtnVoice();
                Intent intent = new Intent(GalleryActivity.this, PhotoActivity.class);
                // This screen is not finished here, so leaving the photo list comes back to the
                // gallery menu.
                startActivity(intent);
            }
        });

        findViewById(R.id.btn_videos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApp.PlayBtnVoice();
                Intent intent = new Intent(GalleryActivity.this, VideoActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Context context = null;
        // Runs before onCreate: for example, nLanguage 3 attaches a German context, 8 an Italian
        // one, and any value outside 1 to 8 gives English.
        if(MyApp.nLanguage == 1)
        {
            context = MyContextWrapper.wrap(newBase, "zh", "cn");  // cn  简体国家
        }
        else if(MyApp.nLanguage == 2 )
        {
            context = MyContextWrapper.wrap(newBase, "zh", "TW");  // tw  繁体
        }
        else  if(MyApp.nLanguage == 3 )
        {
            context = MyContextWrapper.wrap(newBase, "de");   //德语
        }
        else if(MyApp.nLanguage == 4 )
        {
            context = MyContextWrapper.wrap(newBase, "es");  //西班牙
        }
        else  if(MyApp.nLanguage == 5 )
        {
            context = MyContextWrapper.wrap(newBase, "fr");   //法语
        }
        else if(MyApp.nLanguage == 6 )
        {
            context = MyContextWrapper.wrap(newBase, "ja");  // 日语
        }
        else  if(MyApp.nLanguage == 7 )
        {
            context = MyContextWrapper.wrap(newBase, "ko");   //韩语
        }
        else if(MyApp.nLanguage == 8 )
        {
            context = MyContextWrapper.wrap(newBase, "it");  // 意大利语
        }
        else
        {
            context = MyContextWrapper.wrap(newBase, "en");  // 英语
        }
        super.attachBaseContext(context);
    }
}
