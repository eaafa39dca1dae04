package com.calldorado.lookup.init.dao

import com.calldorado.lookup.resolver.Action

/**
 * What every store of the module offers (the Room DAOs and the prefs cache): writes, the upload
 * queue (rows not yet embedded, marked embedded once sent) and retention by app_dau.
 */
abstract class BaseDao {
    abstract fun insert(action: Action?): Long
    abstract fun insertIgnore(action: Action?): Long
    abstract fun insertAllReturnIds(list: List<Action?>?): List<Long>
    abstract fun insertIgnoreAllReturnIds(list: List<Action?>?): List<Long>
    abstract fun update(action: Action?): Int
    /** Deletes the rows whose app_dau is before the given time. */
    abstract fun deleteByDauFromEnd(before: Long): Int
    abstract fun deleteByAlarmMaxIn(ids: List<Long?>?): Int
    abstract fun findNearestByEmail(email: Long): Action?
    abstract fun findNearestByEllipsis(email: Long, ellipsis: String?): Any?
    abstract fun findByAlarmMax(id: Long): Action?
    /** Marks the given rows as uploaded. */
    abstract fun setEmbedded(ids: List<Long?>?): Int
    abstract fun getTopByDau(limit: Int): List<Action?>
    abstract fun findByEllipsisAndEmendation(ellipsis: String?, emendation: Int): List<Action?>
    /** The upload queue: rows not yet uploaded, newest first. */
    abstract fun getNotEmbeddedTop(limit: Int): List<Action?>
    abstract fun findBySession(session: String?, limit: Int): List<Action?>
    /** Deletes uploaded rows whose app_dau is before the given time. */
    abstract fun deleteEmbeddedBefore(before: Long): Int
}
