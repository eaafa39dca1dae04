// Stand-in for Google Mobile Ads (play-services-ads 22 API, not served with its API classes): one mediation adapter's answer.
package com.google.android.gms.ads;

public final class AdapterResponseInfo {
    private final String adapterClassName;
    private final AdError adError;

    public AdapterResponseInfo(String adapterClassName, AdError adError) {
        this.adapterClassName = adapterClassName;
        this.adError = adError;
    }

    public String getAdapterClassName() { return adapterClassName; }
    public AdError getAdError() { return adError; }
}
