/*
 * Holds the table of emergency number strings per key, read or replaced as a whole through a
 * static getter and setter. EmergencyNumberHelper fetches it through the getter on every check, so
 * a replacement applies from the next call on.
 */
package com.calldorado.sdk.util;

import java.util.HashMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Map from string key to accepted number strings. EmergencyNumberHelper takes the key from the
 * SIM's mobile country code.
 */
public final class EmergencyNumbersByMcc {
    /**
     * Keys and numbers are compared by exact string equality, so leading zeros as in 091 are
     * significant. A key must be written exactly as the helper builds it; the keys here include
     * both two- and three-digit strings.
     */
    @NotNull
    public static HashMap<String, String[]> EMERGENCY_NUMBERS = MapsKt.hashMapOf(
            TuplesKt.to("45", new String[]{"112", "1813", "123454321"}),
            TuplesKt.to("234", new String[]{"112", "999", "911"}),
            TuplesKt.to("110", new String[]{"120", "119", "122", "999", "112"}),
            TuplesKt.to("454", new String[]{"112", "999"}),
            TuplesKt.to("238", new String[]{"112", "114", "1813"}),
            TuplesKt.to("262", new String[]{"112", "110"}),
            TuplesKt.to("230", new String[]{"112", "158", "155", "150", "156"}),
            TuplesKt.to("214", new String[]{"112", "091", "061", "080", "092", "062", "902202202", "1006"}),
            TuplesKt.to("208", new String[]{"112", "17", "15"}),
            TuplesKt.to("404", new String[]{"100", "102", "101", "108", "1906", "112", "104"}),
            TuplesKt.to("440", new String[]{"110", "119", "118", "7119", "9110", "911"}),
            TuplesKt.to("450", new String[]{"112", "119", "111", "113", "182"}),
            TuplesKt.to("268", new String[]{"112", "117", "144"}),
            TuplesKt.to("250", new String[]{"112", "102", "103", "101", "104", "105"}),
            TuplesKt.to("286", new String[]{"112", "155", "110", "156", "158", "153", "187", "186", "185", "114", "183", "177"}),
            TuplesKt.to("232", new String[]{"112", "133", "144", "122", "128", "140", "141", "142", "147", "059133"}),
            TuplesKt.to("310", new String[]{"911", "311", "112"}),
            TuplesKt.to("311", new String[]{"911", "311", "112"}),
            TuplesKt.to("312", new String[]{"911", "311", "112"}),
            TuplesKt.to("724", new String[]{"190", "192", "193", "191", "194", "197", "198", "199", "153", "100", "128", "112", "911"}),
            TuplesKt.to("334", new String[]{"066", "911", "066"}),
            TuplesKt.to("604", new String[]{"19", "15", "177", "110", "112"}),
            TuplesKt.to("510", new String[]{"110", "118", "113", "119", "115", "129", "123", "112"})
    );

    /**
     * Returns the live map, not a copy, so any change made through it is seen by every later
     * lookup.
     */
    @NotNull
    public static final HashMap<String, String[]> getEmergencyNumbers() {
        return EMERGENCY_NUMBERS;
    }

    /**
     * Swaps the whole table reference; the getter returns the new map afterwards.
     */
    public static final void setEmergencyNumbers(@NotNull HashMap<String, String[]> hashMap) {
        EMERGENCY_NUMBERS = hashMap;
    }
}
