/*
 * Supplies a Gson instance configured to write null fields; each invoke() call builds a fresh one.
 */
package com.calldorado.lookup.model

import com.google.gson.Gson
import com.google.gson.GsonBuilder

class GsonProvider : Function0<Gson> {
    override fun invoke(): Gson {
        return GsonBuilder()
            .serializeNulls()
            .create()
    }

    companion object {
        @JvmField
        val instance = GsonProvider()
    }
}
