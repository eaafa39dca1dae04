package com.calldorado.lookup.mapping;

import com.calldorado.lookup.DataKey;
import com.calldorado.lookup.FieldKey;
import com.calldorado.lookup.StateKey;

/** Ordinal-to-case tables used by switches over these enums. */
public abstract class EnumSwitchMaps {
    /**
     * Each array is indexed by ordinal; constants not assigned below keep 0, which matches no
     * case.
     */
    public static final int[] $SwitchMap$com$calldorado$lookup$DataKey;
    public static final int[] $SwitchMap$com$calldorado$lookup$FieldKey;
    public static final int[] $SwitchMap$com$calldorado$lookup$StateKey;

    static {
        // Sized from values() when the class loads, so an ordinal of any constant present then is
        // always in range.
        int[] dataKeyMap = new int[DataKey.values().length];
        // Case numbers start at 1 because 0 marks unmapped constants; they must match the case
        // labels of the switches reading this table.
        dataKeyMap[DataKey.DAILY_INIT_DATA_PARTNER_OS.ordinal()] = 1;
        dataKeyMap[DataKey.BACON_BILITERAL_CIPHER.ordinal()] = 2;
        dataKeyMap[DataKey.ERROR_DEVICE_NOT_FOUND.ordinal()] = 3;
        dataKeyMap[DataKey.CONVERSATION_THREAD_ID.ordinal()] = 4;
        dataKeyMap[DataKey.ENCRYPTED_DATA_META.ordinal()] = 5;
        $SwitchMap$com$calldorado$lookup$DataKey = dataKeyMap;
        int[] fieldKeyMap = new int[FieldKey.values().length];
        fieldKeyMap[FieldKey.USERS_FAVORITE_DECADE.ordinal()] = 1;
        fieldKeyMap[FieldKey.STRUCTURED_FORMATTING.ordinal()] = 2;
        fieldKeyMap[FieldKey.DAU_TIMESTAMP_OF_LAST_RUN.ordinal()] = 3;
        $SwitchMap$com$calldorado$lookup$FieldKey = fieldKeyMap;
        // The same scheme applies here: 1 to 11 for listed constants and 0 for every other one.
        int[] stateKeyMap = new int[StateKey.values().length];
        stateKeyMap[StateKey.DROP_TABLE_IF_EXISTS_CONVERSATIONS.ordinal()] = 1;
        stateKeyMap[StateKey.FILE_ALREADY_DOWNLOADED.ordinal()] = 2;
        stateKeyMap[StateKey.ACKNOWLEDGMENT_META.ordinal()] = 3;
        stateKeyMap[StateKey.MESSAGE_NOTIFICATION.ordinal()] = 4;
        stateKeyMap[StateKey.MAIN_MATCHED_SUBSTRINGS.ordinal()] = 5;
        stateKeyMap[StateKey.ERROR_TOO_MANY_REDIRECTS.ordinal()] = 6;
        stateKeyMap[StateKey.TIMES_CONTACTED_DESC.ordinal()] = 7;
        stateKeyMap[StateKey.DAILY_INIT_DATA_PARTNER_CU.ordinal()] = 8;
        stateKeyMap[StateKey.NETWORK_NOT_AVAILABLE.ordinal()] = 9;
        stateKeyMap[StateKey.PERFECT_FOR_RINGTONE.ordinal()] = 10;
        stateKeyMap[StateKey.HEADING_IDENTIFICATION.ordinal()] = 11;
        $SwitchMap$com$calldorado$lookup$StateKey = stateKeyMap;
    }
}
