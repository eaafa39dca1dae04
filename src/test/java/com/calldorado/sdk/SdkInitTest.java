package com.calldorado.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.test.core.app.ApplicationProvider;

import com.calldorado.c1o.sdk.framework.SDKFactory;
import com.calldorado.sdk.util.SdkDeviceUtils;
import com.qualityinfo.InsightCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {
    private static final String PARTNERS_ON = "{\"cdo_thirdparty\": {\"enable-tutela\": true, \"enable-umlaut\": true}}";

    /** Init through the facade, a stat reaches the event store, opt-in starts and CCPA stops the partners. */
    @Test
    public void facadeInitialisesSendsStatsAndGatesPartners() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        SdkTestSupport.start(context, PARTNERS_ON);
        assertTrue(DeveloperFeatureHandler.INSTANCE.getReady());

        SdkFacade.sendEvent("menu_settings_clicked", "IN_APP_EVENT");
        SdkTestSupport.waitFor(() -> SdkTestSupport.eventStored("menu_settings_clicked"));

        SdkFacade.setCallerIdEnabled(context, true);
        SharedPreferences prefs = context.getSharedPreferences("cdo_preferences", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("pref_optin_acceptance", false));
        SdkTestSupport.waitFor(() -> "Running".equals(SDKFactory.getTheSDK().getRunningState(context)) && InsightCore.isCollecting());

        SdkFacade.setFeature(context, false);
        assertFalse(prefs.getBoolean("pref_CCPA", true));
        SdkTestSupport.waitFor(() -> "Not Running".equals(SDKFactory.getTheSDK().getRunningState(context)) && !InsightCore.isCollecting());
    }

    /** Without opt-in the partners stay off even when the config enables them. */
    @Test
    public void partnersNeedOptin() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        SdkTestSupport.start(context, PARTNERS_ON);
        SdkFacade.setCallerIdEnabled(context, false);
        SdkFacade.setFeature(context, true);
        Thread.sleep(300);
        SdkTestSupport.waitFor(() -> true);
        assertFalse("Running".equals(SDKFactory.getTheSDK().getRunningState(context)));
    }

    /** The legacy clid is read from the old config; a config without one gives none. */
    @Test
    public void legacyClidNeedsItsKey() {
        Context context = ApplicationProvider.getApplicationContext();
        SharedPreferences legacy = context.getSharedPreferences("cdo_config_in_app", Context.MODE_PRIVATE);
        legacy.edit().putString("packageInfo", "{\"clid\":\"abc\"}").commit();
        assertEquals("abc", SdkDeviceUtils.INSTANCE.getLegacyClid(context));
        legacy.edit().putString("packageInfo", "{\"version\":\"6.4.1\"}").commit();
        assertEquals("", SdkDeviceUtils.INSTANCE.getLegacyClid(context));
    }
}
