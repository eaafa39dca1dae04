/*
 * Bridges Android lifecycle callbacks into Compose by tying an observer's registration to a
 * DisposableEffect.
 */
package com.calldorado.sdk.ui.ui.aftercall.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Forwards the lifecycle events of the current [LifecycleOwner] to [onEvent] while this
 * composable is in the composition.
 */
@Composable
fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
  // Holding the lambda as updated state lets the observer call the newest callback after
  // recomposition without registering again.
  val eventHandler = rememberUpdatedState(onEvent)
  val owner = rememberUpdatedState(LocalLifecycleOwner.current)
  // Keyed on the owner, so a changed owner disposes the old observer and registers a new one on
  // the new lifecycle.
  DisposableEffect(owner.value) {
    val lifecycle: Lifecycle = owner.value.lifecycle
    val observer = LifecycleEventObserver { source, event ->
      eventHandler.value(source, event)
    }
    lifecycle.addObserver(observer)
    // Removing the observer when the composable leaves stops callbacks to a composable that is
    // gone.
    onDispose {
      lifecycle.removeObserver(observer)
    }
  }
}
