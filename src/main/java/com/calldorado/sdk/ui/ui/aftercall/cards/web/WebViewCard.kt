package com.calldorado.sdk.ui.ui.aftercall.cards.web

import android.webkit.WebView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.calldorado.sdk.ui.ui.aftercall.AftercallCard

/** A card showing the page at url; a tap calls onClick. */
@Composable
fun WebViewCard(url: String, onClick: () -> Unit) {
    AftercallCard(Modifier.clickable { onClick() }) {
        AndroidView(factory = { WebView(it).apply { loadUrl(url) } }, modifier = Modifier.fillMaxWidth().height(180.dp))
    }
}
