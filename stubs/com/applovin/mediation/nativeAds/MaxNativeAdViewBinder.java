// Stand-in for the AppLovin MAX SDK (applovin-sdk 11.5 API; an ad service is not rebuilt): the layout and view ids a native ad view is built from.
package com.applovin.mediation.nativeAds;

public final class MaxNativeAdViewBinder {
    final int layoutResourceId;
    final int iconImageViewId;

    private MaxNativeAdViewBinder(Builder builder) {
        layoutResourceId = builder.layoutResourceId;
        iconImageViewId = builder.iconImageViewId;
    }

    public static final class Builder {
        private final int layoutResourceId;
        private int iconImageViewId;

        public Builder(int layoutResourceId) { this.layoutResourceId = layoutResourceId; }

        public Builder setOptionsContentViewGroupId(int id) { return this; }
        public Builder setTitleTextViewId(int id) { return this; }
        public Builder setBodyTextViewId(int id) { return this; }
        public Builder setAdvertiserTextViewId(int id) { return this; }
        public Builder setIconImageViewId(int id) { iconImageViewId = id; return this; }
        public Builder setMediaContentViewGroupId(int id) { return this; }
        public Builder setCallToActionButtonId(int id) { return this; }
        public MaxNativeAdViewBinder build() { return new MaxNativeAdViewBinder(this); }
    }
}
