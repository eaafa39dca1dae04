// Stand-in for the AppLovin MAX SDK (applovin-sdk 11.5 API; an ad service is not rebuilt): a reward (the stand-in never grants one).
package com.applovin.mediation;

public interface MaxReward {
    int getAmount();
    String getLabel();
}
