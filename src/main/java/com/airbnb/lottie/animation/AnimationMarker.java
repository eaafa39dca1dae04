package com.airbnb.lottie.animation;

import androidx.annotation.RestrictTo;

/**
 * A marker interface.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface AnimationMarker {
}
