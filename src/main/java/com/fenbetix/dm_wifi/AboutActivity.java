/*
 * Shows a static about screen with a hard-coded version string and a back button. Its base context
 * is wrapped in the language picked by the shared MyApp.nLanguage value. The on-screen back button
 * and the system back key both go through onBackPressed, which closes the screen and then plays
 * the button sound. A Go2Background event also closes it.
 */
package com.fenbetix.dm_wifi;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fenbetix.dm_wifi.databinding.ActivityAboutBinding;

import org.simple.eventbus.Subscriber;

public class AboutActivity extends AppCompatActivity {

    private ActivityAboutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The version text is set in code and replaces whatever the layout holds, so a new release
        // needs this literal changed by hand.
        binding.verIbnfo.setText("DM WiFi Ver:1.32 build 14");

        binding.BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the superclass call has begun closing the screen; the on-screen button also
        // lands here, so both ways out make the same single sound.
        MyApp.PlayBtnVoice();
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
        Context context = null;
        // attachBaseContext runs before onCreate, so the language is fixed for the life of this
        // instance: codes 1 to 8 pick the listed locales, and 0 or any other value falls through
        // to English.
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
