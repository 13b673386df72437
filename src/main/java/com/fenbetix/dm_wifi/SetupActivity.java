/*
 * Settings menu that binds three buttons through view binding, plays the button sound on each
 * press and opens About or Language or goes back. Back picks its destination from MyApp.bFromMain,
 * and every transition is made without animation through overridePendingTransition(0, 0). The
 * screen also finishes on the "Go2Background" event and applies the chosen language through
 * attachBaseContext.
 */
package com.fenbetix.dm_wifi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fenbetix.dm_wifi.databinding.ActivitySetupBinding;

import org.simple.eventbus.Subscriber;

/**
 * Setup screen with the About and Language rows. Back returns to the live view when it opened this
 * screen (MyApp.bFromMain), else to the start screen.
 */
public class SetupActivity extends AppCompatActivity implements View.OnClickListener {
    private ActivitySetupBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySetupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Repeated in onResume so the same handling applies again each time the screen comes back
        // to the front.
        MyApp.checkDeviceHasNavigationBar(this);

        binding.BackBtn.setOnClickListener(this);
        binding.BtnAbout.setOnClickListener(this);
        binding.BtnLanguage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Back_Btn:
                // The on-screen back button goes through onBackPressed, so it plays the same sound
                // and reaches the same destination as the system back key.
                onBackPressed();
                break;
            case R.id.Btn_About:
                MyApp.PlayBtnVoice();
                startActivity(new Intent(this, AboutActivity.class));
                overridePendingTransition(0, 0);
                break;
            case R.id.Btn_Language:
                MyApp.PlayBtnVoice();
                // LanguageActivity's back starts a new SetupActivity.
                startActivity(new Intent(this, LanguageActivity.class));
                overridePendingTransition(0, 0);
                // Finishing here means only the setup screen that LanguageActivity starts on its
                // way back stays in the stack.
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        MyApp.PlayBtnVoice();
        // When bFromMain is false the start screen is launched before finishing; when it is true,
        // finishing alone goes back to the screen below.
        if (!MyApp.bFromMain) {
            startActivity(new Intent(this, NoDeviceActivity.class));
        }
        finish();
        // Called after finish, so the closing transition is also shown without animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApp.checkDeviceHasNavigationBar(this);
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
