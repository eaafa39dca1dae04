/*
 * Enumerates two native field styles: light and expanded.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.native_field;

public enum NativeFieldStyle{
    LIGHT_NATIVE_FIELD, EXPANDED_NATIVE_FIELD
}
