/*
 * Five constants; a Success result stores one as its origin.
 */
package com.calldorado.lookup;

public enum Origin {
    DAILY_INIT_DATA_PARTNER_OS,
    BACON_BILITERAL_CIPHER,
    ERROR_DEVICE_NOT_FOUND,
    CONVERSATION_THREAD_ID,
    ENCRYPTED_DATA_META
}
