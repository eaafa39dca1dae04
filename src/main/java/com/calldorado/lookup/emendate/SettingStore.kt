package com.calldorado.lookup.emendate

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager

/** The alarm's bookkeeping: its request code and how many runs it has started. */
class SettingStore(private val context: Context) {
    private val prefs = context.getSharedPreferences("lookup_alarm", Context.MODE_PRIVATE)

    fun fetchCount(): Long = prefs.getLong("count", 0L)

    fun readAlarmId(): Int? = if (prefs.contains("alarm_id")) prefs.getInt("alarm_id", 0) else null

    fun setAlarmId(id: Int?) {
        if (id == null) prefs.edit().remove("alarm_id").apply() else prefs.edit().putInt("alarm_id", id).apply()
    }

    /**
     * A run may start while the module's work service is not disabled; each run allowed is
     * counted (currentCount + 1) with its time.
     */
    fun isEligible(currentCount: Int, now: Long, service: Class<*>): Boolean {
        val state = context.packageManager.getComponentEnabledSetting(ComponentName(context, service))
        if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
            return false
        }
        prefs.edit().putLong("count", currentCount + 1L).putLong("last_run", now).apply()
        return true
    }
}
