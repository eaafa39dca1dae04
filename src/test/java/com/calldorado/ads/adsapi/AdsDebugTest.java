package com.calldorado.ads.adsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.calldorado.ads.adsapi.ui.AdsDebugActivity;
import com.calldorado.base.logging.Logger2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsDebugTest {

    /** The debug activity opens, and each cfgAdQWCB broadcast flips ad logging. */
    @Test
    public void debugActivityOpensAndBroadcastTogglesAdLogging() {
        AdsDebugActivity activity = Robolectric.buildActivity(AdsDebugActivity.class).setup().get();
        assertFalse(activity.isFinishing());

        Context context = ApplicationProvider.getApplicationContext();
        context.sendBroadcast(new Intent("cfgAdQWCB").setPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(context.getSharedPreferences("ad_module_prefs", Context.MODE_PRIVATE).getBoolean("ad_cfg_qwcb", false));
        assertTrue(Logger2.debugEnabled);
        assertEquals("isCfgAdQWCB=true", ShadowToast.getTextOfLatestToast());

        context.sendBroadcast(new Intent("cfgAdQWCB").setPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Logger2.debugEnabled);
        assertEquals("isCfgAdQWCB=false", ShadowToast.getTextOfLatestToast());
    }
}
