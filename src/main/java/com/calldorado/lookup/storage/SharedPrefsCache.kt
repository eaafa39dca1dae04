/*
 * Stores ScanRecord2 records as JSON strings in a SharedPreferences file. Each record is keyed by
 * the decimal string of its startMillis. persist writes the JSON and parse reads it back, and the
 * insert, update and lookup methods are built on these two. loadPrefs must complete before any
 * other call.
 */
package com.calldorado.lookup.storage

import android.content.SharedPreferences
import com.calldorado.lookup.dao.JsonArrayHelper
import com.calldorado.lookup.location.EditJsonMapper
import com.calldorado.lookup.model.ScanRecord2
import com.calldorado.lookup.network.protocol.ProtocolType
import com.calldorado.lookup.resolver.Action
import com.calldorado.lookup.rules.RuleSetA
import com.calldorado.lookup.rules.RuleSetB
import com.calldorado.lookup.rules.RuleSetC
import com.calldorado.lookup.rules.RuleSetD
import com.calldorado.lookup.rules.RuleSetE
import com.calldorado.lookup.settings.PreferencesLoader
import com.calldorado.lookup.init.dao.BaseDao
import com.google.gson.JsonObject
import com.google.gson.JsonParser

class SharedPrefsCache : BaseDao() {

    /**
     * Set only by loadPrefs; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var prefs: SharedPreferences

    override fun deleteByDauFromEnd(id: Long): Int {
        return 0
    }

    override fun deleteByAlarmMaxIn(items: List<Long?>?): Int {
        return -1
    }

    /**
     * Writes only when nothing is stored under the same startMillis, yet returns that startMillis
     * either way, so the returned id does not show whether a write happened. A null or
     * non-ScanRecord2 action makes the cast throw.
     */
    override fun insertIgnore(action: Action?): Long {
        val item = action as ScanRecord2
        val existing = findByAlarmMax(item.startMillis)
        return if (existing == null) {
            persist(item)
        } else {
            item.startMillis
        }
    }

    /**
     * Applies the insertIgnore rule to each item and returns one id per input, in input order; a
     * null list throws. If two items share a startMillis, only the first is stored, because
     * persist commits before the second lookup runs.
     */
    override fun insertIgnoreAllReturnIds(actions: List<Action?>?): List<Long> {
        val list = mutableListOf<Long>()
        for (action in actions!!) {
            val item = action as ScanRecord2
            val existing = findByAlarmMax(item.startMillis)
            if (existing == null) {
                list.add(persist(item))
            } else {
                list.add(item.startMillis)
            }
        }
        return list
    }

    /**
     * Returns null when the key is absent; a stored value that is not valid record JSON makes
     * parse throw.
     */
    override fun findByAlarmMax(id: Long): ScanRecord2? {
        val json = prefs.getString(id.toString(), null)
        if (json != null) return parse(json)
        return null
    }

    override fun findNearestByEmail(id: Long): Action? {
        return null
    }

    override fun getNotEmbeddedTop(type: Int): List<Action?> {
        return getTopByDau(type)
    }

    /**
     * query and limit are not used, so the result matches getTopByDau.
     */
    override fun findBySession(query: String?, limit: Int): List<Action?> {
        return getTopByDau(1)
    }

    override fun findByEllipsisAndEmendation(query: String?, limit: Int): List<Action?> {
        return emptyList()
    }

    /**
     * Ignores limit and reads the five rule-set codes in this fixed order, keyed the same way
     * persist keys records. It parses each entry that exists, so it returns at most five records.
     */
    override fun getTopByDau(limit: Int): List<Action?> {
        val result = mutableListOf<Action?>()
        for (cat in listOf(RuleSetB.instance, RuleSetE.instance, RuleSetD.instance, RuleSetA.instance, RuleSetC.instance)) {
            val json = prefs.getString(cat.code.toLong().toString(), null)
            if (json != null) result.add(parse(json))
        }
        return result
    }

    /**
     * Opens the "poster" preferences and returns this, so it can be chained straight after
     * construction.
     */
    suspend fun loadPrefs(): SharedPrefsCache {
        this.prefs = PreferencesLoader.openPreferences("poster")
        return this
    }

    override fun findNearestByEllipsis(id: Long, key: String?): Any? {
        return null
    }

    /**
     * Serialises the record's eight fields into one JSON object and stores it under startMillis,
     * replacing any entry with that key; the key is returned as the id.
     */
    fun persist(record: ScanRecord2): Long {
        val obj = JsonObject()
        obj.addProperty("app_alarm_max", record.startMillis)
        obj.addProperty("collapsed", record.endMillis)
        obj.addProperty("parenthesize", record.networkType)
        obj.addProperty("parenthesis", record.scheduleType)
        obj.add("permissions", JsonArrayHelper.toJsonArray(record.samples.toList(), EditJsonMapper.instance))
        obj.addProperty("phone", record.intervalMillis)
        obj.addProperty("candidates", record.tag)
        obj.addProperty("attachment", record.detail)
        val json = obj.toString()
        // commit writes synchronously, so a lookup made right after this call sees the new value;
        // its boolean result is discarded.
        prefs.edit().putString(record.startMillis.toString(), json).commit()
        return record.startMillis
    }

    override fun deleteEmbeddedBefore(id: Long): Int {
        return -1
    }

    /**
     * Unlike insertIgnore, this always overwrites an existing entry with the same startMillis.
     */
    override fun insert(action: Action?): Long {
        return persist(action as ScanRecord2)
    }

    /**
     * Persists items in order, so a later item with a duplicate startMillis overwrites an earlier
     * one; one id is returned per item.
     */
    override fun insertAllReturnIds(actions: List<Action?>?): List<Long> {
        val ids = mutableListOf<Long>()
        for (item in actions!!) {
            ids.add(persist(item as ScanRecord2))
        }
        return ids
    }

    /**
     * Returns 1 after overwriting a stored record and 0 when none exists, so update never creates
     * a record.
     */
    override fun update(action: Action?): Int {
        val item = action as ScanRecord2
        val existing = findByAlarmMax(item.startMillis)
        if (existing == null) return 0
        persist(item)
        return 1
    }

    override fun setEmbedded(items: List<Long?>?): Int {
        return 0
    }

    fun parse(json: String): ScanRecord2 {
        // Throws if any of the eight keys persist writes is missing or holds the wrong type; a null
        // tag or detail (stored as JSON null) reads back as null.
        val obj = JsonParser.parseString(json).asJsonObject
        // Reads back the same keys that persist writes.
        return ScanRecord2(
            startMillis = obj.get("app_alarm_max").asLong,
            endMillis = obj.get("collapsed").asLong,
            networkType = obj.get("parenthesize").asInt,
            scheduleType = obj.get("parenthesis").asInt,
            samples = obj.get("permissions").asJsonArray.map {
                // Rebuilds each sample from its integer "edit" field alone.
                ProtocolType(it.asJsonObject.get("edit").asInt)
            }.toTypedArray(),
            intervalMillis = obj.get("phone").asLong,
            tag = obj.get("candidates").takeUnless { it.isJsonNull }?.asString,
            detail = obj.get("attachment").takeUnless { it.isJsonNull }?.asString
        )
    }
}
