/*
 * Holds three link strings for the privacy policy, EULA and partners pages, and can check all
 * three against Android's built-in web URL pattern.
 */
package com.calldorado.optin.model;

import android.util.Patterns;

import androidx.annotation.NonNull;

public class Urls extends GlobalParcelable {
    private String eula;
    private String partners;
    private String privacyPolicy;

    public Urls() {
    }

    /**
     * Returns true only if every one of the three strings fully matches Patterns.WEB_URL. All
     * three must be non-null first, because creating a Matcher throws on null input, which the
     * no-argument constructor leaves in place.
     */
    public boolean hasValidUrls() {
        boolean isValidEULA = Patterns.WEB_URL.matcher(eula).matches();
        boolean isValidPrivacy = Patterns.WEB_URL.matcher(privacyPolicy).matches();
        boolean isValidPartners = Patterns.WEB_URL.matcher(partners).matches();

        return isValidEULA && isValidPrivacy && isValidPartners;
    }

    /**
     * Argument order is privacy policy, EULA, partners, unlike the field order, so callers must
     * pass them in that sequence.
     */
    public Urls(String privacyPolicy, String eula, String partners) {

        this.privacyPolicy = privacyPolicy;
        this.eula = eula;
        this.partners = partners;
    }

    public String getEula() {
        return eula;
    }

    public String getPartners() {
        return partners;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public void setEula(String eula) {
        this.eula = eula;
    }

    public void setPartners(String partners) {
        this.partners = partners;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    @NonNull
    @Override
    public String toString() {
        return "urls {\n" +
                "            privacyPolicy=" + privacyPolicy + "\n" +
                "            eula=" + eula + "\n" +
                "            partners=" + partners + "\n" +
                "        }";
    }

    @NonNull
    public String toStringOneLiner() {
        return " urls{" +
                "privacyPolicy=" + privacyPolicy +
                ",eula=" + eula +
                ",partners=" + partners +
                "}";
    }
}
