/*
 * Holds call-log counts and durations for a day, a week and a month, and uses timeSpanIndicator to
 * pick one period to show. The label, counter and duration getters all switch on that same
 * indicator: 0 selects the monthly values, 1 the weekly and 2 the daily. Any other value gives
 * null labels and zero numbers. Instances never change, so copy and copy$default build new ones,
 * and equals, hashCode and toString cover all seven fields.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.call_summary;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;

import com.calldorado.sdk.AppResources;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class CallLogInfoData {
    public static final int $stable = 0;
    /**
     * Valid values are 0, 1 and 2; the six stored counts and durations are kept whatever it is,
     * and only the getters below read it.
     */
    public final int timeSpanIndicator;
    public final int dailyCounter;
    public final int weeklyCounter;
    public final int monthlyCounter;
    public final int dailyDuration;
    public final int weeklyDuration;
    public final int monthlyDuration;

    public CallLogInfoData(int timeSpanIndicator, int dailyCounter, int weeklyCounter, int monthlyCounter,
            int dailyDuration, int weeklyDuration, int monthlyDuration) {
        this.timeSpanIndicator = timeSpanIndicator;
        this.dailyCounter = dailyCounter;
        this.weeklyCounter = weeklyCounter;
        this.monthlyCounter = monthlyCounter;
        this.dailyDuration = dailyDuration;
        this.weeklyDuration = weeklyDuration;
        this.monthlyDuration = monthlyDuration;
    }

    /**
     * Looks up a string resource for the selected period through the given context. It returns
     * null outside 0..2, so callers must handle a missing label.
     */
    @Nullable
    public final String getTimeSpanLabel(@NotNull Context context) {
        switch (timeSpanIndicator) {
            case 0:
                return context.getString(AppResources.AppStrings.timeSpanLabelZero);
            case 1:
                return context.getString(AppResources.AppStrings.timeSpanLabelOne);
            case 2:
                return context.getString(AppResources.AppStrings.timeSpanLabelTwo);
            default:
                return null;
        }
    }

    /**
     * Uses the same indicator mapping as getTimeSpanLabel, but resolves the counter label
     * resources.
     */
    @Nullable
    public final String getCounterLabel(@NotNull Context context) {
        switch (timeSpanIndicator) {
            case 0:
                return context.getString(AppResources.AppStrings.counterLabelZero);
            case 1:
                return context.getString(AppResources.AppStrings.counterLabelOne);
            case 2:
                return context.getString(AppResources.AppStrings.counterLabelTwo);
            default:
                return null;
        }
    }

    /**
     * Example: indicator 1 with weeklyCounter 12 returns 12. Indicator 5 returns 0, which looks
     * the same as a real zero count.
     */
    public final int getCounter() {
        switch (timeSpanIndicator) {
            case 0:
                return monthlyCounter;
            case 1:
                return weeklyCounter;
            case 2:
                return dailyCounter;
            default:
                return 0;
        }
    }

    /**
     * Mirrors getCounter for durations, so the count and duration shown always come from the same
     * period.
     */
    public final int getDuration() {
        switch (timeSpanIndicator) {
            case 0:
                return monthlyDuration;
            case 1:
                return weeklyDuration;
            case 2:
                return dailyDuration;
            default:
                return 0;
        }
    }

    /** Copies the data, taking each value from {@code data} where its bit in {@code mask} is set. */
    public static CallLogInfoData copy$default(CallLogInfoData data, int timeSpanIndicator, int dailyCounter,
            int weeklyCounter, int monthlyCounter, int dailyDuration, int weeklyDuration, int monthlyDuration,
            int mask, Object unused) {
        // Bits in argument order: 1 indicator, 2 dailyCounter, 4 weeklyCounter, 8 monthlyCounter,
        // 0x10 dailyDuration, 0x20 weeklyDuration, 0x40 monthlyDuration. Example: mask 0x7E keeps
        // every stored value except the indicator, so only timeSpanIndicator takes the passed
        // value; mask 0 takes all passed values. The last parameter is never read.
        return data.copy((mask & 1) != 0 ? data.timeSpanIndicator : timeSpanIndicator,
                (mask & 2) != 0 ? data.dailyCounter : dailyCounter,
                (mask & 4) != 0 ? data.weeklyCounter : weeklyCounter,
                (mask & 8) != 0 ? data.monthlyCounter : monthlyCounter,
                (mask & 0x10) != 0 ? data.dailyDuration : dailyDuration,
                (mask & 0x20) != 0 ? data.weeklyDuration : weeklyDuration,
                (mask & 0x40) != 0 ? data.monthlyDuration : monthlyDuration);
    }

    /**
     * Returns the same field as getTimeSpanIndicator; each ...Value getter here duplicates one
     * plain getter.
     */
    public final int getIndicatorValue() {
        return timeSpanIndicator;
    }

    public final int getDailyCountValue() {
        return dailyCounter;
    }

    public final int getWeeklyCountValue() {
        return weeklyCounter;
    }

    public final int getMonthlyCountValue() {
        return monthlyCounter;
    }

    public final int getDailyDurationValue() {
        return dailyDuration;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // Compares the same seven fields that hashCode mixes, which keeps equal objects at equal
        // hashes; it returns false at the first mismatch.
        if (this == o) {
            return true;
        }
        if (!(o instanceof CallLogInfoData)) {
            return false;
        }
        CallLogInfoData other = (CallLogInfoData) o;
        if (timeSpanIndicator != other.timeSpanIndicator) {
            return false;
        }
        if (dailyCounter != other.dailyCounter) {
            return false;
        }
        if (weeklyCounter != other.weeklyCounter) {
            return false;
        }
        if (monthlyCounter != other.monthlyCounter) {
            return false;
        }
        if (dailyDuration != other.dailyDuration) {
            return false;
        }
        if (weeklyDuration != other.weeklyDuration) {
            return false;
        }
        return monthlyDuration == other.monthlyDuration;
    }

    public final int getWeeklyDurationValue() {
        return weeklyDuration;
    }

    public final int getMonthlyDurationValue() {
        return monthlyDuration;
    }

    /**
     * Takes every value from its arguments and none from this instance; copy$default is the
     * variant that fills fields from this instance.
     */
    @NotNull
    public final CallLogInfoData copy(int timeSpanIndicator, int dailyCounter, int weeklyCounter,
            int monthlyCounter, int dailyDuration, int weeklyDuration, int monthlyDuration) {
        return new CallLogInfoData(timeSpanIndicator, dailyCounter, weeklyCounter, monthlyCounter, dailyDuration,
                weeklyDuration, monthlyDuration);
    }

    @Override
    public int hashCode() {
        // Folds the fields left to right with multiplier 31; int overflow wraps silently. Example:
        // indicator 1 and all else 0 gives 31^6 = 887503681, while monthlyDuration 5 with all else
        // 0 gives 5.
        return (((((timeSpanIndicator * 31 + dailyCounter) * 31 + weeklyCounter) * 31 + monthlyCounter) * 31
                + dailyDuration) * 31 + weeklyDuration) * 31 + monthlyDuration;
    }

    public final int getDailyCounter() {
        return dailyCounter;
    }

    public final int getDailyDuration() {
        return dailyDuration;
    }

    public final int getMonthlyCounter() {
        return monthlyCounter;
    }

    public final int getMonthlyDuration() {
        return monthlyDuration;
    }

    public final int getTimeSpanIndicator() {
        return timeSpanIndicator;
    }

    public final int getWeeklyCounter() {
        return weeklyCounter;
    }

    public final int getWeeklyDuration() {
        return weeklyDuration;
    }

    @Override
    @NotNull
    public String toString() {
        return "CallLogInfoData(timeSpanIndicator=" + timeSpanIndicator + ", dailyCounter=" + dailyCounter
                + ", weeklyCounter=" + weeklyCounter + ", monthlyCounter=" + monthlyCounter + ", dailyDuration="
                + dailyDuration + ", weeklyDuration=" + weeklyDuration + ", monthlyDuration=" + monthlyDuration
                + ")";
    }
}
