/*
 * Groups settings-area route objects, which extend AftercallRoute rather than NavigationRoutes, so
 * each carries a route string.
 */
package com.calldorado.sdk.ui.ui.aftercall.composables

internal sealed class NavigationRoutes {
  internal object SettingsScreenRoute : AftercallRoute(route = "settings_screen")

  internal object LicenseScreenRoute : AftercallRoute(route = "license_screen")

  internal object CdoEulaScreenRoute : AftercallRoute(route = "cdo_eula_screen")
}
