package com.fenbetix.dm_wifi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.joyhonest.wifination.wifination;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helpers that play the phone's part: its Wi-Fi address, its main looper, and the screens it
 * starts. Static state of the app and the camera lives on between tests, so reset() clears it.
 */
final class Phone {
    private static final List<ActivityController<?>> shown = new ArrayList<>();

    private Phone() {
    }

    /** Each test starts from a fresh app and camera and ends with its screens closed. */
    static ExternalResource rule() {
        return new ExternalResource() {
            @Override
            protected void before() {
                reset();
            }

            @Override
            protected void after() {
                closeScreens();
            }
        };
    }

    /** Puts the app and the camera back as at a fresh start. */
    static void reset() {
        wifination.naStopRecord_All();
        wifination.naStop();
        MyApp.bOpened = false;
        MyApp.bisRecording = false;
        MyApp.bIsConnect = false;
        MyApp.bFromMain = false;
        MyApp.nLanguage = 0;
        MyApp.nLanguageBak = 0;
        MyApp.sLocalPath = "";
    }

    /** Closes the screens that the test brought up. */
    static void closeScreens() {
        for (ActivityController<?> controller : shown) {
            if (!controller.get().isDestroyed()) {
                controller.destroy();
            }
        }
        shown.clear();
    }

    /** Gives the phone the Wi-Fi address a.b.c.d; no network is reached. */
    static void setWifiAddress(int a, int b, int c, int d) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[]{(byte) a, (byte) b, (byte) c, (byte) d}));
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        shown.add(controller);
        idle();
        return controller;
    }

    static <T extends Activity> T show(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).get();
    }

    /** The screen that {@code from} started last, or null. */
    static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Brings up the screen that {@code from} started last, as the system would. */
    static Activity follow(Activity from) throws ClassNotFoundException {
        Intent intent = next(from);
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).get();
    }

    /** Lets the main looper and background work run until the condition holds (two seconds at most). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
