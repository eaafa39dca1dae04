package com.calldorado.optin;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.calldorado.optin.databinding.OptInStepBinding;

/**
 * CPRA "limit the use of my sensitive personal information" screen. The switch is kept in
 * OptinPrefs (cpra_limit_use_enabled); while it is on, the location page asks for coarse location
 * only.
 */
public class CpraLimitDataActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OptinPrefs prefs = OptinPrefs.getInstance(this);
        if (!prefs.isCpraActivityShown()) {
            prefs.setCpraActivityShown();
            OptinAnalytics.logEvent(this, "optin_cpra_limituse_pressed_first");
        }
        OptinAnalytics.logEvent(this, "optin_cpra_limituse_pressed");

        OptInStepBinding binding = DataBindingUtil.setContentView(this, R.layout.activityLayout);
        binding.iconView.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.GONE);
        binding.headerText.setText(OptinUtils.getAppName(this));
        binding.titleText.setText(R.string.limitSwitchText);
        binding.bodyText.setText(R.string.ccpaBodyText);

        SwitchCompat limitSwitch = binding.getRoot().findViewById(R.id.sellSwitch);
        limitSwitch.setText(R.string.limitSwitchText);
        limitSwitch.setChecked(prefs.isCpraLimitUseEnabled());
        limitSwitch.setOnCheckedChangeListener((button, checked) -> {
            prefs.setCpraLimitUseEnabled(checked);
            if (!prefs.isCpraLimitUseToggled()) {
                prefs.setCpraLimitUseToggled();
                OptinAnalytics.logEvent(this, "optin_cpra_limituse_toggled_first");
            }
            OptinAnalytics.logEvent(this, "optin_cpra_limituse_toggled");
            if (checked) {
                if (!prefs.isCpraLimitUseEnabledFirst()) {
                    prefs.setCpraLimitUseEnabledFirst();
                    OptinAnalytics.logEvent(this, "optin_cpra_limituse_enabled_first");
                }
                OptinAnalytics.logEvent(this, "optin_cpra_limituse_enabled");
            }
        });
        binding.getRoot().findViewById(R.id.closeButton).setOnClickListener(v -> finish());
    }
}
