/*
 * Shows a screen where the user turns a switch on to opt out of selling their data under the
 * privacy law given in an intent extra, and stores and announces that choice. onCreate reads the
 * law, decides once per install whether this is the first visit, logs analytics events, fills the
 * shared opt-in layout with the law's text, and wires the switch. Turning the switch on opens a
 * confirm dialog, and its ResultListener outcome either keeps the switch on or flips it back. Each
 * result goes through applyDataSellState, which saves the value in OptinPrefs, logs events and
 * sends an explicit broadcast to each matching receiver. Leaving with back saves and broadcasts
 * the switch position again.
 */
package com.calldorado.optin;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.calldorado.optin.databinding.OptInStepBinding;
import com.calldorado.optin.model.PrivacyLaw;

import java.util.List;

public class DoNotSellMyDataActivity extends FragmentActivity {

    public static final String TAG = "DoNotSellMyDataActivity";

    /**
     * Intent extra key whose value must be a PrivacyLaw; a missing value becomes NONE, which shows
     * no law text and logs no events.
     */
    public static final String EXTRA_LEGISLATION = "legislation";

    /**
     * Set only at the second setContentView in onCreate; every later method reads views through
     * it, so none may run before that point.
     */
    private OptInStepBinding binding;
    /**
     * True only for the launch that met the fresh-install condition in onCreate. It is not saved,
     * so a recreation such as a rotation sets it back to false because the prefs flag is already
     * set.
     */
    private boolean firstVisit = false;
    private PrivacyLaw legislation = PrivacyLaw.NONE;

