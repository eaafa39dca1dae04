package com.calldorado.sdk.ui.ui.aftercall.cards.weather

import androidx.compose.runtime.Composable

/**
 * Remember the lambdas for each composable function since they do not capture any variables and can
 * be shared across usages.
 */
internal object WeatherComposableSingletons {
  /**
   * Captures nothing, so one instance can serve every usage.
   */
  val lambda1: @Composable () -> Unit = { WeatherComposable() }
}
