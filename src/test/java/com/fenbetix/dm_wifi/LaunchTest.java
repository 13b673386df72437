package com.fenbetix.dm_wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Rule
    public final ExternalResource phone = Phone.rule();

    @Test
    public void launcherShowsItsButtonsAndGoesOnToTheLiveViewInTheCameraRange() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        ActivityController<NoDeviceActivity> controller = Phone.start(NoDeviceActivity.class, null);
        NoDeviceActivity activity = controller.get();
        assertEquals("Setup", ((Button) activity.findViewById(R.id.btn_Setup)).getText().toString());
        assertTrue(activity.findViewById(R.id.btn_Start).isShown());
        assertTrue(activity.findViewById(R.id.btn_Brow).isShown());
        // Nothing may be launched before a camera address is set.
        assertNull(Phone.next(activity));

        Phone.setWifiAddress(192, 168, 28, 100);
        assertTrue(MyApp.F_IsVaildModel(activity));
        // The pause and resume cycle makes the screen check the network again with the new
        // address.
        controller.pause().resume();
        Phone.idle();
        assertEquals(MainActivity.class.getName(), Phone.next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
