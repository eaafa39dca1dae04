/*
 * Maps the NavigationHost callbacks of the settings activity onto navigation and intent actions.
 * attachContext loads third-party data and then shows it. onPause either finishes the activity or,
 * from the license or EULA screen, returns to a single settings entry. onStop and onRefresh push
 * the EULA and license screens, and onReload opens the system ad privacy settings when a handler
 * exists.
 */
package com.calldorado.sdk.ui.ui.settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.navigation.NavHostController
import androidx.navigation.get
import com.calldorado.sdk.thirdparties.ThirdPartiesManager
import com.calldorado.sdk.ui.ui.aftercall.composables.NavigationRoutes
import com.calldorado.sdk.ui.util.NavigationHost

@ExperimentalMaterialApi
@ExperimentalComposeUiApi
class SettingsNavigator(
    private val activity: SettingsActivity,
    private val navController: NavHostController
) : NavigationHost {
    override fun attachContext(context: Context) {
        // The loaded flag is ignored, so show runs whatever value the load reports.
        ThirdPartiesManager.load(context) { usesThirdPartyData ->
            ThirdPartiesManager.show(context)
        }
    }

    override fun onPause() {
        val settingsScreenRoute = NavigationRoutes.SettingsScreenRoute.route
        val cdoEulaScreenRoute = NavigationRoutes.CdoEulaScreenRoute.route
        val licenseScreenRoute = NavigationRoutes.LicenseScreenRoute.route
        // Outside the license and EULA screens, leaving closes the settings activity
        if (navController
                .currentDestination != navController
                .graph[licenseScreenRoute]
            && navController
                .currentDestination != navController
                .graph[cdoEulaScreenRoute]
        ) {
            // The return keeps the settings navigation below from running on an activity that is
            // already finishing.
            activity.finish()
            return
        }
        // An inclusive popUpTo removes the existing settings entry and the screens above it, so
        // the stack is left with exactly one settings destination.
        navController.navigate(settingsScreenRoute) {
            popUpTo(settingsScreenRoute) { inclusive = true }
        }
    }

    /**
     * Each call pushes a new EULA entry, even when that screen is already on top.
     */
    override fun onStop() {
        navController.navigate(
            NavigationRoutes.CdoEulaScreenRoute.route
        )
    }

    override fun onRefresh() {
        navController.navigate(
            NavigationRoutes.LicenseScreenRoute.route
        )
    }

    override fun onReload() {
        // This is an implicit intent action, and if no installed app handles it, the exception is
        // swallowed and nothing happens.
        val ads_settings = Intent("com.google.android.gms.settings.ADS_PRIVACY")
        try {
            activity.startActivity(ads_settings)
        } catch (e: ActivityNotFoundException) {
        }
    }

    override fun getNavController(): NavHostController {
        return navController
    }

    fun getActivity(): SettingsActivity {
        return activity
    }
}