    /**
     * Persists the switch position and announces it with an implicit broadcast;
     * FLAG_INCLUDE_STOPPED_PACKAGES lets receivers in stopped apps get it too. Switch changes
     * already sent explicit broadcasts, so a receiver can see the same value more than once.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        boolean isChecked = ((SwitchCompat)binding.getRoot().findViewById(R.id.sellSwitch)).isChecked();
        OptinPrefs.getInstance(this).setSellMyInfoEnabled(isChecked);

        Intent i = new Intent("ccpaOptinCalldorado");
        i.putExtra("ccpaState", isChecked);
        i.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        sendBroadcast(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activityLayout);

        // API 33 adds the typed getSerializableExtra overload; older versions use the untyped call
        // and rely on the cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            legislation = (PrivacyLaw) getIntent().getSerializableExtra(EXTRA_LEGISLATION, PrivacyLaw.class);
        } else {
            legislation = (PrivacyLaw) getIntent().getSerializableExtra(EXTRA_LEGISLATION);
        }
        if (legislation == null) legislation = PrivacyLaw.NONE;

        // The first visit is only counted once, on the first opt-in of a fresh install
        if (!OptinUtils.isAppUpdated(this) && OptinPrefs.getInstance(this).getOptinCount() == 1 && !OptinPrefs.getInstance(this).isCcpaActivityShown()) {
            // Setting the flag here makes any later onCreate see it, so firstVisit is true on at
            // most one launch per install.
            OptinPrefs.getInstance(this).setCcpaActivityShown();
            firstVisit = true;
        }

        // Each law logs a one-time first variant only on the first visit, and below it the plain
        // variant on every opening of the screen.
        if (firstVisit) {
            switch (legislation) {
                case CCPA:
                    OptinAnalytics.logEvent(this, "optin_ccpa_dontsale_pressed_first");
                    break;

                case CPA:
                    OptinAnalytics.logEvent(this, "optin_cpa_dontsale_pressed_first");
                    break;

                case VCDPA:
                    OptinAnalytics.logEvent(this, "optin_vcdpa_dontsale_pressed_first");
                    break;

                case CTDPA:
                    OptinAnalytics.logEvent(this, "optin_ctdpa_dontsale_pressed_first");
                    break;
                default:
                    break;
            }
        }

        switch (legislation) {
            case CCPA:
                OptinAnalytics.logEvent(this, "optin_ccpa_dontsale_pressed");
                break;

            case CPA:
                OptinAnalytics.logEvent(this, "optin_cpa_dontsale_pressed");
                break;

            case VCDPA:
                OptinAnalytics.logEvent(this, "optin_vcdpa_dontsale_pressed");
                break;

            case CTDPA:
                OptinAnalytics.logEvent(this, "optin_ctdpa_dontsale_pressed");
                break;
            default:
                break;
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activityLayout);
        // Views are looked up from the binding root, which exists only after the data-binding
        // setContentView above.
        binding.getRoot().findViewById(R.id.closeButton).setBackground(getResources().getDrawable(R.drawable.screenBackground));

        // Hides the opt-in step's icon and progress bar before the law text is filled in, so the
        // shared layout shows only header, text, divider and switch.
        showSwitchLayout();
        showLegislationText();

        ((SwitchCompat)binding.getRoot().findViewById(R.id.sellSwitch)).setChecked(OptinPrefs.getInstance(this).isSellMyInfoEnabled());

        ((SwitchCompat)binding.getRoot().findViewById(R.id.sellSwitch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on saves nothing yet; the value is applied only after the
                // dialog answers. Turning it off applies false at once.
                if (isChecked) {
                    // The considered-first event needs both firstVisit and the persistent flag, so
                    // toggling the switch again and again on that visit logs it once.
                    if (firstVisit && !OptinPrefs.getInstance(DoNotSellMyDataActivity.this).isCcpaDontSaleConsidered()) {
                        OptinPrefs.getInstance(DoNotSellMyDataActivity.this).setCcpaDontSaleConsidered();
                        switch (legislation) {
                            case CCPA:
                                OptinAnalytics.logEvent(DoNotSellMyDataActivity.this, "optin_ccpa_dontsale_considered_first");
                                break;

                            case CPA:
                                OptinAnalytics.logEvent(DoNotSellMyDataActivity.this, "optin_cpa_dontsale_considered_first");
                                break;

                            case VCDPA:
                                OptinAnalytics.logEvent(DoNotSellMyDataActivity.this, "optin_vcdpa_dontsale_considered_first");
                                break;

                            case CTDPA:
                                OptinAnalytics.logEvent(DoNotSellMyDataActivity.this, "optin_ctdpa_dontsale_considered_first");
                                break;
                            default:
                                break;
                        }
                    }

                    switch (legislation) {
                        case CCPA:
                            OptinAnalytics.logEvent(DoNotSellMyDataActivity.this, "optin_ccpa_dontsale_considered");
                            break;

                        case CPA:
                            OptinAnalytics.logEvent(DoNotSellMyDataActivity.this, "optin_cpa_dontsale_considered");
                            break;

                        case VCDPA:
                            OptinAnalytics.logEvent(DoNotSellMyDataActivity.this, "optin_vcdpa_dontsale_considered");
                            break;

                        case CTDPA:
                            OptinAnalytics.logEvent(DoNotSellMyDataActivity.this, "optin_ctdpa_dontsale_considered");
                            break;
                        default:
                            break;
                    }

                    // The listener runs on a button or back press in the dialog, after this
                    // callback has returned.
                    showConfirmDialog(new ResultListener() {
                        @Override
                        public void onResult(final Outcome outcome) {
                            switch (outcome) {
                                case DISABLED:
                                    applyDataSellState(true);
                                    break;

                                // Cancelling sets the switch back to off so the screen matches the
                                // false value that is stored.
                                case CANCELLED:
                                    SwitchCompat sw = findViewById(R.id.sellSwitch);
                                    sw.setChecked(false);
                                    applyDataSellState(false);
                                    break;

                                default:
                                    break;
                            }
                        }
                    });
                } else {
                    applyDataSellState(false);
                }
            }
        });

        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();

        binding.getRoot().findViewById(R.id.closeButton).setOnClickListener(this::onCloseClicked);
    }

    /**
     * Finishing here skips onBackPressed's save and broadcast; whatever the switch handler already
     * applied stays stored.
     */
    private void onCloseClicked(View v){
        finish();
    }

