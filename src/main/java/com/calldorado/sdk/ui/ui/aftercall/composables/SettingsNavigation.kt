/*
 * Builds the settings navigation graph, which opens on the settings screen and can move to the
 * license and EULA screens by route string.
 */
package com.calldorado.sdk.ui.ui.aftercall.composables

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.calldorado.sdk.ui.ui.settings.CDOEulaScreen
import com.calldorado.sdk.ui.ui.settings.LicenseScreen
import com.calldorado.sdk.ui.ui.settings.SettingsScreen
import com.calldorado.sdk.ui.util.NavigationHost

@ExperimentalAnimationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@Composable
internal fun SettingsNavigation(navigationHost: NavigationHost, activityResultLauncher: ActivityResultLauncher<Intent>) {
  // The graph runs on the host's navController, and SettingsScreen gets that same host, so its
  // navigate calls switch between these routes.
  NavHost(navController = navigationHost.navController, startDestination = NavigationRoutes.SettingsScreenRoute.route) {
    composable(route = NavigationRoutes.SettingsScreenRoute.route) {
      // Only this destination gets the host and the launcher; the license and EULA screens take no
      // arguments.
      SettingsScreen(navigationHost, activityResultLauncher)
    }
    composable(route = NavigationRoutes.LicenseScreenRoute.route) {
      LicenseScreen()
    }
    composable(route = NavigationRoutes.CdoEulaScreenRoute.route) {
      CDOEulaScreen()
    }
  }
}
