// Stand-in for Firebase Remote Config's value type (see FirebaseRemoteConfig in this folder).
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    long asLong();

    String asString();

    boolean asBoolean();

    int getSource();
}
