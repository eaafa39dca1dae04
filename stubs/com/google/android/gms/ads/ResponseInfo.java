// Stand-in for Google Mobile Ads (play-services-ads 22 API, not served with its API classes): the response of a request; no adapter answered.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class ResponseInfo {
    public List<AdapterResponseInfo> getAdapterResponses() { return new ArrayList<>(); }
    public String getMediationAdapterClassName() { return null; }

    @Override
    public String toString() { return "{ \"Response ID\": \"null\", \"Mediation Adapter Class Name\": \"\", \"Adapter Responses\": [] }"; }
}
