package com.calldorado.ads.adsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.calldorado.ads.adsapi.models.AdRequest;
import com.calldorado.ads.adsapi.models.AdRequestStatus;
import com.calldorado.doralytics.sdk.DoraSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class AdsApiWaterfallTest {

    private static final String CONFIG = "{\"zones\":[{\"name\":\"expanded_aftercall\",\"profiles\":["
            + "{\"provider\":\"dfp\",\"type\":\"banner\",\"size\":\"MEDIUM_RECTANGLE\",\"ad_unit\":\"/1/banner\",\"timeout\":5000},"
            + "{\"provider\":\"dfp_open_bidding\",\"type\":\"native\",\"ad_unit\":\"/1/native\",\"timeout\":5000},"
            + "{\"provider\":\"applovin\",\"type\":\"native\",\"template\":3,\"ad_unit\":\"max-native\",\"timeout\":5000}]}]}";

    /** An after-call zone request runs every configured profile on the stand-in networks and ends in no fill. */
    @Test
    public void afterCallZoneRequestRunsWaterfallAndReportsNoFill() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        List<HashMap<String, String>> stats = new ArrayList<>();
        AdsAPI.INSTANCE.setSimpleEventsListener(event -> {
            stats.add(new HashMap<>(event));
            return Unit.INSTANCE;
        });
        // the waterfall comes from the analytics SDK's config (cdo_ads/waterfall)
        Files.writeString(new File(context.getFilesDir(), DoraSDK.CONFIG_FILE).toPath(), "{\"cdo_ads\":{\"waterfall\":" + CONFIG + "}}");
        // AdsAPI lives as long as the process: forget the requests and network monitor of earlier tests' applications
        for (String name : new String[]{"adRequests", "cachedAdRequests"}) {
            java.lang.reflect.Field requests = AdsAPI.class.getDeclaredField(name);
            requests.setAccessible(true);
            ((java.util.Map<?, ?>) requests.get(null)).clear();
        }
        java.lang.reflect.Field ready = AdsAPI.class.getDeclaredField("networkManagerReady");
        ready.setAccessible(true);
        ready.setBoolean(null, false);
        AdsAPI.init(context);
        shadowOf(Looper.getMainLooper()).idle();
        // the system reports the default network
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(cm.getActiveNetwork());
        }

        AdRequest request = AdsAPI.loadAd(context, "expanded_aftercall", "call-1", false, new AdsAPI.AdRequestListener() {});
        assertEquals(AdRequestStatus.WATERFALL_STARTED, request.getStatus());
        for (int i = 0; i < 20 && !request.getWaterfall().isFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(request.getWaterfall().isFailed());
        List<String> failedUnits = new ArrayList<>();
        HashMap<String, String> waterfallFailed = null;
        for (HashMap<String, String> stat : stats) {
            if ("cdo_ad_failed".equals(stat.get("name"))) failedUnits.add(stat.get("ad_key"));
            if ("cdo_waterfall_failed".equals(stat.get("name"))) waterfallFailed = stat;
        }
        assertEquals(List.of("/1/banner", "/1/native", "max-native"), failedUnits);
        assertTrue(stats.stream().anyMatch(s -> "cdo_ad_failed".equals(s.get("name"))
                && s.get("waterfall_message").contains("No fill")));
        assertEquals("CDO_STAT_V7_AD", waterfallFailed.get("type"));
        assertEquals("expanded_aftercall", waterfallFailed.get("zone"));
        assertEquals(request.getWaterfallId(), waterfallFailed.get("waterfall_id"));
        assertEquals("2", waterfallFailed.get("waterfall_index"));
    }
}
