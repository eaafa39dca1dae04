package app.telmefen.events;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.calldorado.ads.adsapi.AdsAPI;
import com.calldorado.doralytics.sdk.DoraSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class DoraEventsTest {

    /** Events go into dora_events; an expired one is deleted when the next event is stored. */
    @Test
    public void eventsAreStoredAndExpiredOnesDeleted() {
        Context context = ApplicationProvider.getApplicationContext();
        EventsDbManager.INSTANCE.eventsDbHolder = null;
        DoraSDK.init(context, "token", "key", () -> Unit.INSTANCE);
        EventDao dao = EventsDbManager.INSTANCE.eventsDbHolder.eventDao();

        Event expired = new Event();
        expired.name = "old";
        expired.expiryDate = System.currentTimeMillis() - 1000;
        dao.replaceEvents(List.of(expired));
        assertEquals(1, dao.getRecentEvents().size());

        AdsAPI.sendAdEventWithParams("in_app_ad_loaded", new HashMap<>(Map.of("zone", "in_app_1")));

        List<Event> events = dao.getRecentEvents();
        assertEquals(1, events.size());
        Event stored = events.get(0);
        assertEquals("in_app_ad_loaded", stored.name);
        assertEquals("IN_APP_AD_EVENT", stored.type);
        assertEquals("{\"zone\":\"in_app_1\"}", stored.individualCustomParams);
        assertEquals(stored.timeStamp + DoraSDK.EVENT_LIFETIME_MS, stored.expiryDate);
    }
}
