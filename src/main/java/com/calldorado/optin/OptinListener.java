package com.calldorado.optin;

/**
 * Every callback has an empty default, so subclasses override only the events they need.
 */
public abstract class OptinListener {
    public enum PermissionStatus {
        STATUS_GRANTED,
        STATUS_DENIED,
        STATUS_NEVER_ASK_AGAIN
    }

    public enum OptinScreen {
        WELCOME_SCREEN,
        PHONE_SCREEN,
        CONTACTS_SCREEN,
        LOCATION_SCREEN,
        OVERLAY_SCREEN,
        CHINESE_SCREEN
    }

    public void onPermissionResult(String permissionName, PermissionStatus status) {}

    // Called when the opt-in flow is completed
    public void onCompleted(){}

    // Called when the opt-in flow is dismissed.
    public void onDismissed() {}

    // Called when the opt-in flow has changed its visible screen. The associated Screen enum value
    // is supplied as param
    public void onScreenChanged(OptinScreen screenChangedTo) {}

    public void onShown(){}
}
