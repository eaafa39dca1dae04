package com.calldorado.optin;

/**
 * Resource ids of the opt-in screens, grouped by kind. Layout files are lower case (aapt), so
 * several upper-case names point at the same file.
 */
public final class OptinResources {

    public static final class LayoutIds {
        public static final int ACTIVITY_OPTIN = R.layout.optin_activity;
        public static final int DIALOG_CONSENT_UPDATE = R.layout.optin_dialog_activity;
        public static final int consent_update_dialog = R.layout.consent_update_dialog;
        public static final int OVERLAY_GUIDE = R.layout.optin_overlay_guide;
        public static final int OVERLAY_GUIDE_A11 = R.layout.optin_overlay_guide_a11;
        public static final int optInLayout = R.layout.opt_in_layout;
        public static final int welcomePage = optInLayout;
        public static final int OPT_IN_STEP = R.layout.opt_in_step;
        public static final int CHINESE_PAGE = OPT_IN_STEP;
        public static final int exitDialog = R.layout.optin_exit_dialog;
        public static final int OPT_IN_ICON = R.layout.opt_in_icon;
        public static final int OPT_IN_LOTTIE = R.layout.opt_in_lottie;
    }

    public static final class ViewIds {
        public static final int CONTENT_LAYOUT = R.id.contentLayout;
        public static final int FRAGMENT_CONTAINER = R.id.contentLayout;
        public static final int DIVIDER = R.id.divider;
        public static final int HEADER_TEXT = R.id.headerText;
        public static final int PROGRESS_BAR = R.id.progressBar;
        public static final int STEP_ICON_VIEW = R.id.iconView;
        public static final int BODY_TEXT = R.id.bodyText;
        public static final int STEP_TITLE_TEXT = R.id.titleText;
        public static final int ACTION_BUTTON = R.id.actionButton;
        public static final int SCROLL_VIEW = R.id.scrollView;
        public static final int GUIDELINE_FIRST = R.id.guidelineFirst;
        public static final int GUIDELINE_SECOND = R.id.guidelineSecond;
        public static final int GUIDELINE_THIRD = R.id.guidelineThird;
        public static final int GUIDELINE_FOURTH = R.id.guidelineFourth;
        public static final int GUIDELINE_FIFTH = R.id.guidelineFifth;
        public static final int GUIDELINE_SIXTH = R.id.guidelineSixth;
        public static final int ROOT_LAYOUT = R.id.rootLayout;
        public static final int ICON_VIEW = R.id.iconView;
        public static final int ICON_TITLE_TEXT = R.id.titleText;
        public static final int ICON_ANIMATION_VIEW = R.id.animationView;
        public static final int BUTTON_CONTAINER = R.id.buttonContainer;
        public static final int LEFT_ICON = R.id.leftIcon;
        public static final int RIGHT_ICON = R.id.rightIcon;
        public static final int CLOSE_ICON = R.id.closeIcon;
        public static final int PRIMARY_TEXT = R.id.titleText;
        public static final int SECONDARY_TEXT = R.id.bodyText;
        public static final int LOTTIE_ANIMATION_VIEW = R.id.animationView;
        public static final int OVERLAY_ROOT = R.id.overlayRoot;
        public static final int OVERLAY_ICON = R.id.overlayIcon;
        public static final int OVERLAY_APP_NAME = R.id.overlayAppName;
        public static final int OVERLAY_TITLE_TEXT = R.id.overlayTitle;
        public static final int OVERLAY_SUBTITLE_TEXT = R.id.overlaySubtitle;
        public static final int OVERLAY_ICON_SINGLE = R.id.overlayIconSingle;
        public static final int OVERLAY_ICON_FIRST = R.id.overlayIcon;
        public static final int OVERLAY_ICON_THIRD = R.id.overlayIconThird;
        public static final int OVERLAY_EXTRA = R.id.overlayExtra;
        public static final int accept_button = R.id.accept_button;
        public static final int app_name = R.id.app_name;
        public static final int app_icon = R.id.app_icon;
        public static final int consent_text = R.id.consent_text;
        public static final int exitDialogButton = R.id.exitDialogButton;
        public static final int exitDialogTitle = R.id.exitDialogTitle;
        public static final int exitDialogImage = R.id.exitDialogImage;
        public static final int actionButton = R.id.actionButton;
        public static final int spacer = R.id.spacer;
        public static final int stepText = R.id.stepText;
        public static final int secondStepText = R.id.secondStepText;
        public static final int skipText = R.id.skipText;
        public static final int footerText = R.id.footerText;
        public static final int captionText = R.id.captionText;
        public static final int stateProgress = R.id.progressBar;
        public static final int logoImage = R.id.iconView;
        public static final int headerText = R.id.headerText;
        public static final int subtitleText = R.id.subtitleText;
        public static final int bodyText = R.id.bodyText;
        public static final int optionText = R.id.optionText;
        public static final int optionSubtext = R.id.optionSubtext;
        public static final int containerLayout = R.id.containerLayout;
        public static final int leftContainer = R.id.leftContainer;
        public static final int rightContainer = R.id.rightContainer;
        public static final int barrierTop = R.id.barrierTop;
        public static final int barrierBottom = R.id.barrierBottom;
        public static final int guidelineTop = R.id.guidelineTop;
        public static final int guidelineStart = R.id.guidelineStart;
        public static final int guidelineEnd = R.id.guidelineEnd;
        public static final int guidelineBottom = R.id.guidelineBottom;
        public static final int guidelineMiddle = R.id.guidelineMiddle;
        public static final int guidelineLeft = R.id.guidelineLeft;
        public static final int guidelineRight = R.id.guidelineRight;
    }

