/*
 * Serves as the app's home screen, from which the user opens the cut, merge, convert, video-cut
 * and studio screens, and which starts consent and third-party SDKs. onCreate runs initSdks before
 * inflating the layout, then loads preferences, builds the SessionLogger and may jump straight to
 * a feature picked by the launching intent. Every feature handler first checks storage permission
 * through needsStoragePermission; if it is missing, the handler requests it with request code 2
 * and returns without opening anything. If it is granted, the handler schedules audio and video
 * migration before starting the next activity. Denied permissions surface through
 * onRequestPermissionsResult as a go-to-settings dialog, and each onResume reports session and
 * daily-use events.
 */
package com.mp3.mp3cutter.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calldorado.optin.OptinManager;
import com.calldorado.optin.OptinListener;
import com.calldorado.sdk.SdkFacade;
import com.cellrebel.sdk.workers.TrackingManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mp3.mp3cutter.Utils.ConsentManager;
import com.mp3.mp3cutter.Utils.MigrationScheduler;
import com.mp3.mp3cutter.Utils.AppUtils;
import com.mp3.mp3cutter.app_session_logs.SessionLogger;
import com.mp3.thirdParties.RemoteConfigFetcher;
import com.mp3.thirdParties.ThirdPartyInitializer;
import com.mp3.thirdParties.ThirdPartyManager;

import java.util.Arrays;

import mp3.audio.video.cutter.ringtone.maker.R;

