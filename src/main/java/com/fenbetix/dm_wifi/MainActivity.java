/*
 * Shows the live picture from a Wi-Fi camera and offers photo, video recording, flip, zoom,
 * resolution, gallery and a split view. onResume opens the device stream through F_OpenStream, and
 * each frame then arrives as a "ReviceBMP" EventBus event and is drawn into the preview. Every
 * capture or gallery action first stores its code in nAsk and goes through F_CheckPermissions,
 * which runs F_GetPermissions either directly or after the PermissionAsker grant. The chosen
 * record height is kept under the "solution" preference key; F_SetSolution and F_AdjFrame read it
 * back. Connection, recording and stream-open state live in static MyApp flags shared with the
 * rest of the app.
 */
package com.fenbetix.dm_wifi;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.joyhonest.wifination.wifination;
import com.fenbetix.dm_wifi.util.PermissionAsker;
import com.fenbetix.dm_wifi.view.CustomDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Most work is driven by EventBus subscriber methods, each picked by its tag string, as well as by
 * the view click listeners.
 */
public class MainActivity extends Activity {

    // nAsk: 拍照=0  视频=1  相册=2

    private int nAsk = -1;
    /**
     * Toggled by btn_rotate and passed to naSetFlip; rotateBitmap also reads it to choose which
     * edge loses its 5 pixels.
     */
    private boolean bFlip = false;


    private ImageView DisplayImage;


    private Button btn_rotate;//翻转，设备
    private Button btn_photo;//拍照
    private Button btn_record;//视频
    private Button btn_gallery;//相册
    private Button btn_resolution;//更改分辨率

    private TextView tv_resolution;//分辨率
    private TextView tv_rotate;
    private TextView tv_video;
    private TextView tv_files;

