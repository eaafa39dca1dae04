package com.calldorado.lookup.dao

import android.content.Context
import android.content.Intent

object IntentFactory {
    /** An explicit intent for the module's component, carrying the given action. */
    @JvmStatic
    fun create(context: Context, action: String, component: Class<*>): Intent = Intent(context, component).setAction(action)
}
