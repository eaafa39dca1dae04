/*
 * Contact actions: open the phonebook, edit a contact or add one.
 */
package com.calldorado.sdk.ui.ui.aftercall;

public enum ContactAction {
    OPEN_PHONEBOOK,
    EDIT_CONTACT,
    ADD_CONTACT
}