    private TextView tv_scale;
    /**
     * Zoom factor changed in steps of 0.2 by the device keys and clamped to the range 1 to 2 in
     * getkey.
     */
    private float scal = 1.0f;
    MyDialog myDialog;
    /**
     * True while the control overlay is shown; each tap on the preview flips it and calls showView
     * or hideView.
     */
    private boolean isShow = true;
    /**
     * Uses request code 10; a grant runs F_GetPermissions for the pending nAsk, and a denial shows
     * the guidance dialog.
     */
    private PermissionAsker mAsker;
    public SharedPreferences.Editor editor;
    /**
     * Backed by the "DM_WiFi" preference file; the "solution" key holds the record height (480,
     * 720, 1080 or 1536).
     */
    public SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the application context to wifination before any other call to it in this
        // activity.
        wifination.appContext = getApplicationContext();
        // Records the current language so that onResume can tell whether the setup screen changed
        // it.
        MyApp.nLanguageBak = MyApp.nLanguage;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);
        // The split-view fields are declared further down, next to F_Split.
        btnSplit = findViewById(R.id.btnSplit);
        StypeSplit = findViewById(R.id.StypeSplit);
        ImageView1 = findViewById(R.id.ImageView1);
        ImageView2 = findViewById(R.id.ImageView2);
        ImageView1.setBackgroundResource(R.mipmap.bg);
        ImageView2.setBackgroundResource(R.mipmap.bg);
        // Preferences must be loaded before F_SetSolution, which reads the stored resolution
        // straight away.
        sharedPreferences = getSharedPreferences("DM_WiFi", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        F_SetSolution();
        btnSplit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips bSplit, and F_Split then shows or hides the split panel to match.
                bSplit = !bSplit;
                MyApp.PlayBtnVoice();
                F_Split();
            }
        });
        findViewById(R.id.btnSetup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.PlayBtnVoice();
                // Takes a fresh language snapshot before the setup screen opens; onResume compares
                // against it when this activity returns.
                MyApp.nLanguageBak = MyApp.nLanguage;
                MyApp.bFromMain = true;
                Intent intent = new Intent(MainActivity.this, SetupActivity.class);
                startActivity(intent);
                MainActivity.this.overridePendingTransition(0, 0);
            }
        });
        initView();
        mAsker = new PermissionAsker(10, new Runnable() {
            @Override
            public void run() {
                // 权限允许
                F_GetPermissions();
            }
        }, new Runnable() {
            @Override
            public void run() {
                F_DispDialg();
                // 权限拒绝
            }
        });
        // Runs after the first layout pass, because getWidth and getHeight return 0 until the
        // views have been measured.
        DisplayImage.post(new Runnable() {
            @Override
            public void run() {
                F_AdjFrame();
            }
        });
    }


    /**
     * Maps the stored height to a naSetRecordWH(height, width) call, for example 720 gives (720,
     * 1280). A missing key counts as 1536, and any value not in the list leaves the record size
     * unchanged.
     */
    private void F_SetSolution() {
        int i = sharedPreferences.getInt("solution", 1536);
        if (i == 1536)
            wifination.naSetRecordWH(1536, 2048);
        if (i == 480) {
            wifination.naSetRecordWH(480, 640);
        } else if (i == 720) {
            wifination.naSetRecordWH(720, 1280);
        } else if (i == 1080) {
            wifination.naSetRecordWH(1080, 1920);

        } else if (i == 1536) {
            wifination.naSetRecordWH(1536, 2048);
        }
    }


    @Subscriber(tag = "Go2Background")
    private void Go2Background(String sCmd) {
        // Stops recording and the stream through F_OpenStream(false) before finishing, so no
        // device session stays open behind it.
        Log.e("TAG", "Main FiniShe");
        F_OpenStream(false);
        finish();
    }

    // 权限引导弹窗
    private void F_DispDialg() {

        String str1 = getString(R.string.warning);
        String str2 = getString(R.string.permission_msg);
        String str3 = getString(R.string.OK);

        new AlertDialog.Builder(this)
                .setTitle(str1)
                .setMessage(str2)
                .setNegativeButton(str3, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Sets the MyApp flag first, then leaves for the system permission page
                        // through PermissionPageUtils.
                        MyApp.bGotsystemActivity = true;
                        PermissionPageUtils permissionPageUtils = new PermissionPageUtils(MainActivity.this, getPackageName());
                        permissionPageUtils.jumpPermissionPage();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes only the grant results on; the request code is not checked here.
        mAsker.onRequestPermissionsResult(grantResults);
    }

    void F_CheckPermissions(int nNewAsk) {
        // The action code must be stored before asking, because the grant callback reads nAsk to
        // know what to do.
        nAsk = nNewAsk;
        // From Android Q onward the storage permission is not requested and the action runs at
        // once.
        if (!MyApp.isAndroidQ())
            mAsker.askPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);//创建文件夹需要权限
        else {
            F_GetPermissions();
        }
    }

    @Subscriber(tag = "gotoGalley")
    private void gotoGalley(String s) {
        // Takes the same path as the gallery button: action code 2 through the permission check.
        F_CheckPermissions(2);
    }


    void F_GetPermissions() {
        // The folder is created first so that snapshots and recordings have somewhere to be
        // written.
        MyApp.F_CreateDir("DMWiFi");
        if (nAsk == pk_take_photo) {
            // Photo and video do nothing until a frame has arrived, because only ReviceBMP_from
            // sets bIsConnect.
            if (MyApp.bIsConnect) {
                MyApp.PlayPhotoMusic();
                wifination.naSnapPhoto(MyApp.getFileNameFromDate(false, true), 0);
            }
        } else if (nAsk == pk_take_video) {
            if (MyApp.bIsConnect) {
                // Stops the recording if one runs, otherwise starts one; bisRecording itself is
                // only changed by SDStatus_Changed and onResume.
                if (MyApp.bisRecording) {

                    tv_recordTime.setVisibility(View.INVISIBLE);
                    wifination.naStopRecord_All();
                    btn_record.setBackgroundResource(R.mipmap.video);

                } else {
                    // Applies the stored resolution again right before recording, so that a change
                    // made in the dialog takes effect.
                    F_SetSolution();
                    tv_recordTime.setVisibility(View.VISIBLE);
                    recFilename = MyApp.getFileNameFromDate(true, true);
                    wifination.naStartRecord(recFilename, 0);
                    btn_record.setBackgroundResource(R.mipmap.videoing);
                    MyApp.PlayBtnVoice();
                }
            }
        } else if (nAsk == 2) {
            MyApp.PlayBtnVoice();
            Intent goToGalleryIntent = new Intent(this, GalleryActivity.class);
            startActivity(goToGalleryIntent);
            MainActivity.this.overridePendingTransition(0, 0);
        }
        // Clearing nAsk stops a later permission callback from repeating the action.
        nAsk = -1;
    }

    // 获取拍照文件夹的最后一个文件名称
    private synchronized String F_LastPhotoFileName() {
        // Synchronized because the method runs on EventBus's async thread and refills the shared
        // list field.
        String sLocalPath = MyApp.sLocalPath;
        local_PhotolistFiles.clear();
        if (sLocalPath != null) {
            File dir = new File(sLocalPath);
            File[] files = dir.listFiles();

            if (files != null) {
                for (int i = 0; i < files.length; ++i) {
                    File file = files[i];
                    String s1 = file.getPath().toUpperCase();
                    // Upper-casing the path makes the extension test case-insensitive, so both
                    // "a.jpg" and "A.JPG" match; subfolders are not searched.
                    if (s1.endsWith(".JPG") || s1.endsWith(".PNG") || s1.endsWith(".JPEG")) {
                        local_PhotolistFiles.add(file.getPath());
                    }
                }
            }
        }
        // Returns the path that sorts last by name, or null when the folder path is null, cannot
        // be listed or holds no images.
        if (local_PhotolistFiles.size() > 0) {
            Collections.sort(local_PhotolistFiles, new MapComparator1());
            int nLen = local_PhotolistFiles.size();
            return local_PhotolistFiles.get(nLen - 1);
        }
        return null;
    }


    /**
     * Sizes both split images with the panel width as their height, then places them stacked
     * around the middle of the panel.
     */
    private void F_AdjFrame() {

        int nW1 = DisplayImage.getWidth();
        int nH1 = StypeSplit.getWidth();
        int nH2 = StypeSplit.getHeight();

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) ImageView1.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ImageView2.getLayoutParams();
        // An absent key counts as 720 here, which gives a 9:16 frame.
        int solution = sharedPreferences.getInt("solution", 720);
        int nW3, nH3;

        // 480 and 1536 give a 3:4 frame. Example: panel width 1000 gives nW3 = 750 and nH3 = 1000.
        if (solution == 480 || solution == 1536) {
            nW3 = (int) (nH1 * 480 / 640.0f);
            nH3 = nH1;
        } else {
            nW3 = (int) (nH1 * 720 / 1280.0f);
            nH3 = nH1;
        }
        layoutParams1.width = nW3;
        layoutParams1.height = nH3;
        layoutParams2.width = nW3;
        layoutParams2.height = nH3;
        ImageView1.setLayoutParams(layoutParams1);
        ImageView2.setLayoutParams(layoutParams2);


        {
            // With nW3 750, nH3 1000 and panel height 1600, ImageView1 moves by -75 and ImageView2
            // by 675 in Y, and both by 125 in X.
            ImageView1.setTranslationY((nH2 / 2) - (nW3 / 2) - (nH3 / 2));
            ImageView2.setTranslationY((nH2 / 2) + (nW3 / 2) - (nH3 / 2));
            ImageView1.setTranslationX((nH3 / 2) - (nW3 / 2));
            ImageView2.setTranslationX((nH3 / 2) - (nW3 / 2));
        }
    }

    private void F_Split() {
        if (bSplit) {
            StypeSplit.setVisibility(View.VISIBLE);
            // Opening the panel also starts an async reload of the latest photo into ImageView1.
            EventBus.getDefault().post("", "GetLastPhoto");
        } else {
            StypeSplit.setVisibility(View.INVISIBLE);
        }
    }

    private RelativeLayout StypeSplit;
    private ImageView ImageView1;
    private ImageView ImageView2;
    private Button btnSplit;
    /**
     * Plain natural string order, the same result Collections.sort gives without a comparator.
     */
    class MapComparator1 implements Comparator<String> {
        @Override
        public int compare(String lhs, String rhs) {
            return lhs.compareTo(rhs);
        }
    }

    /**
     * The folder scan runs on a background thread; decoding and setting the image are posted to
     * the UI thread.
     */
    @Subscriber(mode = ThreadMode.ASYNC, tag = "GetLastPhoto")
    private void GetLastPhoto(String sCmd) {

        String filePath = F_LastPhotoFileName();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap2;

                // Falls back to the bg image when no photo exists or BitmapFactory cannot decode
                // the file.
                if (filePath == null) {
                    ImageView1.setImageResource(R.mipmap.bg);
                } else {
                    bitmap2 = BitmapFactory.decodeFile(filePath);
                    if (bitmap2 != null) {
                        ImageView1.setImageBitmap(bitmap2);
                        Log.e("RECT11", "W = " + bitmap2.getWidth() + "  H= " + bitmap2.getHeight());
                    } else {
                        ImageView1.setImageResource(R.mipmap.bg);
                    }
                }
            }
        });
    }

    /**
     * Also checked after a photo is saved, to decide whether the split thumbnail needs a refresh.
     */
    boolean bSplit = false;
    /**
     * Reused on every scan: it is cleared at the start, and every access happens inside the
     * synchronized F_LastPhotoFileName.
     */
    private List<String> local_PhotolistFiles = new ArrayList<>();

    Bitmap newBM1 = null;

    Matrix matrix = new Matrix();

    @Subscriber(tag = "SavePhotoOK")
    private void SavePhotoOK(String sCmd) {

        // The message is a two-digit type followed by the file path. Example: "00/x/a.jpg" gives
        // nHead 0 and fname "/x/a.jpg". Anything shorter than 5 characters is ignored.
        if (sCmd.length() < 5)
            return;
        String ssHead = sCmd.substring(0, 2);
        String fname = sCmd.substring(2, sCmd.length());
        // A prefix that is not a number makes parseInt throw NumberFormatException.
        int nHead = Integer.parseInt(ssHead);
        // Type 0 is a photo and is saved to the gallery as one; every other type is saved as a
        // video.
        if (nHead == 0) {

            MyApp.F_Save2ToGallery(fname, true);
            if (bSplit) {
                EventBus.getDefault().post("", "GetLastPhoto");
            }
        } else {//录像成功
            MyApp.F_Save2ToGallery(fname, false);
        }
    }

    int nIXXX = 0;

    @Subscriber(tag = "ReviceBMP")
    private void ReviceBMP_from(Bitmap bitmap) {

        // Any frame at all counts as proof of a live connection, which enables the photo and video
        // actions.
        MyApp.bIsConnect = true;
        DisplayImage.setImageBitmap(bitmap);
        // The same bitmap fills both the main preview and the lower split image.
        ImageView2.setImageBitmap(bitmap);

    }

    /**
     * Returns a new bitmap rotated by angle with filtering on; the input bitmap is left as it is.
     */
    public Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }


    /**
     * Reuses the matrix field, resetting it on each call. The result is always 5 pixels narrower,
     * for example 640 becomes 635; with bFlip the left 5 columns are dropped, otherwise the right
     * 5. The input is always recycled, so callers must not use it afterwards.
     */
    private Bitmap rotateBitmap(Bitmap imageBitmap, float degrees) {
        if (imageBitmap == null) {
            return null;
        }
        int w = imageBitmap.getWidth();
        int h = imageBitmap.getHeight();
        Bitmap rotated;

        matrix.reset();
        matrix.setRotate(degrees);
        if (bFlip)
            rotated = Bitmap.createBitmap(imageBitmap, 5, 0, w - 5, h, matrix, false);
        else
            rotated = Bitmap.createBitmap(imageBitmap, 0, 0, w - 5, h, matrix, false);
        if (rotated.equals(imageBitmap)) {
            imageBitmap.recycle();
            return rotated;
        }
        imageBitmap.recycle();
        return rotated;
    }

    private void initView() {
        tv_resolution = findViewById(R.id.tv_resolution);
        tv_rotate = findViewById(R.id.tv_rotate);
        tv_video = findViewById(R.id.tv_video);
        tv_files = findViewById(R.id.tv_files);

        DisplayImage = findViewById(R.id.DisplayImage);
        DisplayImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the preview shows or hides the overlay controls.
                isShow = !isShow;
                if (isShow) {

                    showView();
                } else {

                    hideView();

                }

            }
        });
        btn_rotate = findViewById(R.id.btn_rotate);
        btn_rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bFlip = !bFlip;
                // The device is told the new flip state on every tap; nothing is stored in
                // preferences.
                wifination.naSetFlip(bFlip);
                MyApp.PlayBtnVoice();
            }
        });
        btn_resolution = findViewById(R.id.btn_resolution);
        btn_resolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.PlayBtnVoice();
                // The resolution cannot change while a recording is running.
                if (MyApp.bisRecording)
                    return;
                solutionDialog();

            }
        });




        btn_gallery = findViewById(R.id.btn_gallery);
        btn_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                F_CheckPermissions(2);
            }
        });
        tv_scale = findViewById(R.id.tv_scale);
        // The zoom label stays hidden until showScale shows it for a moment.
        tv_scale.setVisibility(View.GONE);
        tv_recordTime = findViewById(R.id.tv_recordTime);
        tv_recordTime.setVisibility(View.INVISIBLE);
        btn_photo = findViewById(R.id.btn_photo);
        btn_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                F_CheckPermissions(pk_take_photo);
            }
        });
        btn_record = findViewById(R.id.btn_record);
        btn_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                F_CheckPermissions(pk_take_video);
            }
        });
    }

    /**
     * The zoom label and the record timer are not affected; they keep their own visibility.
     */
    private void showView() {
        btn_rotate.setVisibility(View.VISIBLE);
        btn_record.setVisibility(View.VISIBLE);
        btn_photo.setVisibility(View.VISIBLE);
        btn_resolution.setVisibility(View.VISIBLE);
        btn_gallery.setVisibility(View.VISIBLE);
        btn_resolution.setVisibility(View.VISIBLE);
        tv_resolution.setVisibility(View.VISIBLE);
        tv_rotate.setVisibility(View.VISIBLE);
        tv_video.setVisibility(View.VISIBLE);
        tv_files.setVisibility(View.VISIBLE);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden controls take no layout space either.
     */
    private void hideView() {
        btn_rotate.setVisibility(View.GONE);
        btn_record.setVisibility(View.GONE);
        btn_photo.setVisibility(View.GONE);
        btn_resolution.setVisibility(View.GONE);
        btn_gallery.setVisibility(View.GONE);
        btn_resolution.setVisibility(View.GONE);
        tv_resolution.setVisibility(View.GONE);
        tv_rotate.setVisibility(View.GONE);
        tv_video.setVisibility(View.GONE);
        tv_files.setVisibility(View.GONE);

    }

    // 录像中
    private TextView tv_recordTime;//视频时间
    /**
     * Elapsed recording time in whole seconds, refreshed by RecTimeRunable.
     */
    private int RecTime = 0;
    private String recFilename;
    /**
     * These codes match the nAsk legend at the top: 0 is photo, 1 is video, 2 is gallery.
     */
    private int pk_take_photo = 0;
    private int pk_take_video = 1;

    /**
     * Created while the activity is being built, so it posts to the main thread and RecTimeRunable
     * can update the view.
     */
    private Handler RecHandler = new Handler();

    /**
     * Posts itself again on every run and keeps going until RecHandler's callbacks are removed.
     */
    private Runnable RecTimeRunable = new Runnable() {
        public void run() {

            // The raw value is divided by 1000 and split into minutes and seconds. Example: 125000
            // becomes 125, shown as "02:05". Past 99 minutes the first field grows beyond two
            // digits.
            RecTime = wifination.naGetRecordTime() / 1000;
            int nMin = RecTime / 60;
            int nSec = RecTime % 60;
            String sSS = String.format("%02d:%02d", nMin, nSec);

            tv_recordTime.setText(sSS);
            // 每400毫秒刷新一次
            RecHandler.postDelayed(this, 400);
        }
    };

    /**
     * Only bit 0x02 of the status counts: 0x03 starts the timer and 0x01 stops it. State changes
     * alone act, so repeated events do not restart the timer.
     */
    @Subscriber(tag = "SDStatus_Changed")
    private void SDStatus_Changed(int GTstatus) {
        if ((GTstatus & 0x02) != 0) {
            if (!MyApp.bisRecording) {
                MyApp.bisRecording = true;
                // Clears any pending run first, so that two timer loops never run side by side.
                RecHandler.removeCallbacksAndMessages(null);
                RecHandler.post(RecTimeRunable);// 执行Runnable
            }
        } else {
            if (MyApp.bisRecording) {
                MyApp.bisRecording = false;
                RecHandler.removeCallbacksAndMessages(null);
            }
        }

    }
    //================================================================
    // 按键功能

    @Subscriber(tag = "OnGetGP_Status")
    private void getkey(int status) {
        // Only the low byte holds the key code: 1 takes a photo, 4 zooms in and 5 zooms out.
        byte key = (byte) status;
        if (key == 1) {
            F_CheckPermissions(pk_take_photo);// 照相
        } else if (key == 5) {// 缩小
            scal -= 0.2f;
            if (scal < 1) scal = 1;
            if (scal > 2) scal = 2;
            // Example: scal 1.0 plus 0.2 gives 1.2, so i1 is 120 and the device receives 2.4; at
            // exactly 1.0 it receives 1.
            int i1 = (int) (scal * 100);
            if (i1 > 100)
                wifination.naSetScal(scal * 2);
            else
                wifination.naSetScal(1);
            // Rounding to two decimals hides float drift in the label, so 1.4000001 is shown as
            // "X1.4".
            float fscal = Math.round(scal * 100) / 100.0f;
            showScale("X" + fscal);
        } else if (key == 4) {// 放大
            scal += 0.2f;
            if (scal < 1) scal = 1;
            if (scal > 2) scal = 2;
            int i1 = (int) (scal * 100);
            if (i1 > 100)
                wifination.naSetScal(scal * 2);
            else
                wifination.naSetScal(1);
            float fscal = Math.round(scal * 100) / 100.0f;
            showScale("X" + fscal);

        }

    }

    /**
     * Checks run in order: a changed language restarts the activity, a device that fails the check
     * goes to the no-device screen, and otherwise the recording UI is restored if needed and the
     * stream is opened.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApp.checkDeviceHasNavigationBar(this);
        if (MyApp.nLanguage != MyApp.nLanguageBak) {
            MyApp.nLanguageBak = MyApp.nLanguage;
            EventBus.getDefault().post("", "ResetActivity");
            // Returns without opening the stream, because this instance is about to be replaced.
            return;
        }
        if (!MyApp.F_IsVaildModel(this)) {
            F_OpenStream(false);
            EventBus.getDefault().post("", "DispInvalad");
            return;
        }
        // Restores the recording indicator and timer when a recording from the phone survived
        // while the activity was away.
        if (wifination.isPhoneRecording()) {
            MyApp.bisRecording = true;
            tv_recordTime.setVisibility(View.VISIBLE);
            btn_record.setBackgroundResource(R.mipmap.videoing);
            RecHandler.removeCallbacksAndMessages(null);
            RecHandler.post(RecTimeRunable);
        }
        F_OpenStream(true);
    }

    /**
     * Starts a new instance and finishes this one, so that attachBaseContext applies the newly
     * chosen locale.
     */
    @Subscriber(tag = "ResetActivity")
    private void ResetActivity(String sCmd)
    {
        Intent goToNextActivity = new Intent(this, MainActivity.class);
        startActivity(goToNextActivity);
        MainActivity.this.overridePendingTransition(0, 0);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        if (myDialog != null) {
            if (myDialog.isShowing()) {
                myDialog.dismiss();
            }
        }
        // Drops pending timer runs so that none touch the views after destruction.
        RecHandler.removeCallbacksAndMessages(null);
        Log.e("TAG", "Main Destroy");
        super.onDestroy();
    }
    @Subscriber(tag = "DispInvalad")
    private void DispInvalad(String sCmd) {

        // The current activity is not finished here.
        Intent goToDisconnectActivity = new Intent(this, NoDeviceActivity.class);
        startActivity(goToDisconnectActivity);
        MainActivity.this.overridePendingTransition(0, 0);

    }

    /**
     * Checks the recording flag again, because the method is public and can be reached without the
     * button's guard.
     */
    public void solutionDialog() {
        if (MyApp.bisRecording) {
            return;
        }
        CustomDialog dialog = new CustomDialog(this, R.style.customDialog, R.layout.solution_dialog_layout);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp1 = window.getAttributes();
        lp1.dimAmount = 0.2f; // 背景变暗程度
        window.setAttributes(lp1);

        TextView tv1 = dialog.findViewById(R.id.tv1);
        TextView tv2 = dialog.findViewById(R.id.tv2);
        TextView tv3 = dialog.findViewById(R.id.tv3);
        TextView tv4 = dialog.findViewById(R.id.tv4);
        RelativeLayout row1 = dialog.findViewById(R.id.r1);
        RelativeLayout row2 = dialog.findViewById(R.id.r2);
        RelativeLayout row3 = dialog.findViewById(R.id.r3);
        RelativeLayout row4 = dialog.findViewById(R.id.r4);

        // 移除不支持分辨率的选项
        if (!wifination.CheckResolutionSupport(640, 480)) {
            row1.setVisibility(View.GONE);
        }
        if (!wifination.CheckResolutionSupport(1280, 720)) {
            row2.setVisibility(View.GONE);
        }

        if (!wifination.CheckResolutionSupport(1920, 1080)) {
            row3.setVisibility(View.GONE);
        }

        if (!wifination.CheckResolutionSupport(2048, 1536)) {
            row4.setVisibility(View.GONE);
            dialog.findViewById(R.id.spacer3).setVisibility(View.INVISIBLE);
        }

        tv1.setTextColor(Color.parseColor("#ffffff"));
        tv2.setTextColor(Color.parseColor("#ffffff"));
        tv3.setTextColor(Color.parseColor("#ffffff"));
        tv4.setTextColor(Color.parseColor("#ffffff"));
        // An absent key counts as 480 here; the current choice is highlighted and the split frame
        // is laid out again.
        int i = sharedPreferences.getInt("solution", 480);
        if (i == 480) {
            tv1.setTextColor(Color.parseColor("#339966"));
            F_AdjFrame();
        } else if (i == 720) {
            tv2.setTextColor(Color.parseColor("#339966"));
            F_AdjFrame();
        } else if (i == 1080) {
            tv3.setTextColor(Color.parseColor("#339966"));
            F_AdjFrame();
        } else if (i == 1536) {
            tv4.setTextColor(Color.parseColor("#339966"));
            F_AdjFrame();
        }

        row1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.PlayBtnVoice();
                // commit writes synchronously, so the F_SetSolution call and the read below both
                // see the new value at once.
                editor.putInt("solution", 480);
                editor.commit();
                F_SetSolution();
                tv1.setTextColor(Color.parseColor("#ffffff"));
                tv2.setTextColor(Color.parseColor("#ffffff"));
                tv3.setTextColor(Color.parseColor("#ffffff"));
                tv4.setTextColor(Color.parseColor("#ffffff"));
                int i = sharedPreferences.getInt("solution", 480);
                if (i == 480) {
                    tv1.setTextColor(Color.parseColor("#339966"));
                    F_AdjFrame();
                } else if (i == 720) {
                    tv2.setTextColor(Color.parseColor("#339966"));
                    F_AdjFrame();
                } else if (i == 1080) {
                    tv3.setTextColor(Color.parseColor("#339966"));
                    F_AdjFrame();
                } else if (i == 1536) {
                    tv4.setTextColor(Color.parseColor("#339966"));
                    F_AdjFrame();
                }

            }
        });
        // Same sequence as row1 but stores 720; the highlight and frame are refreshed from the
        // stored value.
        row2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.PlayBtnVoice();
                editor.putInt("solution", 720);
                editor.commit();
                F_SetSolution();
                tv1.setTextColor(Color.parseColor("#ffffff"));
                tv2.setTextColor(Color.parseColor("#ffffff"));
                tv3.setTextColor(Color.parseColor("#ffffff"));
                tv4.setTextColor(Color.parseColor("#ffffff"));
                int i = sharedPreferences.getInt("solution", 480);
                if (i == 480) {
                    tv1.setTextColor(Color.parseColor("#339966"));
                    F_AdjFrame();
                } else if (i == 720) {
                    tv2.setTextColor(Color.parseColor("#339966"));
                    F_AdjFrame();
                } else if (i == 1080) {
                    tv3.setTextColor(Color.parseColor("#339966"));
                    F_AdjFrame();
                } else if (i == 1536) {
                    tv4.setTextColor(Color.parseColor("#339966"));
                    F_AdjFrame();
                }

            }
        });
        // Same sequence with 1080, which F_AdjFrame treats as the 9:16 layout.
        row3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.PlayBtnVoice();
                editor.putInt("solution", 1080);
                editor.commit();
                F_SetSolution();

                tv1.setTextColor(Color.parseColor("#ffffff"));
                tv2.setTextColor(Color.parseColor("#ffffff"));
                tv3.setTextColor(Color.parseColor("#ffffff"));
                tv4.setTextColor(Color.parseColor("#ffffff"));
                int i = sharedPreferences.getInt("solution", 480);

                if (i == 480) {
                    tv1.setTextColor(Color.parseColor("#339966"));
                    F_AdjFrame();
                } else if (i == 720) {
                    tv2.setTextColor(Color.parseColor("#339966"));
                    F_AdjFrame();
                } else if (i == 1080) {
                    tv3.setTextColor(Color.parseColor("#339966"));
                    F_AdjFrame();
                } else if (i == 1536) {
                    tv4.setTextColor(Color.parseColor("#339966"));
                    F_AdjFrame();
                }

            }
        });
        // Same sequence with 1536, which F_AdjFrame lays out at 3:4 like 480.
        row4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.PlayBtnVoice();
                editor.putInt("solution", 1536);
                editor.commit();
                F_SetSolution();
                tv1.setTextColor(Color.parseColor("#ffffff"));
                tv2.setTextColor(Color.parseColor("#ffffff"));
                tv3.setTextColor(Color.parseColor("#ffffff"));
                tv4.setTextColor(Color.parseColor("#ffffff"));
                int i = sharedPreferences.getInt("solution", 480);

                if (i == 480) {
                    tv1.setTextColor(Color.parseColor("#339966"));
                    F_AdjFrame();
                } else if (i == 720) {
                    tv2.setTextColor(Color.parseColor("#339966"));
                    F_AdjFrame();
                } else if (i == 1080) {
                    tv3.setTextColor(Color.parseColor("#339966"));
                    F_AdjFrame();
                } else if (i == 1536) {
                    tv4.setTextColor(Color.parseColor("#339966"));
                    F_AdjFrame();
                }

            }
        });


    }

    /**
     * Opening happens only while bOpened is false, so repeated onResume calls do not start the
     * device twice. Closing stops every recording and the stream, and clears the flag so the next
     * open starts the device fresh.
     */
    private void F_OpenStream(boolean flag) {
        if (flag) {
            if (!MyApp.bOpened) {
                // Connection and recording flags are reset; a new frame or status event must set
                // them again.
                MyApp.bIsConnect = false;
                MyApp.bisRecording = false;
                MyApp.forceSendRequestByWifiData(false,null);
                // Each pause blocks the calling thread for 180 ms, about 360 ms in all when called
                // from onResume.
                SystemClock.sleep(180);
                MyApp.forceSendRequestByWifiData(true,null);
                // Rotation and the reset requests are applied before naInit starts the stream.
                wifination.naSetCameraDataRota(90);
                SystemClock.sleep(180);

                wifination.naInit("");
                wifination.naSetRevBmp(true);
                MyApp.bOpened = true;
            }
        } else {
            wifination.naStopRecord_All();
            wifination.naStop();
            MyApp.bOpened = false;
        }

    }

    void showScale(String string) {
        tv_scale.setText(string);
        tv_scale.setVisibility(View.VISIBLE);
        // Each call posts its own 500 ms hide, so an earlier hide can cut short a label shown by a
        // later call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_scale.setVisibility(View.GONE);
            }
        }, 500);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called again after the default back handling.
        finish();
    }

    /**
     * Picks the locale before resources load: 1 is Simplified Chinese, 2 is Traditional Chinese, 3
     * to 8 are the other listed languages, and any other value, including 0, gives English.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        int nLang = MyApp.nLanguage;
        if (nLang == 1) {
            super.attachBaseContext(MyContextWrapper.wrap(newBase, "zh", "cn"));
        } else if (nLang == 2) {
            super.attachBaseContext(MyContextWrapper.wrap(newBase, "zh", "TW"));

        } else if (nLang == 3) {
            super.attachBaseContext(MyContextWrapper.wrap(newBase, "de"));
        } else if (nLang == 4) {
            super.attachBaseContext(MyContextWrapper.wrap(newBase, "es"));
        } else if (nLang == 5) {
            super.attachBaseContext(MyContextWrapper.wrap(newBase, "fr"));
        } else if (nLang == 6) {
            super.attachBaseContext(MyContextWrapper.wrap(newBase, "ja"));//日文
        } else if (nLang == 7) {
            super.attachBaseContext(MyContextWrapper.wrap(newBase, "ko"));//韩文
        } else if (nLang == 8) {
            super.attachBaseContext(MyContextWrapper.wrap(newBase, "it"));//意大利文

        } else {
            super.attachBaseContext(MyContextWrapper.wrap(newBase, "en"));//英文
        }
    }
}
