/*
 * Debounces an after-call commit: each schedule call cancels the job it enqueued last, if any, and
 * enqueues a fresh one-shot job delayed by one minute, so a burst of calls ends in one run of the
 * newest job. When that job runs, doWork logs one event through CalldoradoSdk.
 */
package com.calldorado.sdk.workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.WorkerParameters
import com.calldorado.sdk.CalldoradoSdk
import java.util.concurrent.TimeUnit

class StoredEventsCommitWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    companion object {
        /**
         * Last request enqueued by schedule, kept only in this process's memory; its id is the one
         * the next schedule call cancels.
         */
        private var request: WorkRequest? = null

        // Cancels the pending commit, if any, and schedules a new one a minute from now.
        fun schedule(context: Context) {
            try {
                if (request != null) {
                    try {
                        // A failed cancel is only printed, so the new request below is still built
                        // and enqueued.
                        WorkManager.getInstance(context).cancelWorkById(request!!.id)
                    } catch (ex: Exception) {
                        ex.printStackTrace()

                    }
                }
                val newRequest: WorkRequest =
                    OneTimeWorkRequest.Builder(StoredEventsCommitWorker::class.java).setInitialDelay(1, TimeUnit.MINUTES).build()
                // Stored before enqueueing so that the next schedule call cancels this request.
                request = newRequest
                WorkManager.getInstance(context).enqueue(newRequest)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }


    override fun doWork(): Result {


        try {
            // Success is returned only if logEvent does not throw; any exception becomes failure,
            // which WorkManager does not retry.
            CalldoradoSdk.logEvent("cdo_aftercall_commit", "CDO_STAT_V7_AFTERCALL")
            return ListenableWorker.Result.success()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return ListenableWorker.Result.failure()
    }
}
