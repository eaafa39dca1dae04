/*
 * Keeps a visibility flag and a nullable color in Compose mutable state, so composables that read
 * them recompose when either changes. show() and clearFocus() only toggle the flag; clearFocus()
 * also drops focus when given a FocusManager. The Saver persists only the flag.
 */
package com.calldorado.sdk.ui.ui.custom

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color

/**
 * Saveable state holding a visibility flag and an optional color.
 */
class FocusVisibilityState(
   visible: Boolean = false
) {
   private val visibleState = mutableStateOf(visible)
   private val colorState: MutableState<Color?> = mutableStateOf(null)

   var color: Color?
      get() = colorState.value
      set(value) {
         colorState.value = value
      }

   var isVisible: Boolean
      get() = visibleState.value
      set(value) {
         visibleState.value = value
      }

   fun clearFocus(focusManager: FocusManager? = null) {
      focusManager?.clearFocus()
      isVisible = false
   }

   fun show() {
      isVisible = true
   }

   companion object {
      /**
       * Only isVisible survives saving, so after a restore the color starts as null again and must
       * be set anew.
       */
      val Saver: Saver<FocusVisibilityState, Boolean>
         get() = Saver(
            save = { it.isVisible },
            restore = { FocusVisibilityState(it) }
         )
   }
}
