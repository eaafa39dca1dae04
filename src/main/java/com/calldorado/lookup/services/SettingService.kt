package com.calldorado.lookup.services

import android.app.job.JobParameters
import android.app.job.JobService
import com.calldorado.lookup.dao.init.setup.ContextSetup
import com.calldorado.lookup.r.job.JobRunCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** The module's job: each start runs JobRunCoroutine (the module's work) off the main thread. */
class SettingService : JobService() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onStartJob(params: JobParameters): Boolean {
        ContextSetup.setup(this)
        scope.launch { JobRunCoroutine(this, this@SettingService, params).run() }
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean = false

    companion object {
        const val JOB_ID = 285
    }
}
