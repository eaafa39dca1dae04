package com.calldorado.sdk.ui.ui.aftercall.composables

import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.calldorado.sdk.ui.ui.aftercall.AfterCallViewModel
import com.calldorado.sdk.ui.ui.aftercall.AftercallActionHandler
import com.calldorado.sdk.ui.ui.aftercall.ExpandedAftercall
import com.calldorado.sdk.ui.ui.aftercall.LightAftercall
import com.calldorado.sdk.ui.ui.aftercall.cards.news.NewsViewModel

/**
 * The after-call screens: the light one (the caller strip and one ad; its branding opens the
 * expanded one) and the expanded one with the card list. Links open in a custom tab.
 */
@Composable
internal fun AftercallNavigation(
    aftercallActionHandler: AftercallActionHandler,
    startDestination: AftercallRoute,
    viewModel: AfterCallViewModel,
    newsViewModel: NewsViewModel
) {
    val navController = rememberNavController()
    val context = LocalContext.current
    val openUrl: (String) -> Unit = { url ->
        if (url.isNotBlank()) runCatching { CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url)) }
    }
    NavHost(navController = navController, startDestination = startDestination.route) {
        composable(AftercallRoute.LightAftercall.route) {
            LightAftercall(viewModel) { navController.navigate(AftercallRoute.ExpandedAftercall.route) }
        }
        composable(AftercallRoute.ExpandedAftercall.route) {
            ExpandedAftercall(viewModel, newsViewModel, weatherClicked = {}, startLocationActivity = openUrl)
        }
    }
}
