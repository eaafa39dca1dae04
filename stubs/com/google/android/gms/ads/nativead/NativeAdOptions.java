// Stand-in for Google Mobile Ads (play-services-ads 22 API, not served with its API classes): native ad options.
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
    public static final int ADCHOICES_TOP_LEFT = 0;
    public static final int NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE = 2;

    private NativeAdOptions() {}

    public static final class Builder {
        public Builder setAdChoicesPlacement(int placement) { return this; }
        public Builder setMediaAspectRatio(int ratio) { return this; }
        public NativeAdOptions build() { return new NativeAdOptions(); }
    }
}
