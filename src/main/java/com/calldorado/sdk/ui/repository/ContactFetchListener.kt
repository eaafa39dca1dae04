package com.calldorado.sdk.ui.repository

import com.calldorado.sdk.CalldoradoSdk
import com.calldorado.sdk.localDB.model.Contact
import com.calldorado.sdk.logging.CdoLogger

/**
 * Told by the connectivity monitor whether the device is online; once it is, searches the number
 * on the caller-ID server and hands the answer to the repository.
 */
class ContactFetchListener(
    private val repository: SearchRepository,
    private val number: String
) : (Boolean) -> Unit {

    override fun invoke(isOnline: Boolean) {
        if (!isOnline) return
        CalldoradoSdk.searchCallerId(number, callback = object : CalldoradoSdk.SearchCallback {
            override fun onSearchResult(name: String, formattedPhone: String, spam: Boolean) {
                repository.saveSearchResult(
                    Contact(name = name, number = number, formattedNumber = formattedPhone, isSpam = spam)
                )
            }

            override fun onSearchError(message: String?) {
                CdoLogger.debug("ContactFetchListener", "search failed: $message")
            }
        })
    }
}
