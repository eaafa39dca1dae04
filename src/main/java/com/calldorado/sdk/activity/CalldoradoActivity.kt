/*
 * Creates an activity whose onCreate only runs the platform onCreate and writes a debug log line;
 * any exception from either step is caught and its stack trace printed.
 */
package com.calldorado.sdk.activity

import android.app.Activity
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import com.calldorado.sdk.logging.CdoLogger

class CalldoradoActivity : Activity() {
    private val tag = "CalldoradoActivity"

    @RequiresApi(Build.VERSION_CODES.O)
    public override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            CdoLogger.debug(tag, "onCreate: ")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
