/*
 * Holds a text pattern, a URL and a click-event name as one unit. The fields are public and also
 * exposed through getters, with no validation of any value.
 */
package com.calldorado.optin.model;

import androidx.annotation.NonNull;

public class LinkifyModel {
    public String patternToMatch;
    public String url;
    public String clickEventToDispatch;

    /**
     * The first parameter is stored in patternToMatch, and null is accepted for all three
     * arguments.
     */
    public LinkifyModel(String pattern, String url, String clickEventToDispatch) {
        this.patternToMatch = pattern;
        this.url = url;
        this.clickEventToDispatch=clickEventToDispatch;
    }

    public String getClickEventToDispatch() {
        return clickEventToDispatch;
    }


    public String getPatternToMatch() {
        return patternToMatch;
    }

    public String getUrl() {
        return url;
    }

    @NonNull
    @Override
    public String
    toString() {
        return "LinkifyModel{" +
                "patternToMatch='" + patternToMatch + '\'' +
                ", url='" + url + '\'' +
                ", clickEventToDispatch='" + clickEventToDispatch + '\'' +
                '}';
    }
}