    public static final class StringIds {
        public static final int phone_permission_title = R.string.phone_permission_title;
        public static final int phone_permission_body = R.string.phone_permission_body;
        public static final int contacts_permission_title = R.string.contacts_permission_title;
        public static final int contacts_permission_body = R.string.contacts_permission_body;
        public static final int location_permission_title = R.string.location_permission_title;
        public static final int location_permission_body = R.string.location_permission_body;
        public static final int overlay_permission_title = R.string.overlay_permission_title;
        public static final int overlay_permission_body = R.string.overlay_permission_body;
        public static final int chinese_permission_title = R.string.chinese_permission_title;
        public static final int chinese_permission_body = R.string.chinese_permission_body;
        public static final int cta_phone = R.string.cta_phone;
        public static final int cta_contacts = R.string.cta_contacts;
        public static final int cta_location = R.string.cta_location;
        public static final int cta_overlay = R.string.cta_overlay;
        public static final int cta_chinese = R.string.cta_chinese;
        public static final int header_text_phone = R.string.header_text_optin;
        public static final int header_text_contacts = R.string.header_text_optin;
        public static final int header_text_location = R.string.header_text_optin;
        public static final int header_text_overlay = R.string.header_text_optin;
        public static final int header_text_chinese = R.string.header_text_optin;
        public static final int intro_text = R.string.intro_text;
        public static final int notification_title = R.string.optin_notification_title;
        public static final int notification_body = R.string.optin_notification_body;
        public static final int notification_channel_name = R.string.optin_notification_channel_name;
        public static final int notification_channel_description = R.string.optin_notification_channel_description;
        public static final int app_title_template = R.string.app_title_template;
        public static final int consent_update_text = R.string.consent_update_text;
        public static final int privacy_policy = R.string.privacy_policy;
        public static final int eula = R.string.eula;
        public static final int license_agreement = R.string.license_agreement;
        public static final int footerText = R.string.footerText;
        public static final int introTitle = R.string.introTitle;
        public static final int phoneTitle = R.string.phoneTitle;
        public static final int contactsTitle = R.string.contactsTitle;
        public static final int callLogTitle = R.string.callLogTitle;
        public static final int CALL_LOG_TITLE = R.string.call_log_title;
        public static final int CALL_LOG_BODY = R.string.call_log_body;
        public static final int CALL_LOG_BODY_FIRST = R.string.call_log_body_first;
        public static final int CONTACTS_TITLE = R.string.contacts_title;
        public static final int CONTACTS_BODY = R.string.contacts_body;
        public static final int LOCATION_BODY = R.string.location_body;
        public static final int LOCATION_CTA = R.string.cta_location;
        public static final int LOCATION_TITLE_WITH_LINK = R.string.location_title_with_link;
        public static final int CHINESE_TITLE = R.string.chinese_permission_title;
        public static final int CHINESE_BODY = R.string.chinese_permission_body;
        public static final int CHINESE_BUTTON = R.string.cta_chinese;
        public static final int AUTOSTART_HINT = R.string.autostart_hint;
        public static final int AUTOSTART_HINT_OLDER = R.string.autostart_hint_older;
        public static final int OPTIMIZED_BODY = R.string.optimized_body;
        public static final int OPTIMIZED_HINT = R.string.optimized_hint;
        public static final int BATTERY_BODY = R.string.battery_body;
        public static final int BATTERY_HINT = R.string.battery_hint;
        public static final int AUTOSTART_BUTTON = R.string.autostart_button;
        public static final int AUTOSTART_MESSAGE_DEFAULT = R.string.autostart_message;
        public static final int AUTOSTART_MESSAGE_HUAWEI = R.string.autostart_message;
        public static final int AUTOSTART_MESSAGE_HUAWEI_LEGACY = R.string.autostart_message;
        public static final int AUTOSTART_MESSAGE_LETV = R.string.autostart_message;
        public static final int AUTOSTART_MESSAGE_OPPO = R.string.autostart_message;
        public static final int OVERLAY_TITLE = R.string.overlay_title;
        public static final int OVERLAY_BODY_TEMPLATE = R.string.overlay_body_template;
    }

