package com.calldorado.sdk.ui.ui.settings

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.calldorado.sdk.R
import com.calldorado.sdk.preferences.PreferenceKeys
import com.calldorado.sdk.preferences.PreferenceStore
import com.calldorado.sdk.ui.model.datastore.PreferenceItem
import com.calldorado.sdk.ui.repository.SearchRepository
import com.calldorado.sdk.ui.ui.settings.composables.TextPreferenceWidget
import com.calldorado.sdk.ui.util.NavigationHost
import com.calldorado.sdk.util.SdkDeviceUtils
import org.koin.androidx.compose.get

private val callSwitches = listOf(
    PreferenceKeys.PREF_SWITCH_MISSED_CALL to "Missed calls",
    PreferenceKeys.PREF_SWITCH_COMPLETED_CALL to "Completed calls",
    PreferenceKeys.PREF_SWITCH_NO_ANSWER to "Calls not answered",
    PreferenceKeys.PREF_SWITCH_UNKNOWN_CALLER to "Unknown callers",
    PreferenceKeys.PREF_SWITCH_SHOW_IN_PHONEBOOK to "Callers in the phonebook",
    PreferenceKeys.PREF_SWITCH_REAL_TIME_CALL_INFO to "Real-time call information"
)

/**
 * The SDK settings: a switch per call type (stored in the SDK preferences), location permission,
 * delete my data (a spinner until the app reports it done), ads privacy, licences and EULA.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun SettingsScreen(navigationHost: NavigationHost, activityResultLauncher: ActivityResultLauncher<Intent>) {
    val context = LocalContext.current
    val preferences = get<PreferenceStore>()
    val repository = get<SearchRepository>()
    val loadState = repository.settingsLiveData.observeAsState(SettingsLoadState.INITIAL_STATE).value
    Column(Modifier.verticalScroll(rememberScrollState())) {
        callSwitches.forEach { (key, title) ->
            val checked = remember { mutableStateOf(preferences.getBoolean(key, true)) }
            TextPreferenceWidget(
                PreferenceItem.TypedPreference<Boolean>(title),
                onClickAction = {
                    checked.value = !checked.value
                    preferences.putBoolean(key, checked.value)
                },
                leadingContent = { Switch(checked = checked.value, onCheckedChange = null) }
            )
        }
        TextPreferenceWidget(
            PreferenceItem.TypedPreference<Boolean>("Location", "Show weather and greetings for your location"),
            onClickAction = {
                preferences.putBoolean(
                    PreferenceKeys.HAS_FINE_LOCATION_PERMISSION_BEFORE_LAUNCH,
                    SdkDeviceUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                )
                activityResultLauncher.launch(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${context.packageName}"))
                )
            }
        )
        TextPreferenceWidget(
            PreferenceItem.TypedPreference<Unit>("Delete my data", "Delete the data this app has collected"),
            onClickAction = {
                repository.settingsLiveData.value = SettingsLoadState.LOADING
                navigationHost.attachContext(context)
            },
            leadingContent = if (loadState == SettingsLoadState.LOADING) {
                { CircularProgressIndicator(Modifier.semantics { contentDescription = "deleting" }) }
            } else null
        )
        TextPreferenceWidget(PreferenceItem.TypedPreference<Unit>("Ads privacy"), onClickAction = { navigationHost.onReload() })
        TextPreferenceWidget(PreferenceItem.TypedPreference<Unit>("Licenses"), onClickAction = { navigationHost.onRefresh() })
        TextPreferenceWidget(PreferenceItem.TypedPreference<Unit>("End user license agreement"), onClickAction = { navigationHost.onStop() })
    }
}

@Composable
internal fun title() {
    Text("Settings")
}

@Composable
internal fun backIcon() {
    Icon(painterResource(R.drawable.ic_back_arrow), contentDescription = "Back", tint = Color.White)
}
