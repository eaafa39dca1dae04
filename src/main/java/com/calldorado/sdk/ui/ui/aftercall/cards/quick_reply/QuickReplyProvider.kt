/*
 * Builds the quick reply texts from the last call info held by the search repository, resolving
 * each entry to a string on Dispatchers.Default.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.quick_reply

import com.calldorado.sdk.AppResources
import com.calldorado.sdk.di.KoinAccess
import com.calldorado.sdk.ui.repository.SearchRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class QuickReplyProvider(private val repository: SearchRepository) : KoinAccess {

    fun getQuickReplies(): Flow<List<String>> = flow {
        try {
            val lastCall = repository.callerInfo.value
            // A completed call gets only the final reply; otherwise incoming calls get the
            // incoming pair and null or other calls the default pair, each followed by third and
            // final replies.
            val quickReplies = if (lastCall?.isCompleted() == true) {
                listOf(AppResources.Strings.finalReply)
            } else {
                if (lastCall?.isIncomingValue() == true) {
                    listOf(
                        AppResources.Strings.incomingReplyFirst,
                        AppResources.Strings.incomingReplySecond,
                        AppResources.Strings.thirdReply,
                        AppResources.Strings.finalReply
                    )
                } else {
                    listOf(
                        AppResources.Strings.defaultReplyFirst,
                        AppResources.Strings.defaultReplySecond,
                        AppResources.Strings.thirdReply,
                        AppResources.Strings.finalReply
                    )
                }
            }.map { repository.getString(it) }
            emit(quickReplies)
        } catch (ex: Exception) {
            // Any exception while choosing or resolving replies yields a single "..." entry.
            emit(listOf("..."))
        }
    }.flowOn(Dispatchers.Default)

}
