package com.calldorado.lookup.dao.init.setup

import android.content.Context
import com.calldorado.lookup.dao.internal.context.ContextHolder

object ContextSetup {
    /** Keeps the application context for the parts that run without one. */
    fun setup(context: Context) {
        ContextHolder.context = context.applicationContext ?: context
    }
}
