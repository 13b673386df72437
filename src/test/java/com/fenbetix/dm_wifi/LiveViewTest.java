package com.fenbetix.dm_wifi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.joyhonest.wifination.wifination;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveViewTest {
    private FakeMediaStore store;
    private ActivityController<MainActivity> controller;
    private MainActivity live;

    @Rule
    public final ExternalResource phone = Phone.rule();

    @Before
    public void setUp() throws Exception {
        // Set before the activity starts, so it begins inside the camera range and shows the
        // stream.
        Phone.setWifiAddress(192, 168, 25, 7);
        store = FakeMediaStore.install();
        controller = Phone.start(MainActivity.class, null);
        live = controller.get();
    }

    private Bitmap shown(int id) {
        return ((BitmapDrawable) ((ImageView) live.findViewById(id)).getDrawable()).getBitmap();
    }

    private String[] savedFiles(String suffix) {
        // Names of saved files with the given suffix, sorted so counts and the first entry are
        // stable.
        String[] names = new File(MyApp.sLocalPath).list((dir, name) -> name.endsWith(suffix));
        Arrays.sort(names);
        return names;
    }

    private int backgroundColour(int id) {
        Bitmap image = ((BitmapDrawable) live.findViewById(id).getBackground()).getBitmap();
        // Reads the centre pixel of the background bitmap, so a change of the button's colour
        // shows up without depending on its edges.
        return image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
    }

    private void key(int key) {
        // Posts a key code under the tag the screen listens on, then idles so the handler runs
        // before the assertions.
        EventBus.getDefault().post(key, "OnGetGP_Status");
        Phone.idle();
    }

    @Test
    public void framesShowInBothViewsAndATapHidesAndShowsTheControls() {
        // 500 ms of idle lets frames arrive; both image views must hold the same bitmap object.
        Phone.idleFor(500);
        assertNotNull(shown(R.id.DisplayImage));
        assertSame(shown(R.id.DisplayImage), shown(R.id.ImageView2));

        // Each tap on the live image toggles the controls between GONE and VISIBLE.
        live.findViewById(R.id.DisplayImage).performClick();
        assertEquals(View.GONE, live.findViewById(R.id.btn_photo).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.tv_files).getVisibility());
        live.findViewById(R.id.DisplayImage).performClick();
        assertEquals(View.VISIBLE, live.findViewById(R.id.btn_photo).getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.tv_files).getVisibility());
    }

    @Test
    public void anAddressOutsideTheCameraRangeStopsTheStreamAndShowsTheLauncher() throws Exception {
        Phone.idleFor(500);
        Phone.setWifiAddress(10, 0, 0, 5);
        controller.pause().resume();
        Phone.idle();
        assertEquals(NoDeviceActivity.class.getName(), Phone.next(live).getComponent().getClassName());
        Bitmap last = shown(R.id.DisplayImage);
        Phone.idleFor(1000);
        assertSame(last, shown(R.id.DisplayImage));
    }

    @Test
    public void aPhotoIsTakenOnlyAfterAFrameAndPublishedOnceToTheGallery() throws Exception {
        // Before any frame has arrived, the photo button must save nothing.
        live.findViewById(R.id.btn_photo).performClick();
        Phone.idle();
        assertEquals(0, savedFiles(".png").length);

        Phone.idleFor(500);
        live.findViewById(R.id.btn_photo).performClick();
        Phone.idle();
        String[] photos = savedFiles(".png");
        assertEquals(1, photos.length);
        File photo = new File(MyApp.sLocalPath, photos[0]);
        // Confirms that sLocalPath is the app's external files directory "DMWiFi".
        assertEquals(MyApp.sLocalPath, live.getExternalFilesDir("DMWiFi").getAbsolutePath());
        assertNotNull(BitmapFactory.decodeFile(photo.getPath()));
        assertEquals(1, store.rowsOf(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size());
        FakeMediaStore.Row row = store.rows.get(0);
        assertEquals(photos[0], row.values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("image/png", row.values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        // The gallery row must carry the relative path with its closing slash, a copy of the
        // file's exact bytes and a closed stream.
        assertEquals("DCIM/DMWiFi/", row.values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), row.bytes.toByteArray());
        assertTrue(row.closed);

        // Publishing the same path again must not add a row.
        MyApp.F_Save2ToGallery(photo.getPath(), true);
        assertEquals(1, store.rows.size());

        // After a short idle, camera key 1 acts as a shutter: it adds a second photo and a second
        // gallery row.
        Phone.idleFor(10);
        key(1);
        assertEquals(2, savedFiles(".png").length);
        assertEquals(2, store.rows.size());
    }

    @Test
    public void theRecordButtonRecordsWithARunningTimerUntilPressedAgain() throws Exception {
        Phone.idleFor(500);
        int idle = backgroundColour(R.id.btn_record);
        live.findViewById(R.id.btn_record).performClick();
        // 2100 ms of idle makes the timer read "00:02", and the button background turns red,
        // rgb(220, 30, 30), while recording.
        Phone.idleFor(2100);
        assertTrue(MyApp.bisRecording);
        assertEquals(Color.rgb(220, 30, 30), backgroundColour(R.id.btn_record));
        TextView timer = live.findViewById(R.id.tv_recordTime);
        assertEquals(View.VISIBLE, timer.getVisibility());
        assertEquals("00:02", timer.getText().toString());

        // The second press stops recording. The background returns to its idle colour, the timer
        // becomes INVISIBLE, and one non-empty mp4 is published as video/mp4.
        live.findViewById(R.id.btn_record).performClick();
        Phone.idle();
        assertFalse(MyApp.bisRecording);
        assertEquals(idle, backgroundColour(R.id.btn_record));
        assertEquals(View.INVISIBLE, timer.getVisibility());
        String[] videos = savedFiles(".mp4");
        assertEquals(1, videos.length);
        assertTrue(new File(MyApp.sLocalPath, videos[0]).length() > 0);
        FakeMediaStore.Row row = store.rowsOf(MediaStore.Video.Media.EXTERNAL_CONTENT_URI).get(0);
        assertEquals(videos[0], row.values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("video/mp4", row.values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
    }

    @Test
    public void theResolutionDialogOffersTheCameraSizesAndStoresTheChoice() {
        Phone.idleFor(500);
        live.findViewById(R.id.btn_resolution).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // r1 to r3 visible and r4 gone means three sizes are offered. The highlight colour #339966
        // on tv1 marks the current choice.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.r1).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.r3).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.r4).getVisibility());
        TextView tv1 = dialog.findViewById(R.id.tv1);
        TextView tv2 = dialog.findViewById(R.id.tv2);
        assertEquals(Color.parseColor("#339966"), tv1.getCurrentTextColor());

        // Choosing r2 must store 720 under "solution" in the "DM_WiFi" preferences, set the record
        // size to 720 by 1280 and move the highlight from tv1 to tv2.
        dialog.findViewById(R.id.r2).performClick();
        assertEquals(720, live.getSharedPreferences("DM_WiFi", Context.MODE_PRIVATE).getInt("solution", 0));
        assertEquals(720, wifination.recordWidth);
        assertEquals(1280, wifination.recordHeight);
        assertEquals(Color.parseColor("#339966"), tv2.getCurrentTextColor());
        assertEquals(Color.WHITE, tv1.getCurrentTextColor());
        int splitWidth = live.findViewById(R.id.StypeSplit).getWidth();
        assertTrue(splitWidth > 0);
        // ImageView1's width is the split width scaled by 720/1280; for example, a split width of
        // 640 gives (int)(460800 / 1280.0f) = 360.
        assertEquals((int) (splitWidth * 720 / 1280.0f), live.findViewById(R.id.ImageView1).getLayoutParams().width);
        dialog.dismiss();

        // While recording, the resolution button must not open a new dialog, so the latest dialog
        // is still the dismissed one.
        live.findViewById(R.id.btn_record).performClick();
        Phone.idle();
        live.findViewById(R.id.btn_resolution).performClick();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theRotateButtonTogglesTheCameraFlip() {
        // Each press flips wifination.flip, starting from false.
        live.findViewById(R.id.btn_rotate).performClick();
        assertTrue(wifination.flip);
        live.findViewById(R.id.btn_rotate).performClick();
        assertFalse(wifination.flip);
    }

    @Test
    public void cameraKeysZoomInStepsWithinOneToTwoAndShowTheScaleForAMoment() {
        // Each key 4 adds 0.2 to the shown zoom, and the label appears and is gone again within
        // 600 ms.
        key(4);
        TextView scale = live.findViewById(R.id.tv_scale);
        assertEquals("X1.2", scale.getText().toString());
        assertEquals(View.VISIBLE, scale.getVisibility());
        assertEquals(2.4f, wifination.scale, 0.001f);
        Phone.idleFor(600);
        assertEquals(View.GONE, scale.getVisibility());

        // Six more presses from X1.2 would reach 2.4, but the zoom stops at X2.0.
        for (int i = 0; i < 6; i++) {
            key(4);
        }
        assertEquals("X2.0", scale.getText().toString());
        assertEquals(4.0f, wifination.scale, 0.001f);
        // Six presses of key 5 from X2.0 would reach 0.8, but the zoom stops at X1.0.
        for (int i = 0; i < 6; i++) {
            key(5);
        }
        assertEquals("X1.0", scale.getText().toString());
        assertEquals(1.0f, wifination.scale, 0.001f);
    }

    @Test
    public void theSplitViewShowsTheNewestPhotoAndRefreshesOnANewOne() throws Exception {
        Phone.idleFor(500);
        // In split view the photo and live views must not overlap, and ImageView1 must get the
        // newest photo.
        live.findViewById(R.id.btnSplit).performClick();
        assertEquals(View.VISIBLE, live.findViewById(R.id.StypeSplit).getVisibility());
        Rect photoRect = new Rect();
        Rect liveRect = new Rect();
        live.findViewById(R.id.ImageView1).getGlobalVisibleRect(photoRect);
        live.findViewById(R.id.ImageView2).getGlobalVisibleRect(liveRect);
        assertFalse(photoRect + " overlaps " + liveRect, Rect.intersects(photoRect, liveRect));
        ImageView newest = live.findViewById(R.id.ImageView1);
        Phone.await(() -> newest.getDrawable() != null);
        assertNotNull(newest.getDrawable());

        live.findViewById(R.id.btn_photo).performClick();
        Phone.idle();
        Bitmap photo = BitmapFactory.decodeFile(new File(MyApp.sLocalPath, savedFiles(".png")[0]).getPath());
        // After a new photo, waits until ImageView1 shows a bitmap with the same width and pixels
        // as the saved file.
        Phone.await(() -> shown(R.id.ImageView1).getWidth() == photo.getWidth()
                && shown(R.id.ImageView1).sameAs(photo));
        assertTrue(shown(R.id.ImageView1).sameAs(photo));
    }

    @Test
    public void goingToTheBackgroundClosesTheLiveViewAndStopsTheCamera() {
        Phone.idleFor(500);
        live.findViewById(R.id.btn_record).performClick();
        Phone.idle();
        // With bGotsystemActivity set, the first stop must leave the screen running while
        // recording.
        MyApp.bGotsystemActivity = true;
        controller.pause().stop();
        Phone.idle();
        assertFalse(live.isFinishing());

        // After restart and resume, a second stop must finish the screen, end phone recording and
        // stop new frames, so the last shown bitmap stays the same object.
        controller.restart().resume().pause();
        controller.stop();
        Phone.idle();
        assertTrue(live.isFinishing());
        assertFalse(wifination.isPhoneRecording());
        Bitmap last = shown(R.id.DisplayImage);
        Phone.idleFor(1000);
        assertSame(last, shown(R.id.DisplayImage));
    }
}
