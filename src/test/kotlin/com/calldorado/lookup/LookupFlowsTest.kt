package com.calldorado.lookup

import com.calldorado.lookup.core.device.state.StateMonitor
import com.calldorado.lookup.session.RateLimiter
import com.calldorado.lookup.session.ThrottledFlow
import com.calldorado.lookup.session.flow.gated.GatedSource
import com.calldorado.lookup.state.InfoKind
import com.calldorado.lookup.state.UnknownKind
import com.calldorado.lookup.util.coroutines.flow.SkippingFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The collectors' flow wrappers and a poll source's rule. */
class LookupFlowsTest {
    @Test
    fun throttledValuesComeSpacedAndSkippingDropsTheStartingValue() = runBlocking {
        val times = mutableListOf<Long>()
        val values = mutableListOf<Any?>()
        ThrottledFlow(flowOf(1, 2, 3), RateLimiter(), 100L).collect {
            times += System.nanoTime()
            values += it
        }
        assertEquals(listOf(1, 2, 3), values)
        assertTrue((times[2] - times[0]) / 1_000_000 >= 199)

        assertEquals(listOf("on", "off"), SkippingFlow(flowOf("off", "on", "off")).toList())
    }

    @Test
    fun gatedSourceDropsUnknownActionsWhileItsGateIsSet() = runBlocking {
        val updates = flowOf(InfoKind.instance, UnknownKind.instance, InfoKind.instance)
        val source = GatedSource(0L, 0L, StateMonitor({ true }, updates))
        assertEquals(listOf(UnknownKind.instance, InfoKind.instance), source.states.toList())

        source.gate.set(true)
        assertEquals(listOf(InfoKind.instance), source.states.toList())

        assertEquals(emptyList<Any?>(), GatedSource(0L, 0L, StateMonitor({ false }, updates)).states.toList())
    }
}
