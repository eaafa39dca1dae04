// Stand-in for Google Mobile Ads (play-services-ads 22 API, not served with its API classes): an ad request (no targeting).
package com.google.android.gms.ads;

public class AdRequest {
}
