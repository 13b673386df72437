/*
 * A screen with three buttons: one opens setup, one opens the connection screen, and one opens the
 * local gallery after a storage permission step. The MyApp language value decides the locale in
 * attachBaseContext, and onCreate copies it to nLanguageBak. When the screen comes back to the
 * front, onResume compares the two language values. If they differ it posts ResetActivity and
 * stops; otherwise, if MyApp.F_IsVaildModel passes, it posts GotoMain, whose subscriber opens
 * MainActivity and closes this screen. The gallery path goes from Brow_clicked to
 * F_CheckPermissions to F_GetPermissions, and nAsk carries the pending action across the
 * permission callback.
 */
package com.fenbetix.dm_wifi;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fenbetix.dm_wifi.databinding.ActivityNoDeviceBinding;
import com.fenbetix.dm_wifi.util.PermissionAsker;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class NoDeviceActivity extends AppCompatActivity implements View.OnClickListener {
    private ActivityNoDeviceBinding binding;
	private PermissionAsker mAsker;
    /**
     * Pending action for F_GetPermissions. -1 means none, and 2 means open the gallery once
     * storage access is settled; F_CheckPermissions sets it and every F_GetPermissions run resets
     * it.
     */
    int nAsk = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);


        binding = ActivityNoDeviceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

		binding.btnSetup.setOnClickListener(this);
		binding.btnStart.setOnClickListener(this);
		binding.btnBrow.setOnClickListener(this);

       MyApp.checkDeviceHasNavigationBar(this);

       // Language snapshot, so onResume can tell whether the language changed while another screen
       // was in front.
       MyApp.nLanguageBak = MyApp.nLanguage;

        Log.e("tag", "create No");

        // PermissionAsker decides which runnable runs from the results forwarded in
        // onRequestPermissionsResult. The first runnable continues the pending action; the second
        // explains the need and offers the settings page.
        mAsker = new PermissionAsker(10, new Runnable() {
            @Override
            public void run() {
                F_GetPermissions();
            }
        }, new Runnable() {
            @Override
            public void run() {
                F_DispDialg();
            }
        });
   }

    private void F_DispDialg(){
        String title_string = getString(R.string.warning);
        String message_string = getString(R.string.permission_msg);
        String OK_string = getString(R.string.OK);
        new AlertDialog.Builder(this)
                .setTitle(title_string)
                .setMessage(message_string)
                .setNegativeButton(OK_string, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Recorded in MyApp before the system permission page opens.
                        MyApp.bGotsystemActivity = true;
                        PermissionPageUtils permissionPageUtils = new PermissionPageUtils(NoDeviceActivity.this, getPackageName());
                        permissionPageUtils.jumpPermissionPage();                         //跳转到权限设置界面
                    }
                }).create().show();
    }

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Hands the grant results to the asker, which picks one of the two runnables given in
		// onCreate.
		mAsker.onRequestPermissionsResult(grantResults);

	}

    void F_GetPermissions(){
		MyApp.F_CreateDir("DMWiFi");
		// Only a pending gallery request (2) opens GalleryActivity; any other value just creates
		// the directory. Setting nAsk back to -1 afterwards keeps a later callback from repeating
		// the jump.
		if(nAsk ==  2) {

			MyApp.PlayBtnVoice();
			Intent myIntent = new Intent(this, GalleryActivity.class);
			startActivity(myIntent);
			overridePendingTransition(0, 0);
		}
		nAsk = -1;
	}

	@Subscriber(tag = "Go2Background")
	private void Go2Background(String string){
		finish();
	}
	@Override
	protected void onDestroy() {
       super.onDestroy();
		Log.e("tag", "Destroy  No");

	}

	@Override
    protected void onResume() {
        super.onResume();
 
		MyApp.checkDeviceHasNavigationBar(this);

		// After a language change the screen posts ResetActivity and skips the model check; the
		// ResetActivity subscriber in this class has an empty body.
		if(MyApp.nLanguageBak != MyApp.nLanguage) {
			EventBus.getDefault().post("", "ResetActivity");
			return;
		}

		// The check does not call GotoMain directly; it posts the tag, so the switch to
		// MainActivity runs through the subscriber below.
		if(MyApp.F_IsVaildModel(this))
			EventBus.getDefault().post("", "GotoMain");
    }


	@Subscriber(tag = "GotoMain")
	private void GotoMain(String string){
		startActivity(new Intent(this, MainActivity.class));
		overridePendingTransition(0, 0);
		finish();
	}

	@Subscriber(tag = "ResetActivity")
	private void ResetActivity(String string) {
	}

    @Override
    public void onClick(View v) {
		switch(v.getId()) {
			case R.id.btn_Setup:
				MyApp.nLanguageBak = MyApp.nLanguage;
				Setup_clicked();
				break;
			case R.id.btn_Start:
				Start_clicked();
				break;
			case R.id.btn_Brow:
				Brow_clicked();
				break;
		}
	}

	/**
	 * The body is empty and super is not called, so the back key leaves this screen open.
	 */
	@Override
	public void onBackPressed() {

	}

	private void Setup_clicked() {
		MyApp.PlayBtnVoice();
		MyApp.bFromMain = false;
		startActivity(new Intent(this, SetupActivity.class));
		overridePendingTransition(0, 0);
		finish();

	}
	private void Start_clicked() {
		MyApp.PlayBtnVoice();
		startActivity(new Intent(this, ConnectedActivity.class));
		overridePendingTransition(0, 0);
	}

	private void Brow_clicked() {
		F_CheckPermissions(2);
	}

	void F_CheckPermissions(int a) {
		nAsk = a;
		// When MyApp.isAndroidQ() is true, no runtime request is made and F_GetPermissions runs at
		// once. Otherwise WRITE_EXTERNAL_STORAGE is requested through mAsker, and F_GetPermissions
		// runs only from its callback.
		if(!MyApp.isAndroidQ()){
			mAsker.askPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}else{
			F_GetPermissions();
		}
	}


	@Override
	protected void attachBaseContext(Context newBase) {
		// This runs before onCreate, so every getString here already uses the chosen locale.
		// nLanguage 1 gives zh-cn and 2 gives zh-TW; 3 through 8 give de, es, fr, ja, ko and it;
		// any other value, 0 included, gives English.
		Context context = newBase;
		if(MyApp.nLanguage == 1)
			context = MyContextWrapper.wrap(newBase, "zh", "cn");
		else if(MyApp.nLanguage == 2)
			context = MyContextWrapper.wrap(newBase, "zh", "TW");
		else if(MyApp.nLanguage == 3)
			context = MyContextWrapper.wrap(newBase, "de");
		else if(MyApp.nLanguage == 4)
			context = MyContextWrapper.wrap(newBase, "es");
		else if(MyApp.nLanguage == 5)
			context = MyContextWrapper.wrap(newBase, "fr");
		else if(MyApp.nLanguage == 6)
			context = MyContextWrapper.wrap(newBase, "ja");
		else if(MyApp.nLanguage == 7)
			context = MyContextWrapper.wrap(newBase, "ko");
		else if(MyApp.nLanguage == 8)
			context = MyContextWrapper.wrap(newBase, "it");
		else
			context = MyContextWrapper.wrap(newBase, "en");

		super.attachBaseContext(context);
	}

}
