/*
 * Defines the fixed string keys this opt-in code uses as event names. They are grouped by privacy
 * notice, notification step, permission request, info link, call to action, screen and confirmed
 * grant. Every field is a public static final String set from a literal, so each is a compile-time
 * constant that Java copies into any class that reads it; a changed value reaches a caller only
 * once that caller is recompiled. The class holds no state and no methods, and each value is its
 * constant's name in lower case, so a key found in recorded data maps straight back to its field.
 */
package com.calldorado.optin;

/**
 * Only static constants live here, so code refers to them through the class name, as in
 * OptInEventNames.OPTIN_SHOWN; nothing needs an instance.
 */
public class OptInEventNames {

    /**
     * Notice keys come in sets of four per regime: shown, dontsale pressed, dontsale considered
     * and dontsale enabled. The set repeats below for ccpa, vcdpa and ctdpa with only the regime
     * segment changed, so the four keys of one regime differ from another's only in that segment.
     */
    public final static String OPTIN_CPA_SHOWN = "optin_cpa_shown";
    public final static String OPTIN_CPA_DONTSALE_PRESSED = "optin_cpa_dontsale_pressed";
    public final static String OPTIN_CPA_DONTSALE_CONSIDERED = "optin_cpa_dontsale_considered";

    public final static String OPTIN_CPA_DONTSALE_ENABLED = "optin_cpa_dontsale_enabled";

    public final static String OPTIN_CCPA_SHOWN = "optin_ccpa_shown";
    public final static String OPTIN_CCPA_DONTSALE_PRESSED = "optin_ccpa_dontsale_pressed";
    public final static String OPTIN_CCPA_DONTSALE_CONSIDERED = "optin_ccpa_dontsale_considered";

    public final static String OPTIN_CCPA_DONTSALE_ENABLED = "optin_ccpa_dontsale_enabled";



    /**
     * The cpra set breaks the pattern: its action is limituse rather than dontsale, and its third
     * key is toggled rather than considered. Code that matches regimes by string pattern has to
     * treat cpra separately.
     */
    public final static String OPTIN_CPRA_SHOWN = "optin_cpra_shown";
    public final static String OPTIN_CPRA_LIMITUSE_PRESSED = "optin_cpra_limituse_pressed";
    public final static String OPTIN_CPRA_LIMITUSE_TOGGLED = "optin_cpra_limituse_toggled";
    public final static String OPTIN_CPRA_LIMITUSE_ENABLED = "optin_cpra_limituse_enabled";

    public final static String OPTIN_VCDPA_SHOWN = "optin_vcdpa_shown";
    public final static String OPTIN_VCDPA_DONTSALE_PRESSED = "optin_vcdpa_dontsale_pressed";
    public final static String OPTIN_VCDPA_DONTSALE_CONSIDERED = "optin_vcdpa_dontsale_considered";

    public final static String OPTIN_VCDPA_DONTSALE_ENABLED = "optin_vcdpa_dontsale_enabled";

    public final static String OPTIN_CTDPA_SHOWN = "optin_ctdpa_shown";
    public final static String OPTIN_CTDPA_DONTSALE_PRESSED = "optin_ctdpa_dontsale_pressed";
    public final static String OPTIN_CTDPA_DONTSALE_CONSIDERED = "optin_ctdpa_dontsale_considered";

    public final static String OPTIN_CTDPA_DONTSALE_ENABLED = "optin_ctdpa_dontsale_enabled";

    /**
     * From here each notice key reappears with a _first suffix, one for each key above, giving
     * twenty values that mirror the twenty unsuffixed ones. A new notice key needs its _first twin
     * added here too, to keep the two sets matching.
     */
    public final static String OPTIN_CPA_SHOWN_FIRST = "optin_cpa_shown_first";
    public final static String OPTIN_CPA_DONTSALE_PRESSED_FIRST = "optin_cpa_dontsale_pressed_first";
    public final static String OPTIN_CPA_DONTSALE_CONSIDERED_FIRST = "optin_cpa_dontsale_considered_first";
    public final static String OPTIN_CPA_DONTSALE_ENABLED_FIRST = "optin_cpa_dontsale_enabled_first";

