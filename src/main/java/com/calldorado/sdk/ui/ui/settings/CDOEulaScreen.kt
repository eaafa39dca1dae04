/*
 * Embeds a WebView in Compose that loads the license agreement page once, when the factory first
 * creates the view.
 */
package com.calldorado.sdk.ui.ui.settings

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun CDOEulaScreen() {
    val context = LocalContext.current
    AndroidView(factory = {
        WebView(context).apply {
            // A plain WebViewClient keeps followed links inside this view.
            webViewClient = WebViewClient()
            loadUrl("https://legal.vendor.example/end-user-license-agreement/")
        }
    })
}
