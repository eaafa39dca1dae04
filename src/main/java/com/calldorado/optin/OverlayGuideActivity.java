/*
 * Shows a short bottom-anchored guide window with the app's icon and name, and closes on any
 * touch, back press or click. On API levels above Q, it logs display events and picks a layout
 * variant from the stored overlay strategy. selectRightAnimation then fills the views for
 * strategies 1 to 3. Otherwise the default guide layout is shown and closes itself after
 * AUTO_CLOSE_DELAY_MS.
 */
package com.calldorado.optin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.transition.Explode;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

public class OverlayGuideActivity extends AppCompatActivity {

    public static final String TAG = "OverlayGuideActivity";
    /**
     * Used only for the default layout's auto-close.
     */
    public static final int AUTO_CLOSE_DELAY_MS = 4000;

    public ConstraintLayout rootLayout;
    public WindowManager.LayoutParams layoutParams;
    public Window window;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch, inside or outside the window, finishes the activity; the event is still
        // dispatched.
        finish();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        window = getWindow();
        // Lets the window show over the lock screen and turn the screen on; NOT_TOUCH_MODAL passes
        // outside touches to windows behind, and WATCH_OUTSIDE_TOUCH still reports them here.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setFinishOnTouchOutside(true);

        int enterAnim = OptinResources.ResAnim.OVERLAY_ENTER;
        overridePendingTransition(enterAnim, 0);
        int sdk = Build.VERSION.SDK_INT;

        window.setEnterTransition(new Explode());
        window.setExitTransition(new Explode());

        super.onCreate(savedInstanceState);
        overridePendingTransition(enterAnim, 0);
        // Logs twice: to Firebase with the strategy name as a parameter, and to OptinAnalytics
        // with the numeric strategy in the event name, e.g. strategy 2 gives
        // "optin2_a11_displayed".
        if (sdk > Build.VERSION_CODES.Q) {
            Bundle bundle = new Bundle();
            bundle.putString("strategy", OptinPrefs.getInstance(this).getOverlayA11StrategyName());
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            firebaseAnalytics.logEvent("optin_a11_displayed", bundle);
            OptinAnalytics.logEvent(
                    getApplicationContext(), "optin" +
                            OptinPrefs.getInstance(this).getOverlayA11Strategy() + "_a11_displayed");
        }

        long overlayStrat = OptinPrefs.getInstance(this).getOverlayA11Strategy();
        // The A11 layout is used only above Q with a strategy above 0; strategy 0 or older
        // versions get the default layout.
        if (sdk > Build.VERSION_CODES.Q && overlayStrat > 0) {
            setContentView(OptinResources.LayoutIds.OVERLAY_GUIDE_A11);
            selectRightAnimation();
        } else {
            setContentView(OptinResources.LayoutIds.OVERLAY_GUIDE);

            setAppIcon(findViewById(OptinResources.ViewIds.OVERLAY_ICON));
            setAppName(findViewById(OptinResources.ViewIds.OVERLAY_APP_NAME));

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        finish();
                    } catch (Exception ignored) {
                    }
                }
            }, AUTO_CLOSE_DELAY_MS);
        }



        // Applied after setContentView: full width, content height, anchored at the bottom, with a
        // light 0.2 dim behind.
        layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.x = 1;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.2f;
        window.setAttributes(layoutParams);

        // Both layouts must provide OVERLAY_ROOT, since its click listener is set without a null
        // check.
        rootLayout = findViewById(OptinResources.ViewIds.OVERLAY_ROOT);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sets the exit animation after super.onDestroy.
        overridePendingTransition(0, OptinResources.ResAnim.OVERLAY_EXIT);
    }



    /**
     * Strategy 0 and unknown values leave the inflated layout as is. 1 fills logo, subtitle and a
     * bold title. 2 reveals the extra view and single icon and hides the others. 3 sets the plain
     * title and arrow icon and copies the app name.
     */
    public final void selectRightAnimation() {
        TextView title = (TextView) findViewById(OptinResources.ViewIds.OVERLAY_TITLE_TEXT);
        TextView subTitle = (TextView) findViewById(OptinResources.ViewIds.OVERLAY_SUBTITLE_TEXT);

        AppCompatImageView icon = findViewById(OptinResources.ViewIds.OVERLAY_ICON_SINGLE);
        AppCompatImageView logo = findViewById(OptinResources.ViewIds.OVERLAY_ICON_FIRST);
        AppCompatImageView arrow = findViewById(OptinResources.ViewIds.OVERLAY_ICON_THIRD);

        long strat = OptinPrefs.getInstance(this).getOverlayA11Strategy();
        Log.d(TAG, "selectRightAnimation: " + strat);
        switch ((int) strat) {
            case 0:
                break;

            case 1:
                setAppIcon(logo);
                setAppName(subTitle);
                setAppNameWithBold(title);

                break;

            case 2:

                findViewById(OptinResources.ViewIds.OVERLAY_EXTRA).setVisibility(View.VISIBLE);

                logo.setVisibility(View.GONE);
                arrow.setVisibility(View.GONE);
                subTitle.setVisibility(View.GONE);

                icon.setVisibility(View.VISIBLE);

                setAppIcon(icon);

                title.setGravity(Gravity.START);

                setAppNameWithBold(title);
                break;


            case 3:
                setAppIcon(logo);
                setAppName(subTitle);

                title.setText(getString(OptinResources.StringIds.OVERLAY_TITLE));

                arrow.setImageResource(OptinResources.Drawables.OVERLAY_ARROW_ICON);
                copyAppNameToClipboard();
                break;

            default:
                break;
        }
    }

    public final void copyAppNameToClipboard() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(
                Context.CLIPBOARD_SERVICE);
        String copiedText = OptinUtils.getAppName(this);

        ClipData clip =
                ClipData.newPlainText("App name", copiedText);

        // getSystemService may return null, so the clip is set only when a clipboard exists.
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
    }

    public final void setAppName(TextView view) {
        view.setText(OptinUtils.getAppName(this));
    }

    public final void setAppNameWithBold(TextView view) {
        String appName = OptinUtils.getAppName(this);
        String translatedStr = getString(OptinResources.StringIds.OVERLAY_BODY_TEMPLATE);
        // Fills the "app-name" placeholder, then bolds the first occurrence of the name. Example:
        // template "Find app-name here" with name "Foo" gives "Find Foo here" with characters 5 to
        // 8 bold.
        translatedStr = translatedStr.replace("app-name", appName);
        int start = translatedStr.indexOf(appName);
        Spannable str = new SpannableStringBuilder(translatedStr);
        str.setSpan(new StyleSpan(Typeface.BOLD), start, start + appName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(str);
    }

    public final void setAppIcon(AppCompatImageView view) {
        try {
            view.setImageDrawable(
                    getPackageManager().getApplicationIcon(this.getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
