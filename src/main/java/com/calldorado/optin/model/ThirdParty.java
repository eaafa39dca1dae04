/*
 * Describes one party's consent record: its name, version, consent id and timestamp, the
 * acceptance flags and the document links it refers to, plus the consentLater and
 * consentNeverAgain flags. Every field is set through setters after construction. Both text forms
 * nest the Acceptance and Urls output inside their own.
 */
package com.calldorado.optin.model;

import androidx.annotation.NonNull;

public class ThirdParty extends GlobalParcelable {
    private Acceptance acceptance;
    private int consentId;
    /**
     * Both of these flags start false, so a fresh record returns false from isConsentLater and
     * isConsentNeverAgain until a setter changes them.
     */
    private boolean consentLater = false;
    private boolean consentNeverAgain = false;
    private String name;
    private long timestamp;
    private Urls urls;
    private String version;

    @NonNull
    @Override
    public String toString() {
        // Embeds the nested objects through their own toString, whose indentation lines up under
        // this block. A null acceptance or urls prints as the word null.
        return "ThirdParty {\n" +
                "        name=" + name + "\n" +
                "        version=" + version + "\n" +
                "        consentId=" + consentId + "\n" +
                "        timestamp=" + timestamp + "\n" +
                "        " + acceptance + "\n" +
                "        " + urls + "\n" +
                "        consentLater=" + consentLater + "\n" +
                "        consentNeverAgain=" + consentNeverAgain + "\n" +
                "    }";
    }

    @NonNull
    public String toStringOneLiner() {
        return "ThirdParty {" +
                "name=" + name +
                ", version=" + version +
                ", consentId=" + consentId +
                ", timestamp=" + timestamp +
                "," + (acceptance != null ? acceptance.toStringOneLiner() : "null") +
                "," + (urls != null ? urls.toStringOneLiner() : "null") +
                ", consentLater=" + consentLater +
                ", consentNeverAgain=" + consentNeverAgain +
                "}";
    }

    public Acceptance getAcceptance() {
        return acceptance;
    }

    public int getConsentId() {
        return consentId;
    }

    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Urls getUrls() {
        return urls;
    }

    public String getVersion() {
        return version;
    }

    public boolean isConsentLater() {
        return consentLater;
    }

    public boolean isConsentNeverAgain() {
        return consentNeverAgain;
    }

    public void setAcceptance(Acceptance acceptance) {
        this.acceptance = acceptance;
    }

    public void setConsentId(int consentId) {
        this.consentId = consentId;
    }

    public void setConsentLater(boolean consentLater) {
        this.consentLater = consentLater;
    }

    public void setConsentNeverAgain(boolean consentNeverAgain) {
        this.consentNeverAgain = consentNeverAgain;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUrls(Urls urls) {
        this.urls = urls;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
