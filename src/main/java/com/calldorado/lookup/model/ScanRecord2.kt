/*
 * Record that is both an Action and a LookupNode, holding start and end times, protocol samples,
 * an interval and two integer codes. The codes are turned into a Category and a Measurable on
 * demand by matching them against fixed singleton lists, so these lookups throw when no singleton
 * matches. Equality and hashing use the resolved objects and the contents of the sample array. Tag
 * and detail are ignored by both.
 */
package com.calldorado.lookup.model

import com.calldorado.lookup.network.protocol.ProtocolType
import com.calldorado.lookup.resolver.Action
import com.calldorado.lookup.rules.Category
import com.calldorado.lookup.rules.CodeKindA
import com.calldorado.lookup.rules.CodeKindB
import com.calldorado.lookup.rules.CodeKindC
import com.calldorado.lookup.rules.Measurable
import com.calldorado.lookup.rules.RuleSetA
import com.calldorado.lookup.rules.RuleSetB
import com.calldorado.lookup.rules.RuleSetC
import com.calldorado.lookup.rules.RuleSetD
import com.calldorado.lookup.rules.RuleSetE
import com.calldorado.lookup.rules.variant.LookupNode
import com.calldorado.lookup.state.BaseDatabase

data class ScanRecord2(
    override val startMillis: Long,
    @JvmField val endMillis: Long,
    @JvmField val samples: Array<ProtocolType>,
    @JvmField val intervalMillis: Long,
    val networkType: Int,
    val scheduleType: Int,
    @JvmField var tag: String?,
    @JvmField var detail: String?
) : Action(), LookupNode {

    /**
     * Stores category.code as networkType and measurable.size as scheduleType, so findCategory and
     * findLevel return objects with those values. A non-positive startMillis is replaced by the
     * category code; for example, 0 with code 3 gives 3.
     */
    constructor(
        startMillis: Long,
        endMillis: Long,
        samples: Array<ProtocolType>,
        intervalMillis: Long,
        category: Category,
        measurable: Measurable,
        tag: String?,
        detail: String?
    ) : this(
        startMillis = if (startMillis > 0L) startMillis else category.code.toLong(),
        endMillis = endMillis,
        samples = samples,
        intervalMillis = intervalMillis,
        networkType = category.code,
        scheduleType = measurable.size,
        tag = tag,
        detail = detail
    )

    override val descriptor: BaseDatabase
        get() = ScanRecord2.Companion.descriptor

    val category: Category get() = findCategory()
    val level: Measurable get() = findLevel()

    /**
     * Returns the first rule set, in list order, whose code equals networkType, and throws
     * NoSuchElementException otherwise. category calls this again on every access.
     */
    fun findCategory(): Category {
        for (candidate in listOf(
            RuleSetB.instance,
            RuleSetE.instance,
            RuleSetD.instance,
            RuleSetA.instance,
            RuleSetC.instance
        )) {
            if (candidate.code == networkType) return candidate
        }
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    /**
     * Same scan as findCategory, but matches scheduleType against each code kind's size.
     */
    fun findLevel(): Measurable {
        for (candidate in listOf(
            CodeKindC.instance,
            CodeKindA.instance,
            CodeKindB.instance
        )) {
            if (candidate.size == scheduleType) return candidate
        }
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    /**
     * Overridden because the generated data-class equality compares arrays by reference; here
     * samples is compared by contents.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ScanRecord2

        if (startMillis != other.startMillis) return false
        if (endMillis != other.endMillis) return false
        if (findCategory() != other.findCategory()) return false
        if (findLevel() != other.findLevel()) return false
        if (!samples.contentEquals(other.samples)) return false
        if (intervalMillis != other.intervalMillis) return false
        if (findCategory() != other.findCategory()) return false
        if (findLevel() != other.findLevel()) return false

        return true
    }

    /**
     * Mirrors equals: it combines both timestamps, the interval, the resolved objects and the
     * sample contents with factor 31. It throws if either code has no match.
     */
    override fun hashCode(): Int {
        var result = startMillis.hashCode()
        result = 31 * result + endMillis.hashCode()
        result = 31 * result + findCategory().code
        result = 31 * result + findLevel().size
        result = 31 * result + samples.contentHashCode()
        result = 31 * result + intervalMillis.hashCode()
        result = 31 * result + findCategory().hashCode()
        result = 31 * result + findLevel().hashCode()
        return result
    }

    companion object {
        val descriptor: ErrorResult = ErrorResult()
    }
}
