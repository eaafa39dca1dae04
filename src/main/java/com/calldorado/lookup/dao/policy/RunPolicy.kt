package com.calldorado.lookup.dao.policy

import com.calldorado.lookup.ReminderDb
import com.calldorado.lookup.api.calls.endpoint.upload.UploadRequest
import com.calldorado.lookup.dao.internal.context.ContextHolder
import com.calldorado.lookup.flags.FeatureFlags
import com.calldorado.lookup.init.dao.BaseDao
import com.calldorado.lookup.network.result.LookupSuccess
import com.calldorado.lookup.session.PermissionChecker
import com.calldorado.lookup.settings.control.retry.RetryController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One run of the module's background work (the job's and the alarm's): the collectors' records
 * are stored, the rows not yet uploaded are sent to the backend a page (the settings' pageSize)
 * at a time and marked embedded, and uploaded rows older than the settings' cacheTtl are deleted.
 */
class RunPolicy {
    /** force uploads even while the retry budget refuses requests. */
    suspend fun evaluate(force: Boolean) = withContext(Dispatchers.IO) {
        val context = ContextHolder.context ?: return@withContext
        if (FeatureFlags.isDisabled()) return@withContext
        val db = ReminderDb.holder.openDatabase(context, false) ?: return@withContext
        db.getConverterDao().insert(PermissionChecker(context).buildPermissionReport())
        if (force || !RetryController.isRestricted(context)) upload(db)
        val before = System.currentTimeMillis() - RetryController.settings.cacheTtl
        for ((_, store) in queues(db)) store.deleteEmbeddedBefore(before)
    }

    private suspend fun upload(db: ReminderDb) {
        for ((table, store) in queues(db)) {
            while (true) {
                val rows = store.getNotEmbeddedTop(RetryController.settings.pageSize).filterNotNull()
                if (rows.isEmpty()) break
                if (UploadRequest(table, rows).send() !is LookupSuccess) return
                if (store.setEmbedded(rows.map { it.startMillis }) == 0) break
            }
        }
    }

    companion object {
        @JvmField
        val instance = RunPolicy()

        /** The stores that hold an upload queue (an embed column), by table. */
        fun queues(db: ReminderDb): List<Pair<String, BaseDao>> = listOf(
            "types" to db.getCacheDao(), "settings" to db.getMigrations(),
            "internal" to db.getEventDaoProvider(), "frame" to db.getEventLogDao(), "multimedia" to db.getRecordDaoFactory(),
            "networking" to db.getContactDao(), "recent_actions" to db.getStatsDao(), "original_sender" to db.getMediaDao(),
            "receive_stamp" to db.getSessionDao(), "emendate" to db.getLogDao(), "mms_report" to db.getReminderEntryDao(),
            "photo_meta" to db.getConverterDao(),
        )
    }
}
