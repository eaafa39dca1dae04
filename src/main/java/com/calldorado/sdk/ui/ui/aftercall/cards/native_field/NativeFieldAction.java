/*
 * Enumerates two native field actions: GET_CONTENT and PICK_CONTACT.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.native_field;

public enum NativeFieldAction{
    GET_CONTENT, PICK_CONTACT
}
