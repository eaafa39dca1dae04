/*
 * Records two separate yes/no consent answers, one for the privacy policy and one for the EULA,
 * and reports whether both are given. It also offers a multi-line and a single-line text form for
 * output.
 */
package com.calldorado.optin.model;

import androidx.annotation.NonNull;

public class Acceptance extends GlobalParcelable {
    private boolean privacyPolicyAccepted;
    private boolean eulaAccepted;

    public Acceptance() {
        privacyPolicyAccepted = false;
        eulaAccepted = false;
    }

    public Acceptance(boolean privacyPolicyAccepted, boolean eulaAccepted) {
        this.privacyPolicyAccepted = privacyPolicyAccepted;
        this.eulaAccepted = eulaAccepted;
    }

    /**
     * True only when both flags are set, so Acceptance(true, false) yields false and
     * Acceptance(true, true) yields true.
     */
    public boolean hasCombinedConsentBeenGranted() {
        return privacyPolicyAccepted && eulaAccepted;
    }

    public boolean isEulaAccepted() {
        return eulaAccepted;
    }

    public boolean isPrivacyPolicyAccepted() {
        return privacyPolicyAccepted;
    }

    public void setEulaAccepted(boolean eulaAccepted) {
        this.eulaAccepted = eulaAccepted;
    }

    public void setPrivacyPolicyAccepted(boolean privacyPolicyAccepted) {
        this.privacyPolicyAccepted = privacyPolicyAccepted;
    }

    @Override
    @NonNull
    public String toString() {
        return "acceptance {\n" +
                "            privacyPolicyAccepted=" + privacyPolicyAccepted + "\n" +
                "            eulaAccepted=" + eulaAccepted + "\n" +
                "        }";
    }

    @NonNull
    public String toStringOneLiner() {
        // Starts with a space so it reads cleanly after the comma that ThirdParty.toStringOneLiner
        // places before it.
        return " acceptance{" +
                "privacyPolicyAccepted=" + privacyPolicyAccepted +
                ",eulaAccepted=" + eulaAccepted +
                "}";
    }
}