    /**
     * Stores the given value as the sell-my-info preference, logs enabled events only when it is
     * true, and broadcasts it whatever its value. Example: confirming in the dialog passes true,
     * logs the law's enabled event (and the first variant once on the first visit), then
     * broadcasts true.
     */
    private void applyDataSellState(final boolean disable) {
        Log.d(TAG, "disableDataSell: " + disable);

        OptinPrefs.getInstance(this).setSellMyInfoEnabled(disable);

        if (disable) {
            // Same one-time pattern as the other first events: firstVisit limits it to the first
            // launch, the prefs flag to one time.
            if (firstVisit && !OptinPrefs.getInstance(this).isDataSellEnabledFirst()) {
                OptinPrefs.getInstance(this).setDataSellEnabledFirst();
                switch (legislation) {
                    case CCPA:
                        OptinAnalytics.logEvent(this, "optin_ccpa_dontsale_enabled_first");
                        break;

                    case CPA:
                        OptinAnalytics.logEvent(this, "optin_cpa_dontsale_enabled_first");
                        break;

                    case VCDPA:
                        OptinAnalytics.logEvent(this, "optin_vcdpa_dontsale_enabled_first");
                        break;

                    case CTDPA:
                        OptinAnalytics.logEvent(this, "optin_ctdpa_dontsale_enabled_first");
                        break;
                    default:
                        break;
                }
            }

            switch (legislation) {
                case CCPA:
                    OptinAnalytics.logEvent(this, "optin_ccpa_dontsale_enabled");
                    break;

                case CPA:
                    OptinAnalytics.logEvent(this, "optin_cpa_dontsale_enabled");
                    break;

                case VCDPA:
                    OptinAnalytics.logEvent(this, "optin_vcdpa_dontsale_enabled");
                    break;

                case CTDPA:
                    OptinAnalytics.logEvent(this, "optin_ctdpa_dontsale_enabled");
                    break;

                default:
                    break;
            }
        }

        sendCcpaStateBroadcast(disable);
    }

