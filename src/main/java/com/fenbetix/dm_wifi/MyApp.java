/*
 * Application class that also acts as a static toolbox for the rest of the app. It handles button
 * and shutter sounds through a SoundPool, copies photos and videos into DCIM through MediaStore
 * and deletes them, builds time-stamped file paths under sLocalPath, binds the process to a Wi-Fi
 * network and checks which subnet the device is on. It also maps the locale to a language number,
 * sets window bar flags, and tracks started activities so it can post a Go2Background event
 * through EventBus. onCreate must run first, because the helpers reach the context through
 * singleton. F_CreateDir must run before getFileNameFromDate, which builds its paths from
 * sLocalPath.
 */
package com.fenbetix.dm_wifi;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.simple.eventbus.EventBus;

public class MyApp extends Application implements Application.ActivityLifecycleCallbacks {
    private static ConnectivityManager connectivityManager;
    /**
     * Sound IDs returned by SoundPool.load; -1 means not loaded, and PlayBtnVoice and
     * PlayPhotoMusic skip playback while it holds.
     */
    private static int music_btn = -1;
    private static int music_photo = -1;
    /**
     * Set in onCreate; every helper that needs a context, content resolver or resources goes
     * through it.
     */
    private static MyApp singleton;
    private static SoundPool soundPool;
    static int streamType = AudioManager.STREAM_MUSIC;
    public static boolean bFromMain = false;
    public static int nLanguage = 0;
    public static int nLanguageBak = 0;
    public static boolean bOpened = false;
    public static boolean bPermission = false;
    public static boolean bIsConnect = false;
    /**
     * Root folder for captured files, set by F_CreateDir and read by getFileNameFromDate; it stays
     * empty until F_CreateDir sets it.
     */
    public static String sLocalPath = "";
    /**
     * Cleared on every activity start and read when the last started activity stops; if it is true
     * then, the Go2Background event is skipped.
     */
    public static boolean bGotsystemActivity = false;
    public static boolean bisRecording = false;

    public static MyApp getInstance() {
        return singleton;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        // singleton has to be set before GetLanguage, which reads the configuration through
        // getInstance().
        singleton = this;
        nLanguage = GetLanguage();
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Lollipop and later build the pool with SoundPool.Builder and music-stream attributes;
        // older versions use the legacy constructor. Both allow two sounds at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(2);
            AudioAttributes.Builder builder2 = new AudioAttributes.Builder();
            builder2.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(builder2.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        }
        // load returns the ID at once while decoding continues in the background, so a play call
        // made right after startup may be silent.
        music_btn = soundPool.load(this, R.raw.button46, 1);
        music_photo = soundPool.load(this, R.raw.photo_m, 1);
    }

    public String sRemotePhoto = "";
    public String sRemoteVideo = "";

    /**
     * On Android 10 and later the folder is the app-specific external directory named sDirName,
     * which getExternalFilesDir creates; sLocalPath keeps its old value if that returns null.
     * Earlier versions use <external storage root>/<sDirName>, create it with mkdirs, and leave
     * sLocalPath unchanged if the root lookup throws.
     */
    public static void F_CreateDir(final String sDirName) {
        if (isAndroidQ()) {
            File dir = singleton.getExternalFilesDir(sDirName);
            if (dir != null) {
                sLocalPath = dir.getAbsolutePath();
            }
        } else {
            String sPath;
            try {
                sPath = Environment.getExternalStorageDirectory().getPath();
            } catch (Exception e) {
                return;
            }

            sPath = String.format("%s/%s", sPath, sDirName);
            File filedir = new File(sPath);
            if (!filedir.exists()) {
                filedir.mkdirs();
            }
            sLocalPath = sPath;
        }
    }