    public final static String OPTIN_CCPA_SHOWN_FIRST = "optin_ccpa_shown_first";
    public final static String OPTIN_CCPA_DONTSALE_PRESSED_FIRST = "optin_ccpa_dontsale_pressed_first";
    public final static String OPTIN_CCPA_DONTSALE_CONSIDERED_FIRST = "optin_ccpa_dontsale_considered_first";

    public final static String OPTIN_CCPA_DONTSALE_ENABLED_FIRST = "optin_ccpa_dontsale_enabled_first";

    public final static String OPTIN_CPRA_SHOWN_FIRST = "optin_cpra_shown_first";
    public final static String OPTIN_CPRA_LIMITUSE_PRESSED_FIRST = "optin_cpra_limituse_pressed_first";
    public final static String OPTIN_CPRA_LIMITUSE_TOGGLED_FIRST = "optin_cpra_limituse_toggled_first";
    public final static String OPTIN_CPRA_LIMITUSE_ENABLED_FIRST = "optin_cpra_limituse_enabled_first";

    public final static String OPTIN_VCDPA_SHOWN_FIRST = "optin_vcdpa_shown_first";
    public final static String OPTIN_VCDPA_DONTSALE_PRESSED_FIRST = "optin_vcdpa_dontsale_pressed_first";
    public final static String OPTIN_VCDPA_DONTSALE_CONSIDERED_FIRST = "optin_vcdpa_dontsale_considered_first";

    public final static String OPTIN_VCDPA_DONTSALE_ENABLED_FIRST = "optin_vcdpa_dontsale_enabled_first";

    public final static String OPTIN_CTDPA_SHOWN_FIRST = "optin_ctdpa_shown_first";
    public final static String OPTIN_CTDPA_DONTSALE_PRESSED_FIRST = "optin_ctdpa_dontsale_pressed_first";
    public final static String OPTIN_CTDPA_DONTSALE_CONSIDERED_FIRST = "optin_ctdpa_dontsale_considered_first";
    public final static String OPTIN_CTDPA_DONTSALE_ENABLED_FIRST = "optin_ctdpa_dontsale_enabled_first";

    /**
     * One of only six values in the file that do not start with optin_; the other five are the
     * cdo_ keys at the end.
     */
    public final static String FIRST_OPEN_AUTORUN = "first_open_autorun";

    //Intro pages clicks and shown

    public final static String OPTIN_SHOWN_FIRST = "optin_shown_first";

    /**
     * Shares its stem with the _first key just above, the same pairing used throughout the file,
     * where a plain key and a _first key name the same moment.
     */
    public final static String OPTIN_SHOWN = "optin_shown";

    public final static String OPTIN_SCREEN_INTRO_SHOWN = "optin_screen_intro_shown";

    /**
     * The consent dialog update group is split: these two _first keys sit here, while the
     * unsuffixed shown, accepted, later, neverask and back keys are declared further down under
     * their own heading.
     */
    public final static String OPTIN_CONSENT_DIALOG_UPDATE_SHOWN_FIRST = "optin_consent_dialog_update_shown_first";

    public final static String OPTIN_CONSENT_DIALOG_UPDATE_ACCEPTED_FIRST =
            "optin_consent_dialog_update_accepted_first";
    /**
     * These two keys name the notification flow as a whole and its intro, with no step segment,
     * unlike the per-step keys that follow.
     */
    public final static String OPTIN_NOTIFICATION_SHOWN =
            "optin_notification_shown";

   public final static String OPTIN_NOTIFICATION_INTRO_SHOWN =
            "optin_notification_intro_shown";

