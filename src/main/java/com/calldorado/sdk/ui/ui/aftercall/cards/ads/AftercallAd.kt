package com.calldorado.sdk.ui.ui.aftercall.cards.ads

import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.calldorado.sdk.ads.AdState
import com.calldorado.sdk.ads.AftercallAdManager
import com.calldorado.sdk.ui.ui.aftercall.AftercallCard
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.androidx.compose.get

/**
 * The ad loaded for the zone of this placement; shows nothing until an ad is there, so a zone
 * without fill hides the card.
 */
@Composable
fun AftercallAd(isCard: Boolean = false, adPlacement: String, onAdLoaded: () -> Unit = {}) {
    val adManager = get<AftercallAdManager>()
    val state by (adManager.observeAdByZone(adPlacement) ?: MutableStateFlow<AdState>(AdState.IdleState)).collectAsState()
    val ad: ViewGroup = when (val current = state) {
        is AdState.Success -> current.ad
        is AdState.PermanentOverlay -> current.ad
        else -> return
    }
    LaunchedEffect(ad) { onAdLoaded() }
    val content = @Composable {
        AndroidView(factory = { ad.also { (it.parent as? ViewGroup)?.removeView(it) } }, modifier = Modifier.fillMaxWidth())
    }
    if (isCard) AftercallCard { content() } else content()
}

