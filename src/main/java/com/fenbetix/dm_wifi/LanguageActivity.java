/*
 * Lets the user pick one of nine languages, stored as an index from 0 to 8 in the shared
 * MyApp.nLanguage. onCreate routes the back button and all nine language rows to onClick, and
 * F_DispLangaugeInx marks the current choice. Picking a row stores its index and restarts this
 * activity, because the locale comes from attachBaseContext, which runs when an instance is
 * created. Leaving starts SetupActivity explicitly instead of popping the back stack.
 */
package com.fenbetix.dm_wifi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenbetix.dm_wifi.databinding.ActivityLanguageBinding;

import org.simple.eventbus.Subscriber;

public class LanguageActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityLanguageBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLanguageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        MyApp.checkDeviceHasNavigationBar(this);  //虚拟按钮

        binding.BackBtn.setOnClickListener(this);
        binding.Language01.setOnClickListener(this);
        binding.Language02.setOnClickListener(this);
        binding.Language03.setOnClickListener(this);
        binding.Language04.setOnClickListener(this);
        binding.Language05.setOnClickListener(this);
        binding.Language06.setOnClickListener(this);
        binding.Language07.setOnClickListener(this);
        binding.Language08.setOnClickListener(this);
        binding.Language09.setOnClickListener(this);

        // Shows the mark for the language this instance was created with.
        F_DispLangaugeInx();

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
    public void onClick(View v) {

        // All nine language ids share one branch, and DoKey works out which index each one maps
        // to.
        switch (v.getId()) {
            case R.id.Back_Btn:
                onBackPressed();
                break;

            case R.id.Language06:
            case R.id.Language07:
            case R.id.Language08:
            case R.id.Language09:
            case R.id.Language01:
            case R.id.Language02:
            case R.id.Language03:
            case R.id.Language04:
            case R.id.Language05:
                DoKey(v.getId());
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // There is no super call: this starts SetupActivity anew, closes itself and cancels the
        // transition animation, so a fresh setup screen is created after any language change made
        // here.
        MyApp.PlayBtnVoice();
        startActivity(new Intent(this, SetupActivity.class));
        finish();
        overridePendingTransition(0, 0);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApp.checkDeviceHasNavigationBar(this);
    }


    private void F_DispLangaugeInx()
    {
        // Image slot i belongs to index i, in the same order DoKey assigns. lanIm01 marks index 0
        // (English in attachBaseContext) and lanIm02 marks index 1 (simplified Chinese). If
        // nLanguage is outside 0 to 8, every mark stays hidden.
        ImageView[] Language={binding.lanIm01, binding.lanIm02,binding.lanIm03,binding.lanIm04,binding.lanIm05,binding.lanIm06,binding.lanIm07,binding.lanIm08,binding.lanIm09};
        for (int i=0;i<9;i++){
            if (i==MyApp.nLanguage)
            {
                Language[i].setVisibility(View.VISIBLE);
            }
            else
            {
                Language[i].setVisibility(View.INVISIBLE);
            }
        }
    }
    private void DoKey( int target)
    {
        MyApp.PlayBtnVoice();
        // The position in this array is the stored language index; for example, Language04 is
        // index 3, which attachBaseContext maps to German.
        int[] Language = {R.id.Language01, R.id.Language02,R.id.Language03,R.id.Language04,R.id.Language05,R.id.Language06,R.id.Language07,R.id.Language08,R.id.Language09};
        for( int index =0; index <9; index++)
        {
            if( target == Language[index])
            {
                // The new value is static shared state, so the activity started next reads it in
                // its attachBaseContext, while this instance keeps its old locale until it
                // finishes.
                MyApp.nLanguage = index;
                // 重新启动本页面以应用新语言
                startActivity(new Intent(this, LanguageActivity.class));
                // Zero enter and exit animations make the restart look like the labels changed in
                // place.
                overridePendingTransition(0, 0);
                finish();
            }
        }
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        Context context = null;
        // nLanguage 0, which is written when Language01 is chosen, takes the else branch and gives
        // English.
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
