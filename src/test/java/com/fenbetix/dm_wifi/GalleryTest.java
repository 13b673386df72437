/*
 * Robolectric tests for the photo and video grids and the screens they open. Each test writes
 * one-colour PNG files into the app folder, publishes them with the same gallery call the app
 * uses, then opens a grid screen. It checks tile order, thumbnail colours, cached thumbnail files,
 * the viewer or player that opens, and that deleting removes the files, their gallery rows and
 * their thumbnails. Native graphics mode gives real decoded pixels, so colours can be compared
 * exactly. Each test gets a new FakeMediaStore in setUp.
 */
package com.fenbetix.dm_wifi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.fenbetix.dm_wifi.util.MyNode;
import com.fenbetix.dm_wifi.view.VideoActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    private FakeMediaStore store;
    private File folder;

    @Rule
    public final ExternalResource phone = Phone.rule();

    @Before
    public void setUp() {
        // Installed before any file is saved, so every gallery publish made by save lands in this
        // test's store.
        store = FakeMediaStore.install();
        // The folder is read from MyApp.sLocalPath after F_CreateDir, so the test files go where
        // the grid screens list them.
        MyApp.F_CreateDir("DMWiFi");
        folder = new File(MyApp.sLocalPath);
    }

    /** A file of the camera's folder: a one-colour picture, published to the gallery as the app does. */
    private String save(String name, int colour, boolean isImage) throws Exception {
        // The picture is always compressed as PNG at quality 100, so every pixel keeps its exact
        // colour even in files named .jpg or .mp4; the extension only decides how the app sorts
        // the file.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        new Canvas(picture).drawColor(colour);
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MyApp.F_Save2ToGallery(file.getPath(), isImage);
        return file.getPath();
    }

    private GridView grid(Activity screen, int id) throws InterruptedException {
        GridView grid = screen.findViewById(id);
        // Waits until the adapter is set and every item has a laid-out child, so
        // getChildAt(position) matches the adapter position; this only holds while all tiles fit
        // on screen.
        Phone.await(() -> grid.getAdapter() != null && grid.getChildCount() == grid.getAdapter().getCount());
        return grid;
    }

    private static Bitmap tileImage(GridView grid, int position) {
        // Takes the bitmap behind a tile's image view; the cast requires the tile to show a
        // BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) grid.getChildAt(position).findViewById(R.id.Grid_imageView1)).getDrawable()).getBitmap();
    }

    /**
     * Down and up at y=100, 100 ms apart, with only x changing: going from 300 to 50 is a
     * 250-pixel swipe to the left, past the viewer's 100-pixel threshold.
     */
    private static void swipe(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    /**
     * Names still in the folder, sorted, so the assertions do not depend on the order File.list
     * returns.
     */
    private String[] left() {
        String[] names = folder.list();
        Arrays.sort(names);
        return names;
    }

    /** Edit, select the tiles at these grid positions, then Edit again: the delete dialog. */
    private Dialog askToDelete(Activity screen, GridView grid, int... positions) {
        // The first press of the edit button must show the delete marks on the tiles; idleFor
        // gives the grid time to redraw.
        screen.findViewById(R.id.btn_delete).performClick();
        Phone.idleFor(20);
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.iv_delete).getVisibility());
        for (int i = 0; i < positions.length; i++) {
            // setSelection scrolls the position into view. Subtracting the first visible position
            // turns the adapter index into a child index, since the grid only keeps children for
            // visible tiles.
            grid.setSelection(positions[i]);
            Phone.idleFor(20);
            View tile = grid.getChildAt(positions[i] - grid.getFirstVisiblePosition());
            tile.findViewById(R.id.btn_item).performClick();
            TextView count = tile.findViewById(R.id.tv_item);
            // Each selected tile shows its order number: the first one chosen shows 1, the second
            // shows 2.
            assertEquals(String.valueOf(i + 1), count.getText().toString());
        }
        // The second press of the edit button, with tiles selected, opens the confirmation dialog,
        // which ShadowDialog returns.
        screen.findViewById(R.id.btn_delete).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void thePhotoGridListsThePhotosInNameOrderAndTheViewerMovesThroughThem() throws Exception {
        // The files are saved out of name order and include one video, so the photo grid must sort
        // by name and leave out the .mp4. That gives a.jpg red at 0, b.png green at 1 and c.jpeg
        // blue at 2.
        save("b.png", Color.GREEN, true);
        save("a.jpg", Color.RED, true);
        save("c.jpeg", Color.BLUE, true);
        save("d.mp4", Color.BLACK, false);
        PhotoActivity photos = Phone.show(PhotoActivity.class);
        GridView grid = grid(photos, R.id.grid_photo);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(Color.RED, tileImage(grid, 0).getPixel(1, 1));
        assertEquals(Color.GREEN, tileImage(grid, 1).getPixel(1, 1));
        assertEquals(Color.BLUE, tileImage(grid, 2).getPixel(1, 1));
        // The cached thumbnail is named after the file plus ".thb.png" in the cache directory.
        assertTrue(new File(photos.getCacheDir(), "b.png.thb.png").exists());

        // Tapping the green tile must send position 1 in the intent; that intent is then used to
        // start the viewer.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent open = Phone.next(photos);
        assertEquals(1, open.getIntExtra("position", -1));
        Activity viewer = Phone.start(PhotoViewActivity.class, open).get();
        ImageView photo = viewer.findViewById(R.id.photo_view);
        assertEquals(Color.GREEN, ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(1, 1));
        // A left swipe goes from green to blue. A second left swipe at the last photo keeps blue.
        // Two right swipes then go from blue to green to red.
        swipe(photo, 300, 50);
        assertEquals(Color.BLUE, ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(1, 1));
        swipe(photo, 300, 50);
        assertEquals(Color.BLUE, ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(1, 1));
        swipe(photo, 50, 300);
        swipe(photo, 50, 300);
        assertEquals(Color.RED, ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(1, 1));
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void deletingPhotosRemovesTheFilesTheirGalleryEntriesAndThumbnailsAndCancelKeepsThem() throws Exception {
        save("a.jpg", Color.RED, true);
        save("b.png", Color.GREEN, true);
        save("c.png", Color.BLUE, true);
        PhotoActivity photos = Phone.show(PhotoActivity.class);
        GridView grid = grid(photos, R.id.grid_photo);
        // Cancelling with tile 0 selected must leave all three files in place.
        askToDelete(photos, grid, 0).findViewById(R.id.cancel).performClick();
        assertArrayEquals(new String[]{"a.jpg", "b.png", "c.png"}, left());

        // Selecting position 2 and then 1 (c.png, then b.png) and confirming leaves only a.jpg,
        // one image row and only a.jpg's thumbnail.
        Dialog dialog = askToDelete(photos, grid, 2, 1);
        dialog.findViewById(R.id.delete).performClick();
        assertArrayEquals(new String[]{"a.jpg"}, left());
        assertEquals(1, store.rowsOf(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size());
        assertFalse(new File(photos.getCacheDir(), "b.png.thb.png").exists());
        assertTrue(new File(photos.getCacheDir(), "a.jpg.thb.png").exists());
        assertTrue(photos.isFinishing());
        // Deleting closes the grid; the screen it started next must list only the remaining photo.
        Activity reloaded = Phone.follow(photos);
        assertEquals(1, grid(reloaded, R.id.grid_photo).getAdapter().getCount());
    }

    @Test
    public void theVideoGridPlaysATappedVideoAndDeletesTheChosenOnes() throws Exception {
        String first = save("a.mp4", Color.BLACK, false);
        save("b.mp4", Color.BLACK, false);
        save("c.png", Color.BLUE, true);
        // A 160x160 magenta frame is registered for a.mp4 only, so its tile must show magenta and
        // a ".v_thb.png" file is cached. b.mp4 has no frame and must show the launcher icon with
        // the video_bg overlay.
        Bitmap frame = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.MAGENTA);
        ShadowMediaMetadataRetriever.addFrame(first, 1, frame);
        VideoActivity videos = Phone.show(VideoActivity.class);
        GridView grid = grid(videos, R.id.grid_video);
        // c.png is left out, so only the two videos are listed.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(Color.MAGENTA, tileImage(grid, 0).getPixel(1, 1));
        assertTrue(new File(videos.getCacheDir(), "a.mp4.v_thb.png").exists());
        Bitmap placeholder = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.mipmap.ic_launcher);
        assertTrue(placeholder.sameAs(tileImage(grid, 1)));
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.video_bg).getVisibility());

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Activity player = Phone.follow(videos);
        VideoView video = player.findViewById(R.id.video_view);
        // The player must receive the tapped tile's b.mp4 path and have started playback.
        assertEquals(new File(folder, "b.mp4").getPath(), shadowOf(video).getVideoPath());
        assertNotNull(video);
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        // Deleting tile 0 removes a.mp4, its video gallery row and its ".v_thb.png" thumbnail, and
        // keeps b.mp4 and the photo.
        askToDelete(videos, grid, 0).findViewById(R.id.delete).performClick();
        assertArrayEquals(new String[]{"b.mp4", "c.png"}, left());
        assertEquals(1, store.rowsOf(MediaStore.Video.Media.EXTERNAL_CONTENT_URI).size());
        assertFalse(new File(videos.getCacheDir(), "a.mp4.v_thb.png").exists());
        assertEquals(1, grid(Phone.follow(videos), R.id.grid_video).getAdapter().getCount());
    }

    @Test
    public void backInEditModeOrOnTheDeleteDialogDropsTheSelectionSoALaterDeleteTakesOnlyTheNewOne() throws Exception {
        save("a.jpg", Color.RED, true);
        save("b.png", Color.GREEN, true);
        save("c.mp4", Color.BLACK, false);
        save("d.mp4", Color.BLACK, false);
        // The unselected mark image, compared later to show that earlier selections were cleared.
        Bitmap unselected = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.mipmap.file_noselect);
        // Files expected to remain after each pass. Pass 0 on the photo grid deletes b.png at
        // position 1. Pass 1 on the video grid deletes d.mp4, which is at position 1 there.
        String[][] kept = {{"a.jpg", "c.mp4", "d.mp4"}, {"a.jpg", "c.mp4"}};
        for (int i = 0; i < kept.length; i++) {
            Activity screen = i == 0 ? Phone.show(PhotoActivity.class) : Phone.show(VideoActivity.class);
            GridView grid = grid(screen, i == 0 ? R.id.grid_photo : R.id.grid_video);
            // A tile is selected and edit mode is left with back. A new selection of tile 0 then
            // still counts "1" inside askToDelete, which shows the first selection was dropped.
            screen.findViewById(R.id.btn_delete).performClick();
            Phone.idleFor(20);
            grid.getChildAt(0).findViewById(R.id.btn_item).performClick();
            screen.findViewById(R.id.btn_back).performClick();
            // Backing out of the dialog must also drop the selection, so the following selection
            // of tile 1 again counts "1" and is the only file deleted.
            askToDelete(screen, grid, 0).onBackPressed();
            Dialog dialog = askToDelete(screen, grid, 1);
            View firstMark = grid.getChildAt(0).findViewById(R.id.iv_delete);
            // Tile 0's mark must be back to the unselected image after the dialog was dismissed
            // with back.
            assertTrue(unselected.sameAs(((BitmapDrawable) firstMark.getBackground()).getBitmap()));
            dialog.findViewById(R.id.delete).performClick();
            assertArrayEquals(kept[i], left());
        }
    }

    @Test
    public void theLastOfManyTilesCanBeSelectedAndDeletedAfterTheGridHandedOutItsItems() throws Exception {
        // Creates 501 photos (000 to 500) and, because of the short-circuit on i > 200, 201 videos
        // (000 to 200): 702 files, far more than fit on screen.
        for (int i = 0; i <= 500; i++) {
            assertTrue(new File(folder, String.format("%03d.jpg", i)).createNewFile());
            assertTrue(i > 200 || new File(folder, String.format("%03d.mp4", i)).createNewFile());
        }
        String[] last = {"500.jpg", "200.mp4"};
        for (int i = 0; i < last.length; i++) {
            Activity screen = i == 0 ? Phone.show(PhotoActivity.class) : Phone.show(VideoActivity.class);
            GridView grid = screen.findViewById(i == 0 ? R.id.grid_photo : R.id.grid_video);
            // Waits only for the adapter, since with this many items most tiles never get a child
            // view.
            Phone.await(() -> grid.getAdapter() != null);
            // The last position is 500 for photos and 200 for videos. getItemAtPosition confirms
            // its path before the tile is selected by scrolling to it.
            int position = grid.getCount() - 1;
            assertEquals(new File(folder, last[i]).getPath(), ((MyNode) grid.getItemAtPosition(position)).sPath);
            askToDelete(screen, grid, position).findViewById(R.id.delete).performClick();
            assertFalse(new File(folder, last[i]).exists());
            // Each pass removes one file: 702 becomes 701 after 500.jpg, then 700 after 200.mp4.
            assertEquals(701 - i, folder.list().length);
        }
    }
}
