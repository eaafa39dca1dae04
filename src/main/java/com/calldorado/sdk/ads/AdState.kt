/*
 * Closed set of ad states; PermanentOverlay and Success carry the ad view, and Success also
 * carries an impression delay.
 */
package com.calldorado.sdk.ads

import android.view.ViewGroup

sealed class AdState {
    object IdleState: AdState()
    object LoadingState: AdState()
    data class PermanentOverlay(val ad: ViewGroup): AdState()
    object FailedState: AdState()
    data class Success(val ad: ViewGroup, val impressionDelay: Long): AdState()
}
