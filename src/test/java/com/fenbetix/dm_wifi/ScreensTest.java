/*
 * Drives the app's screens under Robolectric by clicking their buttons and calling their
 * callbacks. It then checks which screen each step starts, whether the current screen finishes,
 * and which MyApp statics it sets. The Phone rule resets the camera stub and MyApp's statics
 * before each test and destroys the screens it started afterwards. Phone.follow builds the next
 * screen from the last started intent, while opened only reads that intent's class name, so a
 * screen checked with opened is never created.
 */
package com.fenbetix.dm_wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.fenbetix.dm_wifi.view.VideoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Rule
    public final ExternalResource phone = Phone.rule();

    /**
     * Phone.next removes the newest intent from Robolectric's list of started activities, so two
     * calls in a row see different intents, and null means the list is empty.
     */
    private static String opened(Activity from) {
        Intent next = Phone.next(from);
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void connectionHelpOpensTheWifiSettingsAndIgnoresBack() throws Exception {
        NoDeviceActivity launcher = Phone.show(NoDeviceActivity.class);
        launcher.findViewById(R.id.btn_Start).performClick();
        Activity help = Phone.follow(launcher);
        assertEquals(ConnectedActivity.class, help.getClass());
        assertFalse(launcher.isFinishing());

        // Back does not finish the help screen; the Wi-Fi button below does, after starting the
        // system Wi-Fi settings and setting MyApp.bGotsystemActivity.
        help.onBackPressed();
        assertFalse(help.isFinishing());
        help.findViewById(R.id.button_wifi).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, Phone.next(help).getAction());
        assertTrue(help.isFinishing());
        assertTrue(MyApp.bGotsystemActivity);
    }

    @Test
    public void setupFromTheLauncherOpensAboutAndLanguageAndGoesBackToTheLauncher() throws Exception {
        NoDeviceActivity launcher = Phone.show(NoDeviceActivity.class);
        // Setup from the launcher finishes the launcher, so Setup's Back_Btn has to start
        // NoDeviceActivity again to return to it.
        launcher.findViewById(R.id.btn_Setup).performClick();
        assertTrue(launcher.isFinishing());
        Activity setup = Phone.follow(launcher);
        assertEquals(SetupActivity.class, setup.getClass());

        setup.findViewById(R.id.Btn_About).performClick();
        assertEquals(AboutActivity.class.getName(), opened(setup));
        assertFalse(setup.isFinishing());
        // With MyApp.bFromMain false, as the rule leaves it, Back_Btn starts the launcher and
        // finishes Setup.
        setup.findViewById(R.id.Back_Btn).performClick();
        assertEquals(NoDeviceActivity.class.getName(), opened(setup));
        assertTrue(setup.isFinishing());

        setup = Phone.show(SetupActivity.class);
        setup.findViewById(R.id.Btn_Language).performClick();
        assertEquals(LanguageActivity.class.getName(), opened(setup));
        assertTrue(setup.isFinishing());
    }

    @Test
    public void setupFromTheLiveViewGoesBackToIt() throws Exception {
        Phone.setWifiAddress(192, 168, 30, 2);
        MainActivity live = Phone.show(MainActivity.class);
        live.findViewById(R.id.btnSetup).performClick();
        // The click sets MyApp.bFromMain, and with that flag set, Back on Setup finishes it
        // without starting any screen, instead of reopening the launcher.
        assertTrue(MyApp.bFromMain);
        Activity setup = Phone.follow(live);
        setup.onBackPressed();
        assertTrue(setup.isFinishing());
        assertNull(opened(setup));
    }

    @Test
    public void aboutShowsTheVersionAndBackCloses() {
        AboutActivity about = Phone.show(AboutActivity.class);
        assertEquals("DM WiFi Ver:1.32 build 14", ((TextView) about.findViewById(R.id.verIbnfo)).getText().toString());
        about.findViewById(R.id.Back_Btn).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void eachLanguageRowRestartsTheScreenInItsLanguageWithTheMarkOnIt() throws Exception {
        // rows, marks and titles line up by index: row i sets MyApp.nLanguage to i, and after the
        // restart only mark i shows and R.string.language reads titles[i].
        int[] rows = {R.id.Language01, R.id.Language02, R.id.Language03, R.id.Language04, R.id.Language05,
                R.id.Language06, R.id.Language07, R.id.Language08, R.id.Language09};
        int[] marks = {R.id.lan_im01, R.id.lan_im02, R.id.lan_im03, R.id.lan_im04, R.id.lan_im05,
                R.id.lan_im06, R.id.lan_im07, R.id.lan_im08, R.id.lan_im09};
        String[] titles = {"Language", "语言", "語言", "Sprache", "Idioma", "Langue", "言語", "언어", "Lingua"};
        LanguageActivity screen = Phone.show(LanguageActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lan_im01).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.lan_im02).getVisibility());
        // Scrolling the ninth row into view and finding its visible rectangle as tall as the row
        // checks that the list can bring the last language fully on screen.
        View lastRow = screen.findViewById(R.id.L9);
        lastRow.requestRectangleOnScreen(new Rect(0, 0, lastRow.getWidth(), lastRow.getHeight()), true);
        Rect shown = new Rect();
        assertTrue(lastRow.getGlobalVisibleRect(shown) && shown.height() == lastRow.getHeight());
        // Going from the last row to the first moves the mark on every click and ends in language
        // 0, the state the rule starts from; for example, i = 8 sets nLanguage 8, and the
        // restarted screen says Lingua with only lan_im09 shown.
        for (int i = rows.length - 1; i >= 0; i--) {
            screen.findViewById(rows[i]).performClick();
            assertEquals(i, MyApp.nLanguage);
            assertTrue(screen.isFinishing());
            screen = (LanguageActivity) Phone.follow(screen);
            assertEquals(titles[i], screen.getString(R.string.language));
            for (int j = 0; j < marks.length; j++) {
                assertEquals(j == i ? View.VISIBLE : View.INVISIBLE, screen.findViewById(marks[j]).getVisibility());
            }
        }
        screen.onBackPressed();
        assertEquals(SetupActivity.class.getName(), opened(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aLanguageChangeRestartsTheLiveViewWhenItComesBack() throws Exception {
        Phone.setWifiAddress(192, 168, 30, 2);
        ActivityController<MainActivity> live = Phone.start(MainActivity.class, null);
        live.get().findViewById(R.id.btnSetup).performClick();
        // This takes the Setup intent off the list, so the intent followed below can only be one
        // started after the language change.
        Phone.next(live.get());
        // Stopping and restarting imitates a trip through Setup, and setting nLanguage in between
        // does what choosing row 5 on the language screen does.
        live.pause().stop();
        MyApp.nLanguage = 5;
        live.restart().resume();
        Phone.idle();
        assertTrue(live.get().isFinishing());
        Activity restarted = Phone.follow(live.get());
        assertEquals(MainActivity.class, restarted.getClass());
        // Language 5 gives the French strings, the same index whose language title the previous
        // test expects to be Langue.
        assertEquals("Réglages", restarted.getString(R.string.setup));
    }

    @Test
    public void theGalleryMenuComesFromTheLauncherAndTheLiveViewAndOpensPicturesAndVideos() throws Exception {
        NoDeviceActivity launcher = Phone.show(NoDeviceActivity.class);
        launcher.findViewById(R.id.btn_Brow).performClick();
        assertEquals(GalleryActivity.class.getName(), opened(launcher));
        Phone.setWifiAddress(192, 168, 30, 2);
        MainActivity live = Phone.show(MainActivity.class);
        live.findViewById(R.id.btn_gallery).performClick();
        Activity gallery = Phone.follow(live);
        assertEquals(GalleryActivity.class, gallery.getClass());

        gallery.findViewById(R.id.btn_pictures).performClick();
        assertEquals(PhotoActivity.class.getName(), opened(gallery));
        gallery.findViewById(R.id.btn_videos).performClick();
        assertEquals(VideoActivity.class.getName(), opened(gallery));
        gallery.findViewById(R.id.btn_back).performClick();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void aStoragePermissionGrantGoesOnAndARefusalLeadsToTheSettingsPage() {
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        NoDeviceActivity launcher = Phone.show(NoDeviceActivity.class);
        // The permission answer is delivered by calling onRequestPermissionsResult directly, with
        // nAsk set to 2 and request code 10; with these, a grant starts the gallery.
        launcher.nAsk = 2;
        launcher.onRequestPermissionsResult(10, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(GalleryActivity.class.getName(), opened(launcher));

        launcher.onRequestPermissionsResult(10, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(opened(launcher));
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(launcher.getString(R.string.permission_msg), org.robolectric.Shadows.shadowOf(warning).getMessage().toString());
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // AlertDialog hands button clicks to a handler on the main looper, so the looper must run
        // before the settings intent has been started.
        Phone.idle();
        Intent settings = Phone.next(launcher);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.fenbetix.dm_wifi", settings.getDataString());
    }
}
