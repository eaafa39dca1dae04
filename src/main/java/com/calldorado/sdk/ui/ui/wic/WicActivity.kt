package com.calldorado.sdk.ui.ui.wic

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.calldorado.sdk.di.KoinAccess
import com.calldorado.sdk.ui.ui.aftercall.AfterCallViewModel
import org.koin.core.component.inject

/**
 * The in-call card as an activity, used when the app may not draw over other apps; WicController
 * closes it with the local broadcast "stop_activity".
 */
class WicActivity : ComponentActivity(), KoinAccess {
    private val viewModel: AfterCallViewModel by inject()

    private val stopReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(stopReceiver, IntentFilter(WicActivityConstants.STOP_ACTIVITY))
        setContent { WicCard(viewModel = viewModel, onDismiss = { finish() }) }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(stopReceiver)
        super.onDestroy()
    }
}
