// Stand-in for Google Mobile Ads (play-services-ads 22 API, not served with its API classes): an ad's media.
package com.google.android.gms.ads;

public interface MediaContent {
}
