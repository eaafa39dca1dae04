package com.calldorado.lookup

import android.os.Parcel
import android.os.Parcelable
import com.calldorado.lookup.callback.ResultMapper
import com.calldorado.lookup.db.FailedResponse
import com.calldorado.lookup.db.location.parcel.PayloadState
import com.calldorado.lookup.db.state.UnsupportedRequest
import com.calldorado.lookup.db.state.event.SuccessResponse
import com.calldorado.lookup.init.RecordMapper
import com.calldorado.lookup.loader.response.wrapper.ResponseWrapper
import com.calldorado.lookup.location.parcel.update.ScheduledRequest
import com.calldorado.lookup.message.FailedState
import com.calldorado.lookup.model.callback.state.ParcelableState
import com.calldorado.lookup.network.protocol.ProtocolType
import com.calldorado.lookup.network.result.Failure
import com.calldorado.lookup.network.result.LookupSuccess
import com.calldorado.lookup.rules.CodeKindB
import com.calldorado.lookup.rules.RuleSetC
import com.calldorado.lookup.rules.variant.kind.VariantA
import com.calldorado.lookup.rules.variant.kind.VariantM
import com.calldorado.lookup.session.provider.response.ConversationError
import com.calldorado.lookup.session.provider.response.ConversationRequest
import com.calldorado.lookup.settings.ProviderTypeWeb
import com.calldorado.lookup.store.lookup.record.entity.LookupRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The bound service's answers (parcelled states) as ResultMapper hands them on, and the stored form of a record. */
@RunWith(RobolectricTestRunner::class)
class LookupMappingTest {
    private val stored = LookupRecord(5_000L, 60_000L, "tag", "detail", RuleSetC.instance.code, CodeKindB.instance.size,
        listOf(VariantM.instance.code, VariantA.instance.code))

    private fun sent(state: Parcelable): ParcelableState {
        val parcel = Parcel.obtain()
        parcel.writeParcelable(state, 0)
        parcel.setDataPosition(0)
        return parcel.readParcelable<ParcelableState>(javaClass.classLoader)!!.also { parcel.recycle() }
    }

    private fun answer(response: com.calldorado.lookup.core.RequestConfig?) =
        ResultMapper.toResult(sent(PayloadState(ScheduledRequest(response, ProviderTypeWeb.instance.limit, 0L)))) as LookupSuccess

    @Test
    fun responseParcelsMapToResults() {
        val failed = ResultMapper.toResult(sent(FailedState(lazyOf(IllegalStateException("down"))))) as Failure
        assertEquals("down", failed.message)

        val success = answer(SuccessResponse(stored)).value as ResponseWrapper
        assertSame(ProviderTypeWeb.instance, success.state)
        assertEquals(RecordMapper.fromRecord(stored), (success.callResult as ConversationRequest).record)

        val error = answer(FailedResponse(lazyOf(IllegalStateException("no record")))).value as ResponseWrapper
        assertEquals("no record", (error.callResult as ConversationError).error.message)

        assertNull((answer(null).value as ResponseWrapper).callResult)

        val unsupported = ResultMapper.toResult(sent(PayloadState(UnsupportedRequest()))) as Failure
        assertTrue(unsupported.error is IllegalArgumentException)
    }

    @Test
    fun recordMapsToScanRecordAndBack() {
        val record = RecordMapper.fromRecord(stored)
        assertSame(RuleSetC.instance, record.findCategory())
        assertSame(CodeKindB.instance, record.findLevel())
        assertEquals(listOf(ProtocolType(VariantM.instance.code), ProtocolType(VariantA.instance.code)), record.samples.toList())
        assertEquals(listOf(5_000L, 60_000L), listOf(record.endMillis, record.intervalMillis))
        assertEquals(listOf("tag", "detail"), listOf(record.tag, record.detail))
        assertEquals(stored, RecordMapper.toRecord(record))
    }
}
