/*
 * Static entry points that forward each call to DeveloperFeatureHandler.INSTANCE, or to
 * SdkDeviceUtils.INSTANCE for the data check. They add no logic of their own apart from the
 * default-argument bridge. What each call does is decided by the handler method it forwards to,
 * and that method's name can differ from the facade method's name. Switch states travel as maps
 * keyed by SwitchKey, and each key carries its preference key string.
 */
package com.calldorado.sdk;

import android.content.Context;

import androidx.compose.animation.ExperimentalAnimationApi;
import androidx.compose.material.ExperimentalMaterialApi;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.ExperimentalComposeUiApi;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.calldorado.sdk.util.SdkDeviceUtils;

@StabilityInferred(parameters = 0)
public final class SdkFacade {

	public static final int STABLE = 0;
	@NotNull
	public static final SdkFacade INSTANCE;

	@ExperimentalAnimationApi
	@ExperimentalMaterialApi
	@ExperimentalComposeUiApi
	@JvmStatic
	public static final void clearCache(@NotNull Context context) {
		// This method itself only forwards to the handler's showSettings.
		DeveloperFeatureHandler.INSTANCE.showSettings(context);
	}

	@ExperimentalAnimationApi
	@ExperimentalMaterialApi
	@ExperimentalComposeUiApi
	@JvmStatic
	public static final void resetLatestCall(@NotNull Context context) {
		// Two handler calls in sequence: loadAds first, then showAftercall with the label
		// latest_call.
		DeveloperFeatureHandler developerFeatureHandler = DeveloperFeatureHandler.INSTANCE;
		developerFeatureHandler.loadAds(context);
		developerFeatureHandler.showAftercall(context, "latest_call");
	}

	@JvmStatic
	public static final void setFeature(@NotNull Context context, boolean enabled) {
		DeveloperFeatureHandler.INSTANCE.setCcpa(context, enabled);
	}

	@JvmStatic
	public static final void enableFeatures() {
		DeveloperFeatureHandler.INSTANCE.updateConfig();
	}

	@ExperimentalAnimationApi
	@ExperimentalMaterialApi
	@ExperimentalComposeUiApi
	@JvmStatic
	public static final boolean isCallerIdActive(@NotNull Context context) {
		// The handler receives the application context rather than the given one, so a short-lived
		// Activity context is not passed on.
		return DeveloperFeatureHandler.INSTANCE.initialize(context.getApplicationContext());
	}

	@JvmStatic
	public static final void setCallerIdEnabled(@NotNull Context context, boolean accepted) {
		DeveloperFeatureHandler.INSTANCE.setOptinAccepted(context, accepted);
	}

	@JvmStatic
	public static final void checkPermissions(@NotNull Context context, @NotNull Function1<? super Boolean, Unit> callback) {
		// The result is delivered through callback rather than returned.
		SdkDeviceUtils.INSTANCE.checkDataEnabledAsync(context, callback);
	}

	@JvmStatic
	public static final void refresh() {
		DeveloperFeatureHandler.INSTANCE.completeLoading();
	}

	@JvmStatic
	public static final void disableFeatures() {
		DeveloperFeatureHandler.INSTANCE.updatePremiumUsers();
	}

	@JvmStatic
	@NotNull
	public static final Map<SwitchKey, Boolean> getSwitchStates() {
		// Reads switch states from getFeatureSwitches as a map from SwitchKey to enabled flag.
		return DeveloperFeatureHandler.INSTANCE.getFeatureSwitches();
	}

	@JvmStatic
	public static final void setSwitchStates(@Nullable Map<SwitchKey, Boolean> map) {
		// Accepts null and passes it unchanged to applyFeatureSwitches.
		DeveloperFeatureHandler.INSTANCE.applyFeatureSwitches(map);
	}

	@JvmStatic
	public static final int getIntValue(@NotNull String key, int defaultValue) {
		return DeveloperFeatureHandler.INSTANCE.getAppConfigInt(key, defaultValue);
	}

