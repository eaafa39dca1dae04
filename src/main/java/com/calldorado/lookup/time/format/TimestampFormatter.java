package com.calldorado.lookup.time.format;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats a record's time as its app_session column holds it (local date and time). */
public final class TimestampFormatter {
    private TimestampFormatter() {
    }

    public static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
