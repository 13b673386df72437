// Stand-in for the Wi-Fi camera's SDK (a device, not served here). Once opened it streams generated frames
// ("ReviceBMP") from the main looper, snaps the newest frame as a PNG ("SavePhotoOK" "00"+path) and records
// the frames streamed meanwhile into the record path ("SDStatus_Changed", then "SavePhotoOK" "01"+path).
// It is no MP4 encoder: the record file holds the frames as PNG images, one after another.
package com.joyhonest.wifination;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.simple.eventbus.EventBus;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class wifination {
    public static Context appContext;

    private static final int FRAME_MS = 200;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static boolean streaming = false;
    private static boolean sendBmp = false;
    private static int frameCount = 0;
    private static Bitmap lastFrame;
    private static OutputStream recordOut;
    private static String recordPath;
    private static long recordStart;

    public static int recordWidth;
    public static int recordHeight;
    public static float scale = 1.0f;
    public static boolean flip = false;
    public static int rotation = 0;

    private static final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            if (!streaming) {
                return;
            }
            lastFrame = makeFrame();
            if (recordOut != null) {
                try {
                    lastFrame.compress(Bitmap.CompressFormat.PNG, 100, recordOut);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            if (sendBmp) {
                EventBus.getDefault().post(lastFrame, "ReviceBMP");
            }
            handler.postDelayed(this, FRAME_MS);
        }
    };

    private static Bitmap makeFrame() {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        int shade = (frameCount++ * 16) % 256;
        new Canvas(bitmap).drawColor(flip ? Color.rgb(shade, 64, 128) : Color.rgb(64, shade, 128));
        return bitmap;
    }

    public static int naInit(String sPath) {
        if (!streaming) {
            streaming = true;
            handler.postDelayed(frameTask, FRAME_MS);
        }
        return 0;
    }

    public static void naSetRevBmp(boolean b) {
        sendBmp = b;
    }

    public static int naStop() {
        streaming = false;
        handler.removeCallbacks(frameTask);
        lastFrame = null;
        return 0;
    }

    public static int naSnapPhoto(String pFileName, int phoneOrSD) {
        Bitmap frame = lastFrame;
        if (frame == null) {
            return -1;
        }
        try (FileOutputStream out = new FileOutputStream(pFileName)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return -1;
        }
        EventBus.getDefault().post("00" + pFileName, "SavePhotoOK");
        return 0;
    }

    public static int naStartRecord(String pFileName, int phoneOrSD) {
        if (recordOut != null) {
            return -1;
        }
        try {
            recordOut = new FileOutputStream(pFileName);
        } catch (IOException e) {
            return -1;
        }
        recordPath = pFileName;
        recordStart = SystemClock.uptimeMillis();
        EventBus.getDefault().post(0x02, "SDStatus_Changed");
        return 0;
    }

    public static void naStopRecord_All() {
        if (recordOut == null) {
            return;
        }
        try {
            recordOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        recordOut = null;
        EventBus.getDefault().post(0, "SDStatus_Changed");
        EventBus.getDefault().post("01" + recordPath, "SavePhotoOK");
    }

    public static boolean isPhoneRecording() {
        return recordOut != null;
    }

    public static int naGetRecordTime() {
        return recordOut == null ? 0 : (int) (SystemClock.uptimeMillis() - recordStart);
    }

    public static boolean CheckResolutionSupport(int width, int height) {
        return (width == 640 && height == 480) || (width == 1280 && height == 720)
                || (width == 1920 && height == 1080);
    }

    public static void naSetRecordWH(int width, int height) {
        recordWidth = width;
        recordHeight = height;
    }

    public static void naSetScal(float fScal) {
        scale = fScal;
    }

    public static void naSetFlip(boolean b) {
        flip = b;
    }

    public static void naSetCameraDataRota(int nAngle) {
        rotation = nAngle;
    }
}
