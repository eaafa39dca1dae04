package com.calldorado.lookup.system.clock

import android.os.SystemClock

/** The wall-clock time of the device's boot, to turn times since boot into epoch times. */
object BootClock {
    @JvmField
    val epochOffsetMillis: Lazy<Long> = lazy { System.currentTimeMillis() - SystemClock.elapsedRealtime() }
}
