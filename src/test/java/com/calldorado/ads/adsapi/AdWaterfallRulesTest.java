package com.calldorado.ads.adsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.calldorado.ads.adsapi.models.AdRequest;
import com.calldorado.base.repository.AdProfilesRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

/** The waterfall's rules: profile order, skipped profiles, timeouts. */
@RunWith(RobolectricTestRunner.class)
public class AdWaterfallRulesTest {
    private final List<HashMap<String, String>> stats = new ArrayList<>();
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void collectStats() {
        AdsAPI.INSTANCE.setSimpleEventsListener(event -> {
            synchronized (stats) {
                stats.add(new HashMap<>(event));
            }
            return Unit.INSTANCE;
        });
    }

    private AdRequest start(String profilesJson) {
        AdProfilesRepository repository = new AdProfilesRepository();
        repository.setZone("weather", profilesJson);
        AdRequest request = new AdRequest(context, "weather", null, false, "", new AdsAPI.AdRequestListener() {});
        request.start(repository.getAdProfiles("weather"));
        return request;
    }

    private List<String> events() {
        List<String> names = new ArrayList<>();
        synchronized (stats) {
            for (HashMap<String, String> stat : stats) {
                if (stat.get("name").startsWith("cdo_ad_")) {
                    names.add(stat.get("name") + "@" + stat.get("waterfall_index") + ":" + stat.get("waterfall_message"));
                }
            }
        }
        return names;
    }

    @Test
    public void unmetConditionsAndUnknownProvidersAreSkippedInOrder() {
        AdRequest request = start("["
                + "{\"provider\":\"dfp\",\"type\":\"banner\",\"ad_unit\":\"/1/night\",\"conditions\":\"hours:24\"},"
                + "{\"provider\":\"mopub\",\"type\":\"banner\",\"ad_unit\":\"/1/gone\"},"
                + "{\"provider\":\"dfp\",\"type\":\"banner\",\"ad_unit\":\"/1/day\"}]");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("cdo_ad_failed@0:conditions not met", "cdo_ad_error@1:No AdLoader is available for provider mopub",
                "cdo_ad_requested@2:", "cdo_ad_failed@2:3###No fill.###" + new com.google.android.gms.ads.ResponseInfo()),
                events());
        assertTrue(request.getWaterfall().isFailed());
    }

    @Test
    public void eventsAreNamedAlikeUnderATurkishDefaultLocale() {
        Locale saved = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            start("[{\"provider\":\"dfp\",\"type\":\"banner\",\"ad_unit\":\"/1/night\",\"conditions\":\"hours:24\"}]");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of("cdo_ad_failed@0:conditions not met"), events());
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void timedOutProfileIsDiscardedAndTheNextOneLoads() throws InterruptedException {
        AdRequest request = start("["
                + "{\"provider\":\"dfp\",\"type\":\"banner\",\"ad_unit\":\"/1/slow\",\"timeout\":100},"
                + "{\"provider\":\"dfp_open_bidding\",\"type\":\"native\",\"ad_unit\":\"/1/next\",\"timeout\":5000}]");
        // the first network does not answer (the main thread is not run) until its timeout has passed
        for (int i = 0; i < 100 && request.getWaterfall().getCurrentIndex() == 0; i++) Thread.sleep(20);
        for (int i = 0; i < 100 && !request.getWaterfall().isFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // the first network's late answer is dropped with its discarded loader
        assertEquals(List.of("cdo_ad_requested@0:", "cdo_ad_timeout@0:", "cdo_ad_requested@1:", "cdo_ad_failed@1:No fill."),
                events());
        assertTrue(request.getWaterfall().isFailed());
    }
}
