/*
 * Runs the run policy once for a scheduled Android job, then reports the job finished without
 * rescheduling. Any throwable from the policy is held until after jobFinished and only then handed
 * to the crash reporter.
 */
package com.calldorado.lookup.r.job

import android.app.job.JobParameters
import android.app.job.JobService
import com.calldorado.lookup.dao.policy.RunPolicy
import com.calldorado.lookup.model.crash.CrashReporter
import kotlinx.coroutines.CoroutineScope

class JobRunCoroutine(
    private val scope: CoroutineScope,
    private val jobService: JobService,
    private val params: JobParameters
) {

    suspend fun run() {
        var failure: Throwable? = null
        try {
            RunPolicy.instance.evaluate(true)
        } catch (e: Throwable) {
            failure = e
        }

        val reschedule = false
        jobService.jobFinished(params, reschedule)

        if (failure != null) {
            CrashReporter.INSTANCE.handleException(failure)
        }
    }
}
