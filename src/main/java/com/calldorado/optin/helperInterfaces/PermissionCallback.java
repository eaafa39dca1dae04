/*
 * Receives boolean outcomes of permission, acceptance, phone-state and consent changes.
 */
package com.calldorado.optin.helperInterfaces;

public interface PermissionCallback
{
    void onPermissionChanged(boolean granted);
    void onAcceptChanged(boolean accepted);
    void onPhoneStatePermissionResult(boolean granted);
    void onConsentChanged(boolean accepted);
}