    /**
     * Notification step keys follow optin_notification_<step>_<outcome>. For phone, calllog,
     * contacts and location the outcomes are requested, shown_first, accepted, accepted_first,
     * denied and neverask, and location alone adds a plain shown key.
     */
    public final static String OPTIN_NOTIFICATION_PHONE_SHOWN_FIRST =
            "optin_notification_phone_shown_first";

    public final static String OPTIN_NOTIFICATION_PHONE_REQUESTED =
            "optin_notification_phone_requested";

    public final static String OPTIN_NOTIFICATION_PHONE_ACCEPTED =
            "optin_notification_phone_accepted";

    public final static String OPTIN_NOTIFICATION_PHONE_ACCEPTED_FIRST =
            "optin_notification_phone_accepted_first";

    public final static String OPTIN_NOTIFICATION_PHONE_DENIED =
            "optin_notification_phone_denied";

    public final static String OPTIN_NOTIFICATION_PHONE_NEVERASK =
            "optin_notification_phone_neverask";

    public final static String OPTIN_NOTIFICATION_CALLLOG_REQUESTED =
            "optin_notification_calllog_requested";

   public final static String OPTIN_NOTIFICATION_CALLLOG_SHOWN_FIRST =
            "optin_notification_calllog_shown_first";

    public final static String OPTIN_NOTIFICATION_CALLLOG_ACCEPTED =
            "optin_notification_calllog_accepted";
    public final static String OPTIN_NOTIFICATION_CALLLOG_ACCEPTED_FIRST =
            "optin_notification_calllog_accepted_first";

    public final static String OPTIN_NOTIFICATION_CALLLOG_DENIED =
            "optin_notification_calllog_denied";

    public final static String OPTIN_NOTIFICATION_CALLLOG_NEVERASK =
            "optin_notification_calllog_neverask";
    public final static String OPTIN_NOTIFICATION_CONTACTS_REQUESTED =
            "optin_notification_contacts_requested";

    public final static String OPTIN_NOTIFICATION_CONTACTS_SHOWN_FIRST =
            "optin_notification_contacts_shown_first";

    public final static String OPTIN_NOTIFICATION_CONTACTS_ACCEPTED =
            "optin_notification_contacts_accepted";
    public final static String OPTIN_NOTIFICATION_CONTACTS_ACCEPTED_FIRST =
            "optin_notification_contacts_accepted_first";

    public final static String OPTIN_NOTIFICATION_CONTACTS_DENIED =
            "optin_notification_contacts_denied";

    public final static String OPTIN_NOTIFICATION_CONTACTS_NEVERASK =
            "optin_notification_contacts_neverask";

    public final static String OPTIN_NOTIFICATION_LOCATION_REQUESTED =
            "optin_notification_location_requested";

   public final static String OPTIN_NOTIFICATION_LOCATION_SHOWN =
            "optin_notification_location_shown";

   public final static String OPTIN_NOTIFICATION_LOCATION_SHOWN_FIRST =
            "optin_notification_location_shown_first";

    public final static String OPTIN_NOTIFICATION_LOCATION_ACCEPTED =
            "optin_notification_location_accepted";

    public final static String OPTIN_NOTIFICATION_LOCATION_ACCEPTED_FIRST =
            "optin_notification_location_accepted_first";

    public final static String OPTIN_NOTIFICATION_LOCATION_DENIED =
            "optin_notification_location_denied";
    public final static String OPTIN_NOTIFICATION_LOCATION_NEVERASK =
            "optin_notification_location_neverask";

    /**
     * Overlay has shown, shown_first, requested, accepted, accepted_first and denied, but no
     * neverask key, unlike the four steps above.
     */
    public final static String OPTIN_NOTIFICATION_OVERLAY_SHOWN =
            "optin_notification_overlay_shown";

    public final static String OPTIN_NOTIFICATION_OVERLAY_SHOWN_FIRST =
            "optin_notification_overlay_shown_first";
    public final static String OPTIN_NOTIFICATION_OVERLAY_REQUESTED =
            "optin_notification_overlay_requested";

    public final static String OPTIN_NOTIFICATION_OVERLAY_ACCEPTED =
            "optin_notification_overlay_accepted";

