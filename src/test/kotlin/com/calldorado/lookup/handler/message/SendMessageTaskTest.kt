package com.calldorado.lookup.handler.message

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.calldorado.lookup.Event8
import com.calldorado.lookup.backend.LookupBackendServer
import com.calldorado.lookup.model.callback.state.ParcelableState
import com.calldorado.lookup.resolver.SendSettings
import com.calldorado.lookup.scanner.LookupEngine
import com.calldorado.lookup.services.SendingMsgService
import com.calldorado.lookup.session.parcel.StringParcel
import com.calldorado.lookup.session.parcel.request.Denial
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A request sent through the IPC client (bind, then send) is answered by the module's bound service. */
@RunWith(RobolectricTestRunner::class)
class SendMessageTaskTest {
    @Test
    fun aRequestIsAnsweredByTheBoundService() {
        val backend = LookupBackendServer.start()
        try {
            val context = ApplicationProvider.getApplicationContext<Context>()
            shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)
                .applicationInfo!!.metaData.putString(LookupEngine.BASE_URL_META_DATA, backend.baseUrl())
            val service = Robolectric.buildService(SendingMsgService::class.java).create().get()
            shadowOf(context as Application).setComponentNameAndServiceForBindService(
                ComponentName(context, SendingMsgService::class.java), service.onBind(Intent(context, SendingMsgService::class.java)),
            )
            var answer: ParcelableState? = null
            val request = object : Denial("refresh") {
                override fun callback(state: ParcelableState) {
                    answer = state
                }
            }
            val sent = GlobalScope.async(Dispatchers.IO) { SendMessageTask(SendSettings(), service, request).run() }
            val end = System.currentTimeMillis() + 20_000
            while (!sent.isCompleted && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
            sent.getCompleted()
            assertEquals(Event8.instance.code.toString(), (answer as StringParcel).value)
            assertTrue(backend.paths().isNotEmpty())
        } finally {
            backend.stop()
        }
    }
}
