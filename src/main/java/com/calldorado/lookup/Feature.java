/*
 * Three constants; a Success result stores one as its type.
 */
package com.calldorado.lookup;

public enum Feature {
    USERS_FAVORITE_DECADE,
    STRUCTURED_FORMATTING,
    DAU_TIMESTAMP_OF_LAST_RUN
}
