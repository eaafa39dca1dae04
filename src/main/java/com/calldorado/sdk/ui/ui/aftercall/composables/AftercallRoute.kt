/*
 * Sealed set of aftercall destinations, each object holding the route string that a navigation
 * graph matches.
 */
package com.calldorado.sdk.ui.ui.aftercall.composables

/**
 * Being sealed, a when over these objects can be exhaustive.
 */
internal sealed class AftercallRoute(val route: String) {
  internal object LightAftercall : AftercallRoute("light_aftercall")

  internal object ExpandedAftercall : AftercallRoute("expanded_aftercall")

  internal object ExpandedWeather : AftercallRoute("expanded_weather")

  internal object ExpandedNews : AftercallRoute("expanded_news")

  internal object ExpandedDetailedNews : AftercallRoute("expanded_detailed_news")
}
