/*
 * Builds three lookup tables, one per enum, that turn a constant's ordinal into a small case
 * number for switch statements. All three arrays are filled once in the static initializer when
 * the class loads and are then only read. Each array has one slot per constant of its enum.
 */
package com.calldorado.lookup.mapping;

import com.calldorado.lookup.Origin;
import com.calldorado.lookup.Feature;
import com.calldorado.lookup.Signal;

/** Ordinal-to-case tables used by switches over these enums. */
public abstract class EnumSwitchMaps {
    /**
     * Indexed by Origin ordinal. The five listed constants get 1 to 5, and every other slot keeps
     * the int default 0.
     */
    public static final int[] $SwitchMap$com$calldorado$lookup$Origin;
    public static final int[] $SwitchMap$com$calldorado$lookup$Feature;
    public static final int[] $SwitchMap$com$calldorado$lookup$Signal;

    static {
        // Sizing from values().length keeps every ordinal in range even if the enum has constants
        // not listed below, and such a constant simply reads 0.
        int[] dataKeyMap = new int[Origin.values().length];
        dataKeyMap[Origin.DAILY_INIT_DATA_PARTNER_OS.ordinal()] = 1;
        dataKeyMap[Origin.BACON_BILITERAL_CIPHER.ordinal()] = 2;
        dataKeyMap[Origin.ERROR_DEVICE_NOT_FOUND.ordinal()] = 3;
        dataKeyMap[Origin.CONVERSATION_THREAD_ID.ordinal()] = 4;
        dataKeyMap[Origin.ENCRYPTED_DATA_META.ordinal()] = 5;
        $SwitchMap$com$calldorado$lookup$Origin = dataKeyMap;
        int[] fieldKeyMap = new int[Feature.values().length];
        fieldKeyMap[Feature.USERS_FAVORITE_DECADE.ordinal()] = 1;
        fieldKeyMap[Feature.STRUCTURED_FORMATTING.ordinal()] = 2;
        fieldKeyMap[Feature.DAU_TIMESTAMP_OF_LAST_RUN.ordinal()] = 3;
        $SwitchMap$com$calldorado$lookup$Feature = fieldKeyMap;
        // Signal has eleven listed constants, so its cases run from 1 through 11. For example, the
        // slot for MESSAGE_NOTIFICATION's ordinal holds 4.
        int[] stateKeyMap = new int[Signal.values().length];
        stateKeyMap[Signal.DROP_TABLE_IF_EXISTS_CONVERSATIONS.ordinal()] = 1;
        stateKeyMap[Signal.FILE_ALREADY_DOWNLOADED.ordinal()] = 2;
        stateKeyMap[Signal.ACKNOWLEDGMENT_META.ordinal()] = 3;
        stateKeyMap[Signal.MESSAGE_NOTIFICATION.ordinal()] = 4;
        stateKeyMap[Signal.MAIN_MATCHED_SUBSTRINGS.ordinal()] = 5;
        stateKeyMap[Signal.ERROR_TOO_MANY_REDIRECTS.ordinal()] = 6;
        stateKeyMap[Signal.TIMES_CONTACTED_DESC.ordinal()] = 7;
        stateKeyMap[Signal.DAILY_INIT_DATA_PARTNER_CU.ordinal()] = 8;
        stateKeyMap[Signal.NETWORK_NOT_AVAILABLE.ordinal()] = 9;
        stateKeyMap[Signal.PERFECT_FOR_RINGTONE.ordinal()] = 10;
        stateKeyMap[Signal.HEADING_IDENTIFICATION.ordinal()] = 11;
        $SwitchMap$com$calldorado$lookup$Signal = stateKeyMap;
    }
}
