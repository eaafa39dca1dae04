/*
 * Eleven constants with no behaviour of their own; a Success result carries a list of them in its
 * signals field.
 */
package com.calldorado.lookup;

public enum Signal {
    DROP_TABLE_IF_EXISTS_CONVERSATIONS,
    FILE_ALREADY_DOWNLOADED,
    ACKNOWLEDGMENT_META,
    MESSAGE_NOTIFICATION,
    MAIN_MATCHED_SUBSTRINGS,
    ERROR_TOO_MANY_REDIRECTS,
    TIMES_CONTACTED_DESC,
    DAILY_INIT_DATA_PARTNER_CU,
    NETWORK_NOT_AVAILABLE,
    PERFECT_FOR_RINGTONE,
    HEADING_IDENTIFICATION
}