    public final static String OPTIN_NOTIFICATION_OVERLAY_ACCEPTED_FIRST =
            "optin_notification_overlay_accepted_first";

    public final static String OPTIN_NOTIFICATION_OVERLAY_DENIED =
            "optin_notification_overlay_denied";
    /**
     * Autostart has only shown, shown_first and requested; there is no accepted, denied or
     * neverask value for it here.
     */
    public final static String OPTIN_NOTIFICATION_AUTOSTART_SHOWN =
            "optin_notification_autostart_shown";

    public final static String OPTIN_NOTIFICATION_AUTOSTART_SHOWN_FIRST =
            "optin_notification_autostart_shown_first";

    public final static String OPTIN_NOTIFICATION_AUTOSTART_REQUESTED =
            "optin_notification_autostart_requested";

    /**
     * Carries no step or screen segment, unlike the other click and shown keys around it.
     */
    public final static String OPTIN_CLICK_BACK = "optin_click_back";
    //Consent dialog update info

    public final static String OPTIN_CONSENT_DIALOG_UPDATE_SHOWN =
            "optin_consent_dialog_update_shown";

    /**
     * These three extend the shown key above with a suffix, app_open, notification or aftercall;
     * the plain shown key stays beside them rather than being replaced.
     */
    public final static String OPTIN_CONSENT_DIALOG_UPDATE_SHOWN_APP_OPEN =
            "optin_consent_dialog_update_shown_app_open";
    public final static String OPTIN_CONSENT_DIALOG_UPDATE_SHOWN_NOTIFICATION =
            "optin_consent_dialog_update_shown_notification";
    public final static String OPTIN_CONSENT_DIALOG_UPDATE_SHOWN_AFTERCALL =
            "optin_consent_dialog_update_shown_aftercall";

    /**
     * Outcome keys for the same dialog are accepted, later, neverask and back. Of this group only
     * shown and accepted have _first forms, both declared near the top.
     */
    public final static String OPTIN_CONSENT_DIALOG_UPDATE_ACCEPTED =
            "optin_consent_dialog_update_accepted";

    public final static String OPTIN_CONSENT_DIALOG_UPDATE_LATER =
            "optin_consent_dialog_update_later";

    public final static String OPTIN_CONSENT_DIALOG_UPDATE_NEVERASK =
            "optin_consent_dialog_update_neverask";

    public final static String OPTIN_CONSENT_DIALOG_UPDATE_BACK =
            "optin_consent_dialog_update_back";

    //Permission requested

    public final static String OPTIN_PERMISSION_BACKGROUND_ACCEPTED=
            "optin_permission_background_accepted";
    /**
     * Background has only accepted keys, this _first one and the unsuffixed one just above, with
     * no requested or denied value.
     */
    public final static String OPTIN_PERMISSION_BACKGROUND_ACCEPTED_FIRST=
            "optin_permission_background_accepted_first";

    /**
     * Permission keys mirror the notification ones under an optin_permission_ prefix, without
     * shown keys. Phone, contacts and calllog each have requested, accepted, accepted_first,
     * denied and neverask.
     */
    public final static String OPTIN_PERMISSION_PHONE_REQUESTED=
            "optin_permission_phone_requested";
    public final static String OPTIN_PERMISSION_PHONE_ACCEPTED=
            "optin_permission_phone_accepted";
    public final static String OPTIN_PERMISSION_PHONE_ACCEPTED_FIRST=
            "optin_permission_phone_accepted_first";
    public final static String OPTIN_PERMISSION_PHONE_DENIED=
            "optin_permission_phone_denied";
    public final static String OPTIN_PERMISSION_PHONE_NEVERASK=
            "optin_permission_phone_neverask";

