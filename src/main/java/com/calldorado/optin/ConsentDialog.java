/*
 * Builds and shows a consent update dialog with the app's icon, its name and a consent text in
 * which the privacy policy, EULA and license agreement phrases become clickable links.
 * createDialog wires the accept button to onAcceptClicked and the dialog's key events to
 * onBackKey. Both handlers report to the caller's ConsentListener and then dismiss the dialog.
 * Creating the dialog already writes state: it clears the consent-update shown-first flag in
 * OptinPrefs and stores flow_key = 1 in the default SharedPreferences, while accepting stores
 * accepted_key = true.
 */
package com.calldorado.optin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.calldorado.optin.lists.ThirdPartyList;
import com.calldorado.optin.model.LinkifyModel;

public class ConsentDialog {

    public static final String TAG = "a0";

    /**
     * Callback for the two ways the dialog closes; each method is called just before the dialog
     * dismisses itself.
     */
    public interface ConsentListener {
        void onAccept();

        void onBack();
    }

    /**
     * Instance entry point that only delegates; the returned dialog is already showing.
     */
    public Dialog showDialog(final Context context, final ConsentListener listener) {
        return createDialog(context, listener);
    }

    public static Dialog createDialog(final Context context, final ConsentListener listener) {
        Dialog dialog = new Dialog(context);
        // The title feature has to be requested before setContentView, otherwise the platform
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(OptinResources.LayoutIds.consent_update_dialog, null);
        dialog.setContentView(v);
        // Outside touches do nothing, so the accept button and the back key handled below are the
        // ways to close it.
        dialog.setCanceledOnTouchOutside(false);
        // Guarded because getWindow may return null: full width, content height, centered.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
        Button acceptButton = dialog.findViewById(OptinResources.ViewIds.accept_button);
        TextView appNameTextview = dialog.findViewById(OptinResources.ViewIds.app_name);
        // wholeTextToMatch is true, so each localized phrase is used as the regex itself and its
        // first occurrence in consent_update_text is replaced by a link span. No listener is
        // passed, so a click only opens the browser and logs the model's event. The EULA and
        // license agreement phrases share one URL and one event.
        SpannableStringBuilder spannableStringBuilder =
                OptinUtils.highlightLinks(
                        context,
                        null,
                        context.getString(OptinResources.StringIds.consent_update_text),
                        true,
                        new LinkifyModel(
                                context.getString(OptinResources.StringIds.privacy_policy),
                                "https://legal.vendor.example/privacy-policy/",
                                "optin_more_info_privacy"),
                        new LinkifyModel(
                                context.getString(OptinResources.StringIds.eula),
                                "https://legal.vendor.example/end-user-license-agreement/",
                                "optin_more_info_eula"),
                        new LinkifyModel(
                                context.getString(OptinResources.StringIds.license_agreement),
                                "https://legal.vendor.example/end-user-license-agreement/",
                                "optin_more_info_eula"));
        TextView linkTextView = (TextView) dialog.findViewById(OptinResources.ViewIds.consent_text);
        linkTextView.setText(spannableStringBuilder);
        linkTextView.setMovementMethod(LinkMovementMethod.getInstance());

        ImageView logoImageView = (ImageView) dialog.findViewById(OptinResources.ViewIds.app_icon);
        // If the package lookup fails, the image keeps whatever the layout set.
        try {
            logoImageView.setImageDrawable(context.getPackageManager().getApplicationIcon(context.getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        appNameTextview.setText(OptinUtils.getAppName(context));
        Log.d(TAG, "showDialog: ");

        // Only logs; the stored third-party list does not change the dialog.
        if (ThirdPartyList.restoreListFromPref(context).getThirdPartyConsentLater() != null) {
            Log.d(TAG, "showDialog: show never");
        }

        OptinPrefs optinPrefs = OptinPrefs.getInstance(context);
        // Cleared on the first creation of the dialog, whether or not the user later accepts.
        if (optinPrefs.isConsentDialogUpdateShownFirst()) {
            optinPrefs.setConsentDialogUpdateShownFirst(false);
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Written on every creation, before any button is pressed.
        preferences.edit().putInt("flow_key", 1).apply();
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAcceptClicked(optinPrefs, context, preferences, listener, dialog, v);
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                return onBackKey(context, listener, dialog, dialogInterface, keyCode, event);
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Returns true for every key, so the dialog consumes all key events it receives. Only the back
     * key logs the back event, calls onBack and dismisses.
     */
    public static boolean onBackKey(
            Context context,
            ConsentListener listener,
            Dialog dialog,
            DialogInterface dialogInterface,
            int keyCode,
            KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            OptinAnalytics.logEvent(context, "optin_consent_dialog_update_back");
            listener.onBack();
            dialog.dismiss();
        }
        return true;
    }

    /**
     * The accepted-first event is logged only while the accepted-first flag is unset and
     * markFlagShown for that key returns false. The flag is then set unconditionally, so later
     * accepts log only optin_consent_dialog_update_accepted. The listener runs before dismiss.
     */
    public static void onAcceptClicked(OptinPrefs optinPrefs, Context context,
                                       SharedPreferences preferences,
                                       ConsentListener listener, Dialog dialog, View view) {
        if (!optinPrefs.isConsentDialogUpdateAcceptedFirst()&&
                !optinPrefs.markFlagShown("optin_consent_dialog_update_accepted_first")) {
            OptinAnalytics.logEvent(context, "optin_consent_dialog_update_accepted_first");
        }
        optinPrefs.setConsentDialogUpdateAcceptedFirst(true);
        OptinAnalytics.logEvent(context, "optin_consent_dialog_update_accepted");
        preferences.edit().putBoolean("accepted_key", true).apply();
        listener.onAccept();
        dialog.dismiss();
    }
}