    /** Read with getString, which gives "#AARRGGBB" for a colour. */
    public static final class ColorIds {
        public static final int primary_color = R.color.optin_primary;
        public static final int body_text_color_main = R.color.optin_text_main;
        public static final int body_text_color_second = R.color.optin_text_second;
        public static final int cta_text_color = R.color.optin_on_primary;
        public static final int header_text_color = R.color.optin_on_primary;
        public static final int header_background_color = R.color.optin_primary;
        public static final int progress_bar_foreground_color = R.color.optin_primary;
        public static final int progress_bar_background_color = R.color.optin_track;
        public static final int exitDialogImageTint = R.color.optin_primary;
    }

    public static final class Drawables {
        public static final int ACTION_BUTTON_BACKGROUND = R.drawable.optin_button;
        public static final int CALL_LOG_IMAGE = R.drawable.optin_icon_phone;
        public static final int SUMMARY_IMAGE = R.drawable.optin_icon_contacts;
        public static final int LOCATION_IMAGE = R.drawable.optin_icon_location;
        public static final int CHINESE_ICON = R.drawable.optin_icon_autostart;
        public static final int OVERLAY_ARROW_ICON = R.drawable.optin_icon_arrow;
        public static final int notification_icon = R.drawable.optin_icon_phone;
    }

    public static final class ResAnim {
        public static final int ENTER_FORWARD = R.anim.optin_in_right;
        public static final int EXIT_FORWARD = R.anim.optin_out_left;
        public static final int ENTER_BACKWARD = R.anim.optin_in_left;
        public static final int EXIT_BACKWARD = R.anim.optin_out_right;
        public static final int SLIDE_BACK = R.anim.optin_out_right;
        public static final int OVERLAY_ENTER = R.anim.optin_in_bottom;
        public static final int OVERLAY_EXIT = R.anim.optin_out_bottom;
    }

    public static final class Styles {
        public static final int exitDialogTheme = R.style.dialogStyle;
    }
}
