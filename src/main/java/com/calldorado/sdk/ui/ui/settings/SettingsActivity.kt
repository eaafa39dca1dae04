/*
 * Hosts the settings UI. onCreate sets a Compose Scaffold whose top bar holds a back button and
 * the app icon, and whose content is a navigation graph driven by a SettingsNavigator. The
 * navigator and the result launcher are handed to SettingsNavigation, so screens there can start
 * intents for a result. Whenever such an activity returns, showLocationToast compares a stored
 * fine-location flag with the current permission and shows a toast only when they differ.
 */
package com.calldorado.sdk.ui.ui.settings

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.rememberNavController
import com.calldorado.sdk.R
import com.calldorado.sdk.di.KoinAccess
import com.calldorado.sdk.preferences.PreferenceStore
import com.calldorado.sdk.ui.ui.aftercall.composables.SettingsNavigation
import com.calldorado.sdk.util.hasPermission
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import org.koin.core.component.inject

@ExperimentalMaterialApi
@ExperimentalComposeUiApi
class SettingsActivity : ComponentActivity(),KoinAccess {

   /**
    * Resolved lazily through Koin on first access; preferenceStore is the public view of the same
    * instance.
    */
   private val preferences by inject<PreferenceStore>()
   val preferenceStore: PreferenceStore
      get() = preferences

   /**
    * Registered as a field initializer so it exists before the activity starts, since registering
    * later throws. The result data is ignored, and any return triggers the location check.
    */
   private val permissionLauncher: ActivityResultLauncher<Intent> =
      registerForActivityResult(
         ActivityResultContracts.StartActivityForResult()
      ) {
         showLocationToast()
      }

   fun showLocationToast() {
      val fp = preferenceStore.getBoolean("has_fine_location_permission_before_launch",false)
      val fu = hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)

      // If the flag is true but the permission is now denied, this picks the removed message. If
      // the flag is false and the permission is granted, it picks the granted message. Matching
      // states yield an empty string, so no toast appears.
      val str = if (fp && !fu) {
         getString(R.string.location_permission_removed)
      } else if (!fp && fu) {
         getString(R.string.location_permission_granted)
      } else {
         ""
      }

      if (str.isNotEmpty()) {
         Toast.makeText(this, str, Toast.LENGTH_LONG).show()
      }
   }


   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)

      setContent {
         // remember keeps the icon from being loaded again on every recomposition.
         val icon = remember { applicationInfo.loadIcon(packageManager) }
         val navController = rememberNavController()
         // Created once per composition and bound to this activity and the remembered nav
         // controller.
         val navigator = remember {
            SettingsNavigator(
               activity = this,
               navController = navController
            )
         }
         Scaffold(
            topBar = {
               TopAppBar(
                  title = {
                     title()
                  },
                  navigationIcon = {
                     IconButton(
                        onClick = {
                           navigator.onPause()
                        }
                     ) {
                        backIcon()
                     }
                     Image(
                        painter = rememberDrawablePainter(
                           drawable = icon
                        ),
                        contentDescription = ""
                     )
                  },
                  backgroundColor = colorResource(R.color.settings_top_bar_color),
                  contentColor = Color.White,
                  elevation = 12.dp
               )
            },
            content = { paddingValues: PaddingValues ->
               SettingsNavigation(
                  navigator,
                  permissionLauncher
               )
            }
         )

      }
   }
}