    // Sends the new state explicitly to every receiver registered for the state change action
    private void sendCcpaStateBroadcast(boolean disable) {
        // queryBroadcastReceivers with flags 0 lists every receiver declared for the action, in
        // any package; if there are none, nothing is sent. Any exception, from the query or from a
        // send, is printed and ends the remaining sends.
        try {
            Intent stateChangeIntent = new Intent("optin.action.ccpa.STATE_CHANGED");
            List<ResolveInfo> allreceivers = getPackageManager().queryBroadcastReceivers(stateChangeIntent, 0);

            for (ResolveInfo resolveInfo : allreceivers) {
                String className = resolveInfo.activityInfo.name;
                String packageName = resolveInfo.activityInfo.applicationInfo.packageName;

                ComponentName cn = new ComponentName(packageName, className);

                // One Intent is reused; the extra and component are overwritten on each pass, so
                // each send targets exactly one receiver.
                stateChangeIntent.putExtra("ccpaState", disable);
                stateChangeIntent.setComponent(cn);

               sendBroadcast(stateChangeIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the app name in the header and the law text in the body, and makes part of the title
     * string a link that opens the privacy policy page with ACTION_VIEW.
     */
    private void showCcpaText() {
        binding.headerText.setText(OptinUtils.getAppName(this));
        binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        binding.bodyText.setText(R.string.ccpaBodyText);


        SpannableString ss = new SpannableString(getString(R.string.ccpaText));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://legal.optin.example/privacy-policy/"));
                startActivity(browserIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The span keeps the link color but drops the underline a ClickableSpan draws by
                // default.
                ds.setUnderlineText(false);
            }
        };
        // The clickable range is fixed at characters 210 to 223 of the string resource, so the
        // string must be at least 224 characters long or setSpan throws, and rewording the text
        // moves the link.
        ss.setSpan(clickableSpan, 210, 224, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.titleText.setText(ss);
        // LinkMovementMethod makes the TextView pass taps to the span; the transparent highlight
        // hides the color a press would otherwise show.
        binding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.titleText.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Same steps as showCcpaText with this law's strings.
     */
    private void showCpaText() {
        binding.headerText.setText(OptinUtils.getAppName(this));
        binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        binding.bodyText.setText(R.string.cpaBodyText);


        SpannableString ss = new SpannableString(getString(R.string.cpaText));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://legal.optin.example/privacy-policy/"));
                startActivity(browserIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // Fixed range 162 to 175; the string must be at least 176 characters long.
        ss.setSpan(clickableSpan, 162, 176, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.titleText.setText(ss);
        binding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.titleText.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Same steps as showCcpaText with this law's strings.
     */
    private void showVcdpaText() {
        binding.headerText.setText(OptinUtils.getAppName(this));
        binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        binding.bodyText.setText(R.string.vcdpaBodyText);


        SpannableString ss = new SpannableString(getString(R.string.vcdpaText));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://legal.optin.example/privacy-policy/"));
                startActivity(browserIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // Fixed range 166 to 179; the string must be at least 180 characters long.
        ss.setSpan(clickableSpan, 166, 180, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.titleText.setText(ss);
        binding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.titleText.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Same steps as showCcpaText with this law's strings.
     */
    private void showCtdpaText() {
        binding.headerText.setText(OptinUtils.getAppName(this));
        binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        binding.bodyText.setText(R.string.ctdpaBodyText);


        SpannableString ss = new SpannableString(getString(R.string.ctdpaText));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://legal.optin.example/privacy-policy/"));
                startActivity(browserIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // Fixed range 169 to 182; the string must be at least 183 characters long.
        ss.setSpan(clickableSpan, 169, 183, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.titleText.setText(ss);
        binding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.titleText.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * For NONE, and any other value, the layout keeps the text it has by default.
     */
    private void showLegislationText() {
        switch (legislation) {
            case CCPA:
                showCcpaText();
                break;

            case CPA:
                showCpaText();
                break;

            case VCDPA:
                showVcdpaText();
                break;

            case CTDPA:
                showCtdpaText();
                break;

            default:
                break;
        }
    }

    private void showSwitchLayout() {
        binding.iconView.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.GONE);
        binding.divider.setVisibility(View.VISIBLE);
        binding.headerText.setBackground(null);
    }

    /**
     * Builds a confirm dialog whose listener gets DISABLED from the confirm button and CANCELLED
     * from the cancel button or the back key; touches outside do nothing, so only these paths
     * close it.
     */
    private void showConfirmDialog(final ResultListener resultListener) {
        final Dialog dialog = new Dialog(this, R.style.dialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialogLayout, null));
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            // Width is the screen width less a 48 dp margin and height wraps the content; the null
            // check guards a dialog with no window.
            dialog.getWindow().setLayout(OptinUtils.getScreenWidth(this) - OptinUtils.dpToPx(this, 48), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
            // A transparent window background lets the inflated layout's own background show as
            // the dialog's shape.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        Button disableButton = dialog.findViewById(R.id.confirmButton);
        // Clearing the transformation method shows the button text as written, without any
        // all-caps transformation from the button style.
        disableButton.setTransformationMethod(null);
        Button cancelButton = dialog.findViewById(R.id.cancelButton);
        cancelButton.setTransformationMethod(null);

        final TextView dialogTitle = dialog.findViewById(R.id.dialogTitle);

        AppCompatImageView icon = dialog.findViewById(R.id.dialogIcon);
        // Tints the icon's drawable with the icon color before the dialog is shown.
        icon.setImageDrawable(OptinUtils.tintDrawable(icon.getDrawable(), getResources().getColor(R.color.iconTint)));

        cancelButton.setVisibility(View.VISIBLE);
        dialogTitle.setText(R.string.dialogMessage);
        disableButton.setText(R.string.disableButtonText);
        dialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        disableButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        cancelButton.setText(R.string.cancelButtonText);

        disableButton.setOnClickListener(view -> onDisableClicked(resultListener, dialog, view));

        cancelButton.setOnClickListener(view -> onCancelClicked(resultListener, dialog, view));

        // Back cancels the dialog; every key event is consumed
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        resultListener.onResult(ResultListener.Outcome.CANCELLED);
                        dialog.dismiss();
                }
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Static helpers take everything they use as arguments; each reports its outcome before
     * dismissing the dialog.
     */
    private static void onDisableClicked(ResultListener resultListener, Dialog dialog, View view) {
        resultListener.onResult(ResultListener.Outcome.DISABLED);
        dialog.dismiss();
    }

    private static void onCancelClicked(ResultListener resultListener, Dialog dialog, View view) {
        resultListener.onResult(ResultListener.Outcome.CANCELLED);
        dialog.dismiss();
    }

    /**
     * Carries the confirm dialog's answer back to the switch handler, which maps each Outcome to a
     * call of applyDataSellState.
     */
    public interface ResultListener {
        enum Outcome {
            CANCELLED,
            DISABLED
        }
        void onResult(Outcome outcome);
    }
}
