/*
 * Holds four yes/no permission answers as public mutable fields, each false until a setter or a
 * direct field write changes it. The getters and setters read and write the fields with no checks
 * or side effects, and toString prints all four values.
 */
package com.calldorado.optin;

public class PermissionState {
    public boolean phoneAccepted = false;
    public boolean contactAccepted = false;
    public boolean locationAccepted = false;
    public boolean permissionsNeverAsked = false;



    public boolean isContactAccepted() {
        return this.contactAccepted;
    }

    public boolean isLocationAccepted() {
        return this.locationAccepted;
    }

    public boolean isPermissionsNeverAsked() {
        return this.permissionsNeverAsked;
    }

    public boolean isPhoneAccepted() {
        return this.phoneAccepted;
    }

    public void setContactAccepted(boolean contactAccepted) {
        this.contactAccepted = contactAccepted;
    }

    public void setLocationAccepted(boolean locationAccepted) {
        this.locationAccepted = locationAccepted;
    }

    public void setPermissionsNeverAsked(boolean permissionsNeverAsked) {
        this.permissionsNeverAsked = permissionsNeverAsked;
    }

    public void setPhoneAccepted(boolean phoneAccepted) {
        this.phoneAccepted = phoneAccepted;
    }

    @Override
    public String toString() {
        // The label printed is "OldPermission", not the class name, so text searches for
        // PermissionState will not find this output.
        return "OldPermission{" +
                "phoneAccepted=" +
                this.phoneAccepted +
                ", contactAccepted=" +
                this.contactAccepted +
                ", locationAccepted=" +
                this.locationAccepted +
                ", permissionsNeverAsked=" +
                this.permissionsNeverAsked +
                '}';
    }
}
