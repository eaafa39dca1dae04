/*
 * Runs the scheduled flush as a JobService: onStartJob hands the work to current.executeOperation,
 * which initializes ElnezoSDK, logs the start, calls FlushUseCase.standard.executeScheduledFlush
 * and then calls jobFinished.
 */
package com.elnezo.cuebiqsdk.service

import android.app.job.JobParameters
import android.app.job.JobService
import android.os.Build
import androidx.annotation.RequiresApi
import com.elnezo.cuebiqsdk.ElnezoSDK
import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.usecase.flush.FlushUseCase

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class FlushService: JobService() {

    companion object{

        val jobId = 101

    }

    override fun onStartJob(params: JobParameters?): Boolean {

        // the flush runs off the main thread; the job is finished once it is done
        current.executeOperation {
            ElnezoSDK.initialize(this@FlushService)
            currentContextual.betaTestModeLogger().logInfo("Flush job started")
            FlushUseCase.standard.executeScheduledFlush()
            // Passing false tells the system not to reschedule this run.
            jobFinished(params, false)
        }

        // Returning true tells the system the work goes on after this method returns, until
        // jobFinished is called.
        return true

    }

    /**
     * Returning false means a job stopped by the system is not rescheduled.
     */
    override fun onStopJob(params: JobParameters?): Boolean = false

}