    /**
     * The requested value spells contact in the singular while the other four contacts keys use
     * contacts, so a search on either spelling alone finds only part of the group.
     */
    public final static String OPTIN_PERMISSION_CONTACT_REQUESTED=
            "optin_permission_contact_requested";
    public final static String OPTIN_PERMISSION_CONTACTS_ACCEPTED=
            "optin_permission_contacts_accepted";
    public final static String OPTIN_PERMISSION_CONTACTS_ACCEPTED_FIRST=
            "optin_permission_contacts_accepted_first";
    public final static String OPTIN_PERMISSION_CONTACTS_DENIED=
            "optin_permission_contacts_denied";
    public final static String OPTIN_PERMISSION_CONTACTS_NEVERASK=
            "optin_permission_contacts_neverask";

    public final static String OPTIN_PERMISSION_LOCATION_REQUESTED=
            "optin_permission_location_requested";
    /**
     * Besides the usual accepted, denied and neverask keys, location carries three more outcome
     * values, allthetime, onlywhileusing and allowonce, which are interleaved with accepted_first
     * rather than grouped.
     */
    public final static String OPTIN_PERMISSION_LOCATION_ALLTHETIME=
            "optin_permission_location_allthetime";
    public final static String OPTIN_PERMISSION_LOCATION_ACCEPTED_FIRST=
            "optin_permission_location_accepted_first";
    public final static String OPTIN_PERMISSION_LOCATION_ONLYWHILEUSING=
            "optin_permission_location_onlywhileusing";
    public final static String OPTIN_PERMISSION_LOCATION_ALLOWONCE=
            "optin_permission_location_allowonce";
    public final static String OPTIN_PERMISSION_LOCATION_ACCEPTED=
            "optin_permission_location_accepted";
    public final static String OPTIN_PERMISSION_LOCATION_DENIED=
            "optin_permission_location_denied";
    public final static String OPTIN_PERMISSION_LOCATION_NEVERASK=
            "optin_permission_location_neverask";


    public final static String OPTIN_PERMISSION_CALLLOG_REQUESTED=
            "optin_permission_calllog_requested";
    public final static String OPTIN_PERMISSION_CALLLOG_ACCEPTED=
            "optin_permission_calllog_accepted";
    public final static String OPTIN_PERMISSION_CALLLOG_ACCEPTED_FIRST=
            "optin_permission_calllog_accepted_first";
    public final static String OPTIN_PERMISSION_CALLLOG_DENIED=
            "optin_permission_calllog_denied";
    public final static String OPTIN_PERMISSION_CALLLOG_NEVERASK=
            "optin_permission_calllog_neverask";

    public final static String OPTIN_PERMISSION_OVERLAY_REQUESTED=
            "optin_permission_overlay_requested";
    public final static String OPTIN_PERMISSION_OVERLAY_ACCEPTED=
            "optin_permission_overlay_accepted";
    public final static String OPTIN_PERMISSION_OVERLAY_ACCEPTED_FIRST=
            "optin_permission_overlay_accepted_first";
    public final static String OPTIN_PERMISSION_OVERLAY_DENIED=
            "optin_permission_overlay_denied";
    /**
     * The only _first key for a denial anywhere in the file; overlay also has no neverask value in
     * this group.
     */
    public final static String OPTIN_PERMISSION_OVERLAY_DENIED_FIRST=
            "optin_permission_overlay_denied_first";
    /**
     * Battery keys pair a requested value with on and off outcomes instead of accepted and denied.
     */
    public final static String OPTIN_PERMISSION_BATTERY_OPTIMIZED_REQUESTED=
            "optin_permission_battery_optimized_requested";
    public final static String OPTIN_PERMISSION_BATTERY_OPTIMIZED_ON=
            "optin_permission_battery_optimized_on";
    public final static String OPTIN_PERMISSION_BATTERY_OPTIMIZED_OFF =
            "optin_permission_battery_optimized_off";
    /**
     * Carries no permission segment, so on its own it does not say which permission it refers to.
     */
    public final static String OPTIN_PERMISSION_GRANTED_BY_DEFAULT =
            "optin_permission_granted_by_default";

