package com.calldorado.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.calldorado.sdk.backend.CallerIdBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class SpamSearchTest {
    private static final String CALLER_ID_ON = "{\"cdo_wic\": {\"enable_callerid\": true}}";
    private CallerIdBackend backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    private Boolean search(String number) throws InterruptedException {
        AtomicReference<Boolean> spam = new AtomicReference<>();
        assertTrue(SdkFacade.fetchValue(number, false, (name, label, isSpam) -> {
            spam.set(isSpam);
            return Unit.INSTANCE;
        }));
        SdkTestSupport.waitFor(() -> spam.get() != null);
        return spam.get();
    }

    /** A number reported as spam is answered as spam; a third manual search in a minute is refused. */
    @Test
    public void spamReportChangesSearchAndSearchIsRateLimited() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        backend = SdkTestSupport.backend(context);
        SdkTestSupport.start(context, CALLER_ID_ON);

        assertFalse(search("+4560708090"));
        SdkFacade.saveString(context, "+4560708090");
        Thread.sleep(500);
        assertTrue(search("+4560708090"));

        assertFalse(SdkFacade.fetchValue("+4560708090", false, (name, label, isSpam) -> Unit.INSTANCE));
    }

    /** With caller ID off in the config no search request is made. */
    @Test
    public void searchNeedsCallerIdEnabled() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        backend = SdkTestSupport.backend(context);
        SdkTestSupport.start(context, "{}");
        AtomicReference<String> error = new AtomicReference<>();
        CalldoradoSdk.Companion.searchCallerId("+4560708090", false, new CalldoradoSdk.SearchCallback() {
            @Override
            public void onSearchResult(String name, String formattedPhone, boolean spam) {
                error.set("answered");
            }

            @Override
            public void onSearchError(String message) {
                error.set(message);
            }
        });
        assertEquals("Caller ID lookup is disabled by the cdo config", error.get());
    }
}
