package com.calldorado.sdk.ui.ui.aftercall.cards.quick_reply

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.calldorado.sdk.ui.ui.aftercall.AfterCallViewModel
import com.calldorado.sdk.ui.ui.aftercall.AftercallCard
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel

/** Canned replies; a tap opens the SMS app to the caller with that text. */
@Composable
fun QuickReplyCard() {
    val context = LocalContext.current
    val viewModel: QuickReplyViewModel = koinViewModel()
    val replies = viewModel.quickReplies.observeAsState().value ?: return
    val number = get<AfterCallViewModel>().callEntryData.observeAsState().value?.contactInfo?.number.orEmpty()
    AftercallCard {
        Column {
            replies.forEach { reply ->
                Text(reply, Modifier.fillMaxWidth().clickable {
                    runCatching {
                        context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$number"))
                            .putExtra("sms_body", reply).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                }.padding(16.dp))
            }
        }
    }
}