    public static void PlayBtnVoice() {
        if (music_btn != -1) {
            // Full volume on both channels, priority 0, no loop, normal rate; the stream ID is not
            // kept, so the sound can't be stopped from here.
            soundPool.play(music_btn, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }

    public static void PlayPhotoMusic() {
        if (music_photo != -1) {
            soundPool.play(music_photo, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }

    //删除图片，视频
    public static void DeleteImage(String sLocalFile)
    {
        if(singleton==null)
        {
            return;
        }
        // Android 10+: the MediaStore row is found by relative path and display name, not by file
        // path. Example: /a/b/Photo/x.png gives sFileName x.png, folder Photo and sDirBase
        // DCIM/Photo/, the place F_Save2ToGallery copies that file to.
        if(isAndroidQ())
        {
            String sSuffix = sLocalFile.substring(sLocalFile.lastIndexOf(".")+1);
            ContentResolver resolver = singleton.getContentResolver();
            String sFileName = sLocalFile.substring(sLocalFile.lastIndexOf("/")+1);
            File file = new File(sLocalFile);
            // If the local file is already gone, the method returns before touching MediaStore, so
            // its gallery copy stays.
            if (!file.exists()) {
                return;
            }
            String sTemp = file.getParent();
            sTemp = sTemp.substring(sTemp.lastIndexOf("/")+1);

            boolean isImage = false;
            // Only jpg and png count as images; any other suffix is looked up in the video
            // collection.
            if (sSuffix.equalsIgnoreCase("jpg") || sSuffix.equalsIgnoreCase("png"))
            {
                isImage = true;
            }
            String sDirBase = Environment.DIRECTORY_DCIM + File.separator + sTemp;
            if (!sDirBase.endsWith("/")) {
                sDirBase = sDirBase + "/";
            }

            Cursor cursor=null;
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            if (isImage) {
                cursor = resolver.query(uri, new String[]{MediaStore.Files.FileColumns._ID}, "relative_path=? and _display_name=?", new String[]{sDirBase, sFileName}, null);
            } else {
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                cursor = resolver.query(uri, new String[]{MediaStore.Files.FileColumns._ID},
                        "relative_path=? and _display_name=?", new String[]{sDirBase, sFileName}, null);
            }

            if(cursor!=null)
            {
                try {
                    // Only the first matching row is deleted.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(0);
                        Uri deleteUri = ContentUris.withAppendedId(uri, id);
                        resolver.delete(deleteUri, null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cursor != null) {
                    cursor.close();
                }

                // The local file is removed after its gallery row, and only when the query
                // returned a cursor; a null cursor leaves both in place.
                File file2 = new File(sLocalFile);
                if (file2.isFile() && file2.exists()) {
                        file2.delete();
                    }
                }
        }
        else {
            // Before Android 10 the row is matched by its absolute path in the DATA column, the
            // same value F_Save2ToGallery inserts there.
            String sSuffix = sLocalFile.substring(sLocalFile.lastIndexOf(".") + 1);
            ContentResolver resolver = singleton.getContentResolver();
            Cursor cursor = null;
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            if (sSuffix.equalsIgnoreCase("jpg") || sSuffix.equalsIgnoreCase("png")) {
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                cursor = resolver.query(uri, new String[]{MediaStore.Files.FileColumns._ID},
                        MediaStore.Images.ImageColumns.DATA + "=?", new String[]{sLocalFile}, null);
            } else {
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Files.FileColumns._ID}, MediaStore.Video.VideoColumns.DATA + "=?", new String[]{sLocalFile}, null);
            }
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(0);
                        Uri deleteUri = ContentUris.withAppendedId(uri, id);
                        resolver.delete(deleteUri, null, null);
                    }
                } catch (Exception e) {
                }
                cursor.close();
                File file3 = new File(sLocalFile);
                if (file3.isFile() && file3.exists()) {
                    file3.delete();
                }
            }
        }
    }

