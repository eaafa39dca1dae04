/*
 * Keeps the reminder card's content key, display title and short code as string constants.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.reminder;

import org.jetbrains.annotations.NotNull;

public final class ReminderConstants {
    @NotNull
    public static final String contentKey = "reminder_content";
    @NotNull
    public static final String reminderTitle = "Reminders";
    @NotNull
    public static final String reminderShortCode = "24269";
}
