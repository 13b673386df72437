package com.fenbetix.dm_wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsItsButtonsAndGoesOnToTheLiveViewInTheCameraRange() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        ActivityController<NoDeviceActivity> controller = Robolectric.buildActivity(NoDeviceActivity.class).setup();
        NoDeviceActivity activity = controller.get();
        Phone.idle();
        assertEquals("Setup", ((android.widget.Button) activity.findViewById(R.id.btn_Setup)).getText().toString());
        assertTrue(activity.findViewById(R.id.btn_Start).isShown());
        assertTrue(activity.findViewById(R.id.btn_Brow).isShown());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        Phone.setWifiAddress(192, 168, 28, 100);
        controller.pause().resume();
        Phone.idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