    /**
     * The more_info keys name a topic only, phone, calllog, contacts, privacy, eula, data or
     * limit_data, with no outcome segment.
     */
    public final static String OPTIN_MORE_INFO_PHONE =
            "optin_more_info_phone";
    public final static String OPTIN_MORE_INFO_CALLLOG =
            "optin_more_info_calllog";
    public final static String OPTIN_MORE_INFO_CONTACTS =
            "optin_more_info_contacts";
    public final static String OPTIN_MORE_INFO_PRIVACY =
            "optin_more_info_privacy";
    public final static String OPTIN_MORE_INFO_EULA =
            "optin_more_info_eula";
    public final static String OPTIN_MORE_INFO_DATA =
            "optin_more_info_data";
    public final static String OPTIN_MORE_INFO_LIMIT_DATA =
            "optin_more_info_limit_data";

    //CTAs
    public final static String OPTIN_CTA_LOCATION_FIRST =
            "optin_cta_location_first";
    /**
     * The cta keys exist only in _first form; there is no unsuffixed cta value for location,
     * consent, overlay or chinese.
     */
    public final static String OPTIN_CTA_CONSENT_FIRST =
            "optin_cta_consent_first";

    public final static String OPTIN_CTA_OVERLAY_FIRST =
            "optin_cta_overlay_first";

    public final static String OPTIN_CTA_CHINESE_FIRST =
            "optin_cta_chinese_first";

    //Screen events
    public final static String OPTIN_SCREEN_INTRO_SHOWN_CALLLOG =
            "optin_screen_intro_shown_calllog";
    /**
     * Screen keys use shown, away and dropout outcomes, but coverage varies. Intro's shown key and
     * its calllog variant are declared separately, consent has shown only in _first form, and the
     * chinese screen below has away and dropout with no shown key.
     */
    public final static String OPTIN_SCREEN_INTRO_DROPOUT =
            "optin_screen_intro_dropout";
    public final static String OPTIN_SCREEN_INTRO_AWAY =
            "optin_screen_intro_away";
    public final static String OPTIN_SCREEN_LOCATION_SHOWN =
            "optin_screen_location_shown";
    public final static String OPTIN_SCREEN_LOCATION_AWAY =
            "optin_screen_location_away";
    public final static String OPTIN_SCREEN_LOCATION_DROPOUT =
            "optin_screen_location_dropout";

    public final static String OPTIN_SCREEN_CONSENT_SHOWN_FIRST =
            "optin_screen_consent_shown_first";
    public final static String OPTIN_SCREEN_CONSENT_AWAY =
            "optin_screen_consent_away";
    public final static String OPTIN_SCREEN_CONSENT_DROPOUT =
            "optin_screen_consent_dropout";

    public final static String OPTIN_SCREEN_OVERLAY_SHOWN =
            "optin_screen_overlay_shown";
    public final static String OPTIN_SCREEN_OVERLAY_AWAY =
            "optin_screen_overlay_away";
    public final static String OPTIN_SCREEN_OVERLAY_DROPOUT =
            "optin_screen_overlay_dropout";

    public final static String OPTIN_SCREEN_CHINESE_AWAY =
            "optin_screen_chinese_away";

    public final static String OPTIN_SCREEN_CHINESE_DROPOUT =
            "optin_screen_chinese_dropout";

    //Optin interactions confirmed

    public final static String CDO_READ_CALL_LOG_ACCEPTED =
            "cdo_read_call_log_accepted";
    /**
     * Together with the key above, these cdo_ values drop the optin_ prefix and spell call log as
     * read_call_log, where every optin_ key writes calllog.
     */
    public final static String CDO_PHONE_ACCEPTED =
            "cdo_phone_accepted";
    public final static String CDO_READ_CONTACTS_ACCEPTED =
            "cdo_read_contacts_accepted";
    public final static String CDO_LOCATION_ACCEPTED =
            "cdo_location_accepted";
    public final static String CDO_OVERLAY_ACCEPTED =
            "cdo_overlay_accepted";

}
