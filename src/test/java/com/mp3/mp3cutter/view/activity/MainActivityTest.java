package com.mp3.mp3cutter.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.calldorado.optin.OptinActivity;
import com.calldorado.sdk.ui.CallerIDActivity;
import com.calldorado.sdk.ui.ui.settings.SettingsActivity;
import com.mp3.mp3cutter.MP3CutterApplication;
import com.mp3.mp3cutter.studio.StudioTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import mp3.audio.video.cutter.ringtone.maker.R;

/** The program's start as Android runs it: MP3CutterApplication, then the launcher activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MP3CutterApplication.class)
public class MainActivityTest {

    @After
    public void tearDown() throws Exception {
        com.mp3.mp3cutter.AppTestSupport.resetProcessSingletons();
    }

    static View button(MainActivity main, String text) {
        ArrayList<View> found = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** The opt-in flow is launched; Cut asks for storage first, then opens the audio list to cut. */
    @Test
    public void startLaunchesTheOptinAndCutNeedsStorage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);
        assertEquals(OptinActivity.class.getName(),
                shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
        for (String text : new String[]{"Merge audio", "Convert audio", "Cut video", "My Studio"}) {
            assertEquals(View.VISIBLE, button(main, text).getVisibility());
        }

        shadow.clearNextStartedActivities();
        button(main, "Cut audio").performClick();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, shadow.getNextStartedActivityForResult()
                .intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));

        MainActivity studio = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(studio).clearNextStartedActivities();
        button(studio, "My Studio").performClick();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, shadowOf(studio).getNextStartedActivityForResult()
                .intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        button(main, "Cut audio").performClick();
        Intent cut = shadow.getNextStartedActivity();
        assertEquals(AudioSelectActivity.class.getName(), cut.getComponent().getClassName());
        assertEquals(MainActivity.CUT_AUDIO_ACTION, cut.getAction());
    }

    /** The menu's items and the about dialog. */
    @Test
    public void menuItemsOpenTheirScreensAndTheAboutDialogOpens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);
        shadow.clearNextStartedActivities();
        Dialog form = ShadowDialog.getLatestDialog();

        main.findViewById(R.id.main_img_menu).performClick();
        StudioTestSupport.clickPopupItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.main_img_menu).performClick();
        StudioTestSupport.clickPopupItem(R.id.action_latestCalls);
        Intent latest = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(CallerIDActivity.class.getName(), latest.getComponent().getClassName());
        assertEquals("latest_call", latest.getStringExtra("actype"));

        main.findViewById(R.id.main_img_menu).performClick();
        StudioTestSupport.clickPopupItem(R.id.action_privacy);
        assertEquals("https://legal.app-publisher.example/privacy-policy/", shadow.getNextStartedActivity().getDataString());
        main.findViewById(R.id.main_img_menu).performClick();
        StudioTestSupport.clickPopupItem(R.id.action_terms);
        assertEquals(Intent.ACTION_VIEW, shadow.getNextStartedActivity().getAction());

        form.dismiss();
        main.findViewById(R.id.main_img_menu).performClick();
        StudioTestSupport.clickPopupItem(R.id.action_consent);
        assertTrue(ShadowDialog.getLatestDialog() != form && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        button(main, "About").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.okDialogInfo).isShown());
    }
}