public class MainActivity extends AppCompatActivity {
    /**
     * Action strings put on the intent to AudioSelectActivity, so one selection screen can serve
     * cutting, merging or converting.
     */
    public static final String IN_APP_EVENT_KEY = "IN_APP_EVENT";
    public static final String CUT_AUDIO_ACTION = "cut_audio";
    public static final String MERGE_AUDIO_ACTION = "merge_audio";
    public static final String CONVERT_AUDIO_ACTION = "convert_audio";
    /**
     * Intent extra key read by handleLaunchAction; its int value is compared against
     * ACTION_CUT_AUDIO_CODE and ACTION_MY_STUDIO_CODE.
     */
    public static String EXTRA_OPEN_FROM_INTENT = "open_from_intent";
    public static int ACTION_CUT_AUDIO_CODE = 1;
    public static int ACTION_MY_STUDIO_CODE = 2;
    /**
     * Index 2 of each array is the storage permission the feature handlers request:
     * WRITE_EXTERNAL_STORAGE below Android 10 (Q), READ_EXTERNAL_STORAGE from Q on, matching what
     * needsStoragePermission checks.
     */
    public final String[] permissionsBeforeAndroid10 = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public final String[] permissionAfterAndroid10 = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE};
    public FirebaseRemoteConfig remoteConfig;
    public ImageView menuButton;
    public boolean firstTimeDialogShown = false;
    public SharedPreferences preferences;
    public boolean optInCompleted = false;
    public boolean trackingStarted = false;
    public boolean popupShown = false;
    public boolean aboutDialogShown = false;
    public SessionLogger sessionLogManager;
    public boolean dialogShownFlag;

    /**
     * Popup menu callback. It returns false in every branch, so the click is never reported as
     * consumed. The consent entry passes false to requestConsent, where initSdks passes true.
     */
    private boolean handleMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_consent:
                ConsentManager consentManager = new ConsentManager();
                consentManager.requestConsent(this, false);
                break;

            case R.id.action_settings:
                openSettings();
                break;

            case R.id.action_privacy:
                openPrivacyPolicy();
                break;

            case R.id.action_terms:
                openTermsOfService();
                break;

            case R.id.action_latestCalls:
                // Any exception from resetLatestCall is printed and swallowed, so the menu click
                // cannot crash the activity.
                try {
                    SdkFacade.resetLatestCall(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * The extra defaults to 0, which matches neither code, so a normal launch opens nothing. A
     * value of 1 opens the cut flow and 2 opens the studio. Both calls pass a null View, which is
     * acceptable because neither handler reads its argument.
     */
    public final void handleLaunchAction() {
        int action = getIntent().getIntExtra(EXTRA_OPEN_FROM_INTENT, 0);
        if (action == ACTION_CUT_AUDIO_CODE) {
            Mp3Cut(null);
        } else if (action == ACTION_MY_STUDIO_CODE) {
            MyStudio(null);
        }
    }

    /**
     * Returns true when the permission this API level relies on is not granted. For example, on
     * API 29 or higher only READ_EXTERNAL_STORAGE is checked; below 29 only WRITE_EXTERNAL_STORAGE
     * is checked.
     */
    public final boolean needsStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        }
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Layout click handler for audio cutting. When permission is missing, the user must tap again
     * after granting it, because the result callback does not resume the flow.
     */
    public void Mp3Cut(View view) {
        if (needsStoragePermission()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ActivityCompat.requestPermissions(this, new String[]{permissionAfterAndroid10[2]}, 2);

            } else {
                ActivityCompat.requestPermissions(this, new String[]{permissionsBeforeAndroid10[2]}, 2);
            }
            return;
        }
        // Audio and video migration are both scheduled before any audio or video feature opens;
        // MyStudio is the one handler that skips this step.
        MigrationScheduler migrationScheduler = MigrationScheduler.INSTANCE;
        migrationScheduler.scheduleAudioMigration(this);
        migrationScheduler.scheduleVideoMigration(this);
        Intent intent = new Intent(getApplicationContext(), AudioSelectActivity.class);
        intent.setAction(CUT_AUDIO_ACTION);
        startActivity(intent);
    }

    public void MyStudio(View view) {
        if (needsStoragePermission()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ActivityCompat.requestPermissions(this, new String[]{permissionAfterAndroid10[2]}, 2);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{permissionsBeforeAndroid10[2]}, 2);
            }
            return;
        }
        Intent myStudio = new Intent(getApplicationContext(), MyStudioActivity.class);
        startActivity(myStudio);
    }

    /**
     * Starts consent, the alarm registration and remote config, then the opt-in flow, and finally
     * starts third-party SDKs tagged "onCreate". The opt-in listener can start them a second time,
     * tagged "optin".
     */
    public final void initSdks() {
        ConsentManager consentManager = new ConsentManager();
        consentManager.requestConsent(this, true);
        ThirdPartyInitializer.registerAlarm(getApplicationContext());
        RemoteConfigFetcher.initRemoteConfig(this);
        OptinManager.startOptinWithListener(this, 0,
                new OptinListener() {
                    @Override
                    public void onShown() {
                        super.onShown();
                        // When the opt-in screen is shown, caller ID is enabled and a consent
                        // event is sent, tagged with IN_APP_EVENT_KEY.
                        SdkFacade.setCallerIdEnabled(MainActivity.this.getApplicationContext(), true);
                        SdkFacade.sendEvent("dau_cellrebel_consent", IN_APP_EVENT_KEY);

                    }

                    @Override
                    public void onScreenChanged(OptinListener.OptinScreen screen) {
                        super.onScreenChanged(screen);
                        // Reaching the location screen starts the third-party SDKs on a background
                        // thread through AsyncTask, keeping that work off the main thread.
                        if (screen.equals(OptinListener.OptinScreen.LOCATION_SCREEN)) {
                            new AsyncTask() {
                                @Override
                                public Object doInBackground(Object... objects) {
                                    ThirdPartyManager.startAll(MainActivity.this.getApplicationContext(), "optin");
                                    return null;
                                }
                            }.execute();
                        }
                    }

                    @Override
                    public void onPermissionResult(String permission,
                                  OptinListener.PermissionStatus status) {
                        super.onPermissionResult(permission, status);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
        ThirdPartyManager.startAll(this, "onCreate");
    }

    /**
     * Called from every onResume. When the stored time reads 0, both reports fire, so the first
     * resume logs a daily event and a session. Otherwise the daily event depends on isPastMidnight
     * and the session event on hasTenMinutesPassed.
     */
    public final void logSessionEvents() {
        if (sessionLogManager.isPastMidnight(System.currentTimeMillis()) || sessionLogManager.getCurrentTime() == 0) {
            sessionLogManager.reportDauEvent();
            sessionLogManager.saveMidnightTime();
            Log.d("SessionLogs", "dauLogged");
        }
        if (sessionLogManager.hasTenMinutesPassed(System.currentTimeMillis()) || sessionLogManager.getCurrentTime() == 0) {
            sessionLogManager.reportSessionEvent();
            Log.d("SessionLogs", "session logged");
        }
        // The resume time is saved unconditionally, so the next resume measures its gap from this
        // one and not from the last logged session.
        sessionLogManager.saveCurrentTime();
    }

    /**
     * Opens the privacy page in a browsable activity. Any failure to start one, such as no browser
     * being installed, is printed and ignored.
     */
    public final void openPrivacyPolicy() {
        Intent defaultBrowser = new Intent();
        defaultBrowser.setAction(Intent.ACTION_VIEW);
        defaultBrowser.addCategory(Intent.CATEGORY_BROWSABLE);
        defaultBrowser.setData(Uri.parse("https://legal.app-publisher.example/privacy-policy/"));
        try {
            startActivity(defaultBrowser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as openPrivacyPolicy, but opens the license agreement page.
     */
    public final void openTermsOfService() {
        Intent defaultBrowser = new Intent();
        defaultBrowser.setAction(Intent.ACTION_VIEW);
        defaultBrowser.addCategory(Intent.CATEGORY_BROWSABLE);
        defaultBrowser.setData(Uri.parse("https://legal.app-publisher.example/end-user-license-agreement/"));
        try {
            startActivity(defaultBrowser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateCellrebelTracking() {
        // Tracking starts only when the remote flag is true and OptinManager.LegalLinks.isDoNotSellEnabled returns false. Otherwise
        // it is explicitly stopped, so each call resets the tracking state.
        if ((FirebaseRemoteConfig.getInstance().getBoolean("cellrebel_enable")) && !(OptinManager.LegalLinks.isDoNotSellEnabled(this))) {
            TrackingManager.startTracking(this);
        } else {
            TrackingManager.stopTracking(this);

        }
    }

    /**
     * Same permission gate and migration scheduling as Mp3Cut, but opens VideoSelectActivity, and
     * that intent carries no action string.
     */
    public void VideoCut(View view) {
        if (needsStoragePermission()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ActivityCompat.requestPermissions(this, new String[]{permissionAfterAndroid10[2]}, 2);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{permissionsBeforeAndroid10[2]}, 2);
            }
            return;
        }
        MigrationScheduler migrationScheduler = MigrationScheduler.INSTANCE;
        migrationScheduler.scheduleAudioMigration(this);
        migrationScheduler.scheduleVideoMigration(this);
        startActivity(new Intent(getApplicationContext(), VideoSelectActivity.class));
    }

    /**
     * Opens AudioSelectActivity with CONVERT_AUDIO_ACTION, after the shared permission gate and
     * migration scheduling.
     */
    public void convertAudio(View view) {
        if (needsStoragePermission()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ActivityCompat.requestPermissions(this, new String[]{permissionAfterAndroid10[2]}, 2);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{permissionsBeforeAndroid10[2]}, 2);
            }
            return;
        }
        MigrationScheduler migrationScheduler = MigrationScheduler.INSTANCE;
        migrationScheduler.scheduleAudioMigration(this);
        migrationScheduler.scheduleVideoMigration(this);
        Intent intent = new Intent(getApplicationContext(), AudioSelectActivity.class);
        intent.setAction(CONVERT_AUDIO_ACTION);
        startActivity(intent);
    }

    /**
     * Opens AudioSelectActivity with MERGE_AUDIO_ACTION, after the shared permission gate and
     * migration scheduling.
     */
    public void mergeAudio(View view) {
        if (needsStoragePermission()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ActivityCompat.requestPermissions(this, new String[]{permissionAfterAndroid10[2]}, 2);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{permissionsBeforeAndroid10[2]}, 2);
            }
            return;
        }
        MigrationScheduler migrationScheduler = MigrationScheduler.INSTANCE;
        migrationScheduler.scheduleAudioMigration(this);
        migrationScheduler.scheduleVideoMigration(this);
        Intent intent = new Intent(getApplicationContext(), AudioSelectActivity.class);
        intent.setAction(MERGE_AUDIO_ACTION);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SDK and consent setup runs before the layout is inflated, so it must not touch any
        // views.
        initSdks();

        setContentView(R.layout.activity_main);


        menuButton = findViewById(R.id.main_img_menu);
        menuButton.setOnClickListener(view -> onMenuButtonClick(view));
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Read from the "firstTimeDialogIsShown" preference; false when the key has never been
        // written.
        firstTimeDialogShown = preferences.getBoolean("firstTimeDialogIsShown", false);

        // Created here because onResume runs after onCreate and calls logSessionEvents, which
        // needs this logger.
        sessionLogManager = new SessionLogger(this);

        // Runs last, after the layout and logger exist, because it may start another activity
        // right away.
        handleLaunchAction();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("MainActivity", "permissions = " + Arrays.toString(permissions) + "," +
                "        grantResults = " + Arrays.toString(grantResults));

        // Collect the short names of all denied permissions, one per line
        String s = "";
        for (int i = 0; i < grantResults.length; ++i) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                // Splits the full permission name on dots and keeps the third part. For example,
                // "android.permission.READ_CONTACTS" gives
                // ["android","permission","READ_CONTACTS"], so name is "READ_CONTACTS".
                String[] p = permissions[i].split("\\.");
                String name = p[2];
                s = s.concat(name).concat("\n");
            }
        }
        // The dialog appears only if at least one permission was denied. When every permission is
        // granted, s stays empty and nothing is shown.
        if (s.trim().length() > 0) {
            AppUtils.showGoToSettingsDialog(this,
                    getResources().getString(R.string.permission_title),
                    getResources().getString(R.string.permission_phone_rationale_unified, s),
                    getResources().getString(R.string.permission_go_to_settings),
                    getResources().getString(R.string.my_own_cancel),
                    false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        logSessionEvents();

    }

    /**
     * Builds the about dialog without a title. All four views share one click handler, and it
     * closes the dialog after any tap.
     */
    public void showDialogAbout(View view) {
        Dialog dialog_info = new Dialog(this);
        dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_info.setContentView(R.layout.dialog_info);
        TextView author = dialog_info.findViewById(R.id.tvAuthorValue);
        TextView privacy = dialog_info.findViewById(R.id.tvChinhSachBaoMat);
        Button ok = dialog_info.findViewById(R.id.okDialogInfo);
        TextView email = dialog_info.findViewById(R.id.emailDialofInfo);
        Button.OnClickListener handler = new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.okDialogInfo:
                        // OK has no action of its own; it only reaches the shared dismiss below.
                        break;

                    case R.id.tvAuthorValue:
                        String url = getString(R.string.website);
                        Intent s = new Intent(Intent.ACTION_VIEW);
                        s.setData(Uri.parse(url));
                        startActivity(s);
                        break;

                    case R.id.emailDialofInfo:
                        String[] recipients = {getString(R.string.email_content)};
                        // ACTION_SENDTO with a mailto URI is meant for email apps. If no activity
                        // can take the chooser, a toast reports the error.
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + recipients[0]));
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.phan_hoi, getString(R.string.app_name)));
                        try {
                            startActivity(Intent.createChooser(emailIntent, "Send feedback"));
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(MainActivity.this, getString(R.string.error_feedback), Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case R.id.tvChinhSachBaoMat:
                        String privacyPolicyUrl = getResources().getString(R.string.privacy_policy_link);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(privacyPolicyUrl));
                        startActivity(intent);

                }
                // Runs after every case, so opening a link or the email app also closes the
                // dialog.
                dialog_info.dismiss();
            }

        };
        author.setOnClickListener(handler);
        privacy.setOnClickListener(handler);
        ok.setOnClickListener(handler);
        email.setOnClickListener(handler);
        dialog_info.show();
    }

    /**
     * Suppresses the RestrictedApi lint check because MenuBuilder and MenuPopupHelper are internal
     * AppCompat classes.
     */
    @SuppressLint("RestrictedApi")
    public void showPopupMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.inflate(R.menu.main_menu);
        popupMenu.setOnMenuItemClickListener(item -> handleMenuItem(item));
        // The menu inflated into the PopupMenu is shown through a MenuPopupHelper so group
        // dividers can be enabled on it. The PopupMenu itself is never shown.
        MenuBuilder actionMenu = (MenuBuilder) popupMenu.getMenu();
        MenuPopupHelper menuDialogHelper = new MenuPopupHelper(this, actionMenu, view);
        actionMenu.setGroupDividerEnabled(true);
        menuDialogHelper.show();
    }

    private void onMenuButtonClick(View view) {
        showPopupMenu(view);
    }

    public void RateApp(View view) {
        AppUtils.rateApp(this, getPackageName());
    }

    /**
     * The settings menu entry does only this: it clears the SdkFacade cache.
     */
    public final void openSettings() {
        SdkFacade.clearCache(this);
    }

    public void ShareApp(View view) {
        AppUtils.shareApp(this, getPackageName());
    }

}
