package com.calldorado.sdk;

/**
 * The module's resource ids under the names its code reads them by.
 */
public final class AppResources {
    private AppResources() {
    }

    public static final class AppStrings {
        public static final int aftercall_notification_title = R.string.aftercall_notification_title;
        public static final int call_summary_monthly_text = R.string.call_summary_monthly_text;
        public static final int call_summary_title = R.string.call_summary_title;
        public static final int completedIncomingLabel = R.string.completedIncomingLabel;
        public static final int completedOutgoingLabel = R.string.completedOutgoingLabel;
        public static final int uncompletedIncomingLabel = R.string.uncompletedIncomingLabel;
        public static final int uncompletedOutgoingLabel = R.string.uncompletedOutgoingLabel;
        public static final int counterLabelZero = R.string.counterLabelZero;
        public static final int counterLabelOne = R.string.counterLabelOne;
        public static final int counterLabelTwo = R.string.counterLabelTwo;
        public static final int timeSpanLabelZero = R.string.timeSpanLabelZero;
        public static final int timeSpanLabelOne = R.string.timeSpanLabelOne;
        public static final int timeSpanLabelTwo = R.string.timeSpanLabelTwo;
        public static final int durationLabel = R.string.durationLabel;
        public static final int greeting_morning = R.string.greeting_morning;
        public static final int greeting_afternoon = R.string.greeting_afternoon;
        public static final int greeting_evening = R.string.greeting_evening;
        public static final int notification_channel_name = R.string.notification_channel_name;
        public static final int notification_channel_description = R.string.notification_channel_description;
        public static final int notification_title = R.string.notification_title;
        public static final int notification_text = R.string.notification_text;
        public static final int reminderNotificationTitle = R.string.reminderNotificationTitle;
        public static final int reminderTitle = R.string.reminderTitle;
        public static final int searchingLabel = R.string.searchingLabel;
        public static final int spamLabel = R.string.spamLabel;
        public static final int settingsCardHeader = R.string.settingsCardHeader;
        public static final int settingsCardSubText = R.string.settingsCardSubText;
        public static final int sunrise_sunset_times = R.string.sunrise_sunset_times;
        public static final int today = R.string.today;
        public static final int tomorrow = R.string.tomorrow;
    }

    public static final class Strings {
        public static final int categoryBreakingNews = R.string.categoryBreakingNews;
        public static final int categoryBusiness = R.string.categoryBusiness;
        public static final int categoryEntertainment = R.string.categoryEntertainment;
        public static final int categoryGeneral = R.string.categoryGeneral;
        public static final int categoryHealth = R.string.categoryHealth;
        public static final int categoryNation = R.string.categoryNation;
        public static final int categoryScience = R.string.categoryScience;
        public static final int categorySports = R.string.categorySports;
        public static final int categoryTechnology = R.string.categoryTechnology;
        public static final int categoryWorld = R.string.categoryWorld;
        public static final int defaultReplyFirst = R.string.defaultReplyFirst;
        public static final int defaultReplySecond = R.string.defaultReplySecond;
        public static final int incomingReplyFirst = R.string.incomingReplyFirst;
        public static final int incomingReplySecond = R.string.incomingReplySecond;
        public static final int thirdReply = R.string.thirdReply;
        public static final int finalReply = R.string.finalReply;
    }

    /** Colour ids, and the drawable ids of the after-call icons. */
    public static final class AppColors {
        public static final int greetings_card_background = R.color.greetings_card_background;
        public static final int reminderIconTint = R.color.reminderIconTint;
        public static final int settingsCardBackground = R.color.settingsCardBackground;
        public static final int addContactIcon = R.drawable.add_contact_icon;
        public static final int editContactIcon = R.drawable.edit_contact_icon;
        public static final int phonebookIcon = R.drawable.phonebook_icon;
        public static final int call_summary_icon = R.drawable.call_summary_icon;
        public static final int callTypeContactExistsIcon = R.drawable.call_type_contact_exists_icon;
        public static final int callTypeCompletedIncomingIcon = R.drawable.call_type_completed_incoming_icon;
        public static final int callTypeCompletedOutgoingIcon = R.drawable.call_type_completed_outgoing_icon;
        public static final int callTypeUncompletedIncomingIcon = R.drawable.call_type_uncompleted_incoming_icon;
        public static final int callTypeUncompletedOutgoingIcon = R.drawable.call_type_uncompleted_outgoing_icon;
        public static final int notification_small_icon = R.drawable.notification_small_icon;
    }

    public static final class AppDrawables {
        public static final int notificationIcon = R.drawable.notification_icon;
        public static final int notification_icon = R.drawable.notification_icon;
        public static final int reminderIcon = R.drawable.reminder_icon;
        public static final int settingsCardIcon = R.drawable.settings_card_icon;
        public static final int wic_drawable = R.drawable.wic_drawable;
        public static final int preferenceTextColor = R.color.preferenceTextColor;
    }

    public static final class LayoutIds {
        public static final int cdo_ad_container_layout = R.layout.ad_container_base;
        public static final int cdo_date_time_picker = R.layout.wheel_picker_base;
    }
}
