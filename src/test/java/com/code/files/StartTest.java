/*
 * Runs the launcher start two ways. Unregistered, it loads the panel's data into Constant and
 * opens registration. Registered, it opens the main screen, which then sets up OneSignal with the
 * application context and the app id from the settings.
 */
package com.code.files;

import static org.junit.Assert.assertEquals;

import android.content.Intent;


import com.code.files.activities.MainActivity;
import com.code.files.activities.RegisterActivity;
import com.code.files.utils.Constant;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void loadsThePanelDataAndOpensRegistrationFirst() {
        Intent next = TestApp.start();

        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        // The stream link is the panel's base URL with its "apiv2app-panel/" path replaced by
        // "stream".
        assertEquals(TestApp.panel.baseUrl().replace("apiv2app-panel/", "stream"), Constant.appSettings.get(0).getRadio_stream_link());
        assertEquals("admob", Constant.adSettings.get(0).getAd_type());
        assertEquals(2, Constant.adBannersList.size());
        // Index 1 is the district that the registration test picks.
        assertEquals("Central", Constant.districtsList.get(1).getDis_name());
    }

    @Test
    public void opensTheMainScreenOnceRegisteredWithPush() {
        Intent main = TestApp.startRegistered();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // Cleared first so the assertion proves this launch set the id, not an earlier test.
        OneSignal.appId = null;
        TestApp.bindRadioService();
        TestApp.launch(MainActivity.class, main);
        assertEquals(RuntimeEnvironment.getApplication(), OneSignal.appContext);
        assertEquals(Constant.appSettings.get(0).getOnesignal_app_id(), OneSignal.appId);
    }
}