	@JvmStatic
	public static final long getLongValue(@NotNull String key, long defaultValue) {
		return DeveloperFeatureHandler.INSTANCE.getAppConfigLong(key, defaultValue);
	}

	@JvmStatic
	@NotNull
	public static final String getStringValue(@NotNull String key, @NotNull String defaultValue) {
		return DeveloperFeatureHandler.INSTANCE.getAppConfigString(key, defaultValue);
	}

	@JvmStatic
	public static final boolean getBooleanValue(@NotNull String key, boolean defaultValue) {
		return DeveloperFeatureHandler.INSTANCE.getAppConfigBoolean(key, defaultValue);
	}

	@JvmStatic
	public static final boolean isEnabled() {
		// Enabled here means the handler's ready flag.
		return DeveloperFeatureHandler.INSTANCE.getReady();
	}

	@JvmStatic
	public static final boolean fetchValue(@NotNull String key, boolean defaultValue, @NotNull Function3<? super String, ? super String, ? super Boolean, Unit> callback) {
		// Returns the boolean from searchWithRateLimit, while callback separately receives two
		// strings and a boolean.
		return DeveloperFeatureHandler.INSTANCE.searchWithRateLimit(key, defaultValue, callback);
	}

	@JvmStatic
	public static final void saveString(@NotNull Context context, @NotNull String value) {
		DeveloperFeatureHandler.INSTANCE.sendSpam(context, value);
	}

	@JvmStatic
	public static final void sendEvent(@NotNull String name, @NotNull String value) {
		// Passes a fresh empty map so the handler always gets a non-null params map.
		DeveloperFeatureHandler.INSTANCE.sendStat(name, value, new HashMap<>());
	}

	@JvmStatic
	public static final void sendEventWithParams(@NotNull String name, @NotNull String value, @NotNull HashMap<String, String> params) {
		DeveloperFeatureHandler.INSTANCE.sendStat(name, value, params);
	}

	// Default-argument bridge: bit 4 of the mask means the params map was omitted
	public static void sendEventWithParams$default(String name, String value, HashMap params, int mask, Object marker) {
		// Example: with mask 4, 4 & 4 is nonzero, so params becomes a new empty map; with mask 0
		// the passed map is kept.
		if ((mask & 4) != 0) {
			params = new HashMap();
		}
		sendEventWithParams(name, value, params);
	}

	static {
		// INSTANCE is assigned when the class is initialized. The only instance member,
		// observeEnabled, is reached through it.
		SdkFacade sdkFacade = new SdkFacade();
		INSTANCE = sdkFacade;
	}

	public final void observeEnabled(@NotNull MutableStateFlow<Boolean> flow) {
		// Hands the caller's flow to the handler through setStatusFlow.
		DeveloperFeatureHandler.INSTANCE.setStatusFlow(flow);
	}

	/**
	 * Each constant carries the preference key string that identifies its switch.
	 */
	public enum SwitchKey {
		MISSED_CALL("pref_switch_missed_call"),
		COMPLETED_CALL("pref_switch_completed_call"),
		NO_ANSWER_CALL("pref_switch_no_answer"),
		UNKNOWN_CALL("pref_switch_unknown_caller"),
		CALLER_ID_FOR_CONTACTS("pref_switch_show_in_phonebook"),
		LOCATION_ENABLED("pref_switch_location");

		@NotNull
		public final String prefKey;

		SwitchKey(String prefKey) {
			this.prefKey = prefKey;
		}

		/**
		 * Builds a new array in declaration order on every call, so a caller may change it without
		 * affecting others.
		 */
		public static final SwitchKey[] all() {
			return new SwitchKey[]{MISSED_CALL, COMPLETED_CALL, NO_ANSWER_CALL, UNKNOWN_CALL, CALLER_ID_FOR_CONTACTS, LOCATION_ENABLED};
		}

		@NotNull
		public final String getPrefKey() {
			return this.prefKey;
		}
	}
}
