/*
 * Shows a screen whose user-facing way out is a button that opens the system Wi-Fi settings. The
 * back key is swallowed. The button sets the shared MyApp.bGotsystemActivity flag, launches the
 * settings screen and finishes this activity. The navigation bar check is repeated in onCreate and
 * onResume, a Go2Background event also closes the screen, and the base context is wrapped in the
 * language chosen by MyApp.nLanguage.
 */
package com.fenbetix.dm_wifi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fenbetix.dm_wifi.databinding.ActivityConnectedBinding;

import org.simple.eventbus.Subscriber;

public class ConnectedActivity extends AppCompatActivity {
    private ActivityConnectedBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityConnectedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        MyApp.checkDeviceHasNavigationBar(this);
        binding.buttonWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is raised before the system screen is launched, so it is already true
                // by the time this app's activities pause.
                MyApp.bGotsystemActivity = true;

                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                // Finishing takes this screen off the back stack, so returning from Wi-Fi settings
                // does not show it again.
                finish();
            }
        });
    }

    /**
     * There is no super call, so the back key does nothing here and the user has to leave through
     * the Wi-Fi button.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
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

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated on each resume, such as coming back from another screen, and not just at
        // creation.
        MyApp.checkDeviceHasNavigationBar(this);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Context context = null;
        // The locale is chosen once, when the context is attached ahead of onCreate: value 2 gives
        // zh-TW, while 0 or anything above 8 gives English.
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