    //判断是否存在
    public static boolean F_CheckIsExit(String sDir, String sFileName, boolean isImage)
    {
        // Returns false before onCreate has run. Otherwise it is true when at least one row in the
        // image or video collection has this relative path and display name.
        if(singleton==null)
        {
            return false;
        }
        boolean bisExit = false;
        ContentResolver resolver = singleton.getContentResolver();
        // Appending the slash lets callers pass DCIM/<folder> with or without it; DeleteImage
        // queries with the same slash-ended form.
        if (!sDir.endsWith("/")) {
            sDir = sDir + "/";
        }
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = null;
        if (!isImage) {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }

        if (isImage) {
            cursor = resolver.query(uri, new String[]{MediaStore.Files.FileColumns._ID},
                    "relative_path=? and _display_name=?", new String[]{sDir, sFileName}, null);
        } else {
            cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Files.FileColumns._ID},
                    "relative_path=? and _display_name=?", new String[]{sDir, sFileName}, null);
        }
        if (cursor != null) {
            int iCount = cursor.getCount();
            cursor.close();
            if (iCount > 0)
                bisExit = true;
        }
        return bisExit;
    }

    /**
     * Android 10+ copies the file into DCIM/<name of its parent folder>/ through MediaStore. It
     * does nothing if the source is missing or F_CheckIsExit already finds that file name there.
     * Earlier versions don't copy: they register the existing path with MediaStore and ask the
     * media scanner to scan it.
     */
    public static  void F_Save2ToGallery(final String sLocalFile, boolean isImage)
    {

        if (isAndroidQ())
        {
            boolean bisExit = false;
            File file = new File(sLocalFile);
            if (!file.exists()) {
                return;
            }
            String sTemp = file.getParent();
            sTemp = sTemp.substring(sTemp.lastIndexOf("/")+1);

            String sFileName = sLocalFile.substring(sLocalFile.lastIndexOf("/")+1);
            String sSuffix =sLocalFile.substring(sLocalFile.lastIndexOf(".")+1);

            ContentResolver resolver = singleton.getContentResolver();
            ContentValues values = new ContentValues();
            String sDir = Environment.DIRECTORY_DCIM + File.separator + sTemp;


            bisExit = F_CheckIsExit(sDir, sFileName, isImage);
            if (bisExit)
            {
                return;
            }


            Uri externalUri = null;
            if (isImage) {
                values.put(MediaStore.Images.Media.DISPLAY_NAME, sFileName);
                // Image MIME type follows the suffix (png, else jpeg); videos are always stored as
                // video/mp4.
                if (sSuffix.equalsIgnoreCase("png")) {
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                } else {
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                }
                values.put(MediaStore.Images.Media.RELATIVE_PATH, sDir);
                externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // insert returns null when no row can be created, and then nothing is copied.
                externalUri = resolver.insert(externalUri, values);
            } else {
                values.put(MediaStore.Video.Media.DISPLAY_NAME, sFileName);
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                values.put(MediaStore.Video.Media.RELATIVE_PATH, sDir);

                externalUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            }

            if (externalUri != null) {
                File originalFile = new File(sLocalFile);
                try (OutputStream os = resolver.openOutputStream(externalUri);
                     FileInputStream originalInputStream = new FileInputStream(originalFile)) {
                    int num = 0;
                    // Copies in 512000-byte chunks; num is the count actually read, so the last,
                    // shorter chunk writes only its valid bytes.
                    byte[] buffer = new byte[500 * 1024];
                    while ((num = originalInputStream.read(buffer)) != -1) {
                        os.write(buffer, 0, num);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // No partial copy stays in the gallery.
                    resolver.delete(externalUri, null, null);
                }
            }
        }
        else
        {
            try {
                ContentResolver resolver = singleton.getContentResolver();
                ContentValues values = new ContentValues();
                if (isImage) {
                    // This branch marks every image as image/jpeg, png files included.
                    values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                    values.put(MediaStore.Images.Media.DATA,sLocalFile);
                    resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    values.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4");
                    values.put(MediaStore.Video.Media.DATA, sLocalFile);
                    resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    Uri muri = Uri.parse("file://" + sLocalFile);
                    singleton.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, muri));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            }

    }


    /**
     * The name is the current time in yyyy_MM_dd_HH_mm_ss_SSS form, with .png, or .mp4 when
     * isVideo; two calls in the same millisecond get the same path. The root folder is created if
     * missing; if sLocalPath is still empty, the result is /<time>.<suffix>.
     */
    public static String getFileNameFromDate(boolean isVideo, boolean isOnlyReturn) {
        Date daDate = new Date() ;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS", Locale.getDefault());
        String sDate =sdf.format(daDate);
        String strRet = "";
        String sSuffix = "png";

        String sRootDir = sLocalPath;

        if (isVideo) {
            sSuffix = "mp4";
        }
        File file = new File(sRootDir);
        if(!file.exists()) {
            file.mkdirs();
        }
        if (isOnlyReturn)
        {
            strRet = String.format("%s/%s.%s", sRootDir, sDate, sSuffix);
        }
        else {
            strRet = String.format("%s/%s.%s", sRootDir, sDate, sSuffix);
        }
        return strRet;
    }

    public static String getFileType(String fileName)
    {
        // Example: clip.v1.mp4 gives mp4, because the last dot counts; a name with no dot gives
        // null, and a trailing dot gives an empty string.
        int typepoint = fileName.lastIndexOf(".");
        if (typepoint == -1)
            return null;
        return fileName.substring(typepoint + 1);
    }

    /**
     * Asks the system for any Wi-Fi network and reports back through onRequestWIfi.onResult, which
     * carries no value. With isBindToWLAN true, the whole process is bound to that network, so its
     * sockets use Wi-Fi even when another network is the default; false clears such a binding.
     * Without a ConnectivityManager the callback fires at once.
     */
    public static  void forceSendRequestByWifiData(final boolean isBindToWLAN, final RequestWifi_Interface onRequestWIfi)
    {
         if(connectivityManager==null)
        {
            if (onRequestWIfi != null) {
                onRequestWIfi.onResult();
            }
            return;
        }
        NetworkRequest.Builder builder =new NetworkRequest.Builder();
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        NetworkRequest request =builder.build();//建造者设计模式
        ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback()
        {
            @Override
            public void onUnavailable() {
                super.onUnavailable();
                // On Android 8+ this is reached when 500 ms pass with no Wi-Fi network; the caller
                // is notified even though nothing was bound.
                if (onRequestWIfi != null) {
                    onRequestWIfi.onResult();
                }
            }
            //网络已经连接上了
            @Override public void onAvailable(Network network)
            {
                super.onAvailable(network);
                // Binding comes before onResult, so requests the caller makes from the callback
                // already use the chosen network; Marshmallow+ uses bindProcessToNetwork, older
                // versions use the static setProcessDefaultNetwork.
                if (isBindToWLAN) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        connectivityManager.bindProcessToNetwork(network);
                    } else {
                        ConnectivityManager.setProcessDefaultNetwork(network);
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        connectivityManager.bindProcessToNetwork(null);
                    } else {
                        ConnectivityManager.setProcessDefaultNetwork(null);
                    }
                }
                // Unregistering ends the request after the first available network, so later Wi-Fi
                // changes don't rebind the process.
                connectivityManager.unregisterNetworkCallback(this);
                if (onRequestWIfi != null) {
                    onRequestWIfi.onResult();
                }
            }
        };
        // The timeout overload exists only from Android 8; below that no timeout is set, so
        // onResult comes only when a Wi-Fi network turns up.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            connectivityManager.requestNetwork(request, networkCallback,500);//设置超时时长
        }
        else
        {
            connectivityManager.requestNetwork(request, networkCallback);
        }
    }

    /**
     * Keeps the screen on and clears fullscreen and translucent-bar settings so the status and
     * navigation bars show. On Marshmallow+ it also gives a white status bar with dark icons.
     * context must be an Activity, or the cast throws.
     */
    public static void checkDeviceHasNavigationBar(Context context)
    {
        Window window = ((Activity) context).getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            //显示状态栏和底部导航栏
            View decorView = window.getDecorView();
            int uiOption = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            // The mask clears only the hide-navigation, fullscreen and immersive bits and keeps
            // any others already set.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~uiOption);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            // This replaces the whole visibility value with LIGHT_STATUS_BAR alone, which also
            // drops bits the mask above kept.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    //把int类型的ip地址转换为xxx.xxx.xxx的形式（只取前三段）
    private static String int2ip(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF);
        return sb.toString();
    }

    public static String getLocalIpAddress(Context mContext) {
        try {
            WifiManager wifiMgr = (WifiManager)mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Null when no WifiManager is returned, and an empty string if the lookup throws.
            if(wifiMgr!= null)
            {
                WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                int ipInt = wifiInfo.getIpAddress();
                return int2ip(ipInt);
            }
        } catch (Exception ex) {
            return "";
        }
        return null;
    }

    //判断是否在指定的网络内
    public static boolean F_IsVaildModel(Context mContext,String... ips)
    {
         boolean bRet = false;
        if (ips == null || ips.length == 0)
        {
            ips = new String[]{"192.168.25", "192.168.26", "192.168.27","192.168.28", "192.168.29", "192.168.30","192.168.31", "192.168.32", "192.168.33","192.168.34","192.168.123"};
        }
        String  sIP = getLocalIpAddress(mContext);
        if(sIP==null)
        {
            return bRet;
        }

        for(String ip:ips)
        {
            if (sIP.equalsIgnoreCase(ip))
            {
                bRet = true;
                break;
            }
        }

        return bRet;
    }

    public static  boolean isZH_S ()
    {
            // Any language code containing ZH counts, simplified or traditional; GetLanguage is
            // the one that tells them apart.
            Locale locale = MyApp.getInstance().getResources().getConfiguration().locale;
            String sLanguage = locale.getLanguage().toUpperCase();
            if(sLanguage.contains("ZH")) {
                return  true;
            }
            return false;
    }
    public static int GetLanguage()
    {
        // Checks the upper-cased language code with contains, in this order: Chinese gives 2 if
        // its script contains HANT, else 1; then DE 3, ES 4, FR 5, JA 6, KO 7, IT 8; anything else
        // gives 0. getScript is empty when the locale names no script, so zh-TW without a script
        // yields 1.
        Locale locale = MyApp.getInstance().getResources().getConfiguration().locale;
        String sLanguage = locale.getLanguage().toUpperCase();
        String sScript = locale.getScript().toUpperCase();
        if(sLanguage.contains("ZH"))
        {
            if (sScript.contains("HANT"))
            {
                return  2;
            }
            return  1;
        }else   if(sLanguage.contains("DE"))
        {
            return  3;
        }
       else if(sLanguage.contains("ES"))
        {
            return  4;
        }
        else if(sLanguage.contains("FR"))
        {
            return  5;
        }
        else if(sLanguage.contains("JA"))
        {
            return  6;
        }
        else if(sLanguage.contains("KO"))
        {
            return  7;
        }
        else if(sLanguage.contains("IT"))
        {
            return  8;
        }
        return 0;
    }

    //安卓版本高于或等于10
    public static boolean isAndroidQ() {
        // Q is API level 29.
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
        // Each activity is registered with the default EventBus from creation until
        // onActivityDestroyed unregisters it, so it can receive posted events during that span.
        EventBus.getDefault().register(activity);
   }

    @Override
    public void onActivityDestroyed(Activity activity) {
        EventBus.getDefault().unregister(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }
    @Override
    public void onActivityResumed(Activity activity) {

    }

    /**
     * Number of activities started but not yet stopped.
     */
    private int activityCount = 0;
    @Override
    public void onActivityStarted(Activity activity)
    {

           activityCount++;
           bGotsystemActivity = false;
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
        activityCount--;
        //说明应用程序处于后台
        if(activityCount==0 && !bGotsystemActivity) {
            EventBus.getDefault().post("","Go2Background");
        }
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

}
