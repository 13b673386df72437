/*
 * Checks two custom views on their own: MyDialog, shown over an About screen, and MyImageViewA,
 * drawn straight into a bitmap. Native graphics mode is needed so that drawing yields real pixels
 * the rotation test can read back.
 */
package com.fenbetix.dm_wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {

    @Rule
    public final ExternalResource phone = Phone.rule();

    @Test
    public void myDialogShowsItsTextsWithTheNavigationBarHiddenAndCallsEachListener() {
        List<String> clicks = new ArrayList<>();
        MyDialog dialog = new MyDialog(Phone.show(AboutActivity.class), R.style.customDialog);
        dialog.setTitle("Title");
        dialog.setMessage("Message");
        dialog.setYesOnclickListener("Yes", () -> clicks.add("yes"));
        dialog.setNoOnclickListener("No", () -> clicks.add("no"));
        dialog.show();

        assertEquals("Title", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("Message", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertEquals("Yes", ((TextView) dialog.findViewById(R.id.yes)).getText().toString());
        assertEquals("No", ((TextView) dialog.findViewById(R.id.no)).getText().toString());
        assertTrue((dialog.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        // After show, the window must not carry FLAG_NOT_FOCUSABLE, while the hide-navigation flag
        // checked above stays set.
        assertEquals(0, dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        dialog.findViewById(R.id.yes).performClick();
        dialog.findViewById(R.id.no).performClick();
        // Each button calls its own listener once, in click order.
        assertEquals(List.of("yes", "no"), clicks);
    }

    @Test
    public void myImageViewADrawsItsBitmapTurnedAQuarterAboutItsCentre() {
        // 20 x 10: red top half, blue bottom half. Turned 90 degrees clockwise about (10, 5) it
        // covers x 5 to 15 and y -5 to 15, red to the right of the centre, blue to the left.
        Bitmap image = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        Canvas paint = new Canvas(image);
        paint.drawColor(Color.BLUE);
        // The clip limits the red fill to the top five rows, so the blue beneath stays only in the
        // bottom half.
        paint.clipRect(0, 0, 20, 5);
        paint.drawColor(Color.RED);
        MyImageViewA view = new MyImageViewA(RuntimeEnvironment.getApplication());
        view.SetImage(image);
        view.layout(0, 0, 30, 30);
        Bitmap drawn = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));

        // (13, 8) lies right of the centre line x = 10 inside the turned image, so it is red; (7,
        // 8) and (7, 13) lie left of it, so they are blue.
        assertEquals(Color.RED, drawn.getPixel(13, 8));
        assertEquals(Color.BLUE, drawn.getPixel(7, 8));
        assertEquals(Color.BLUE, drawn.getPixel(7, 13));
        // (2, 8) lies left of x = 5 and (18, 3) right of x = 15, both outside the turned image, so
        // they stay 0, transparent; the view paints no background there.
        assertEquals(0, drawn.getPixel(2, 8));
        assertEquals(0, drawn.getPixel(18, 3));
    }
}
