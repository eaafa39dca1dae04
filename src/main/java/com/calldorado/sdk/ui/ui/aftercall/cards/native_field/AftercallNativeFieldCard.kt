package com.calldorado.sdk.ui.ui.aftercall.cards.native_field

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.calldorado.sdk.di.KoinAccess
import com.calldorado.sdk.localDB.model.Contact
import com.calldorado.sdk.ui.repository.SearchRepository
import org.koin.core.component.inject

abstract class AftercallNativeFieldCard(var context: Context) : KoinAccess {

    private val repo: SearchRepository by inject()
    private val observer = androidx.lifecycle.Observer<Contact?> {
        notifyChanged(it)
    }

    private var onChanged: ((Contact?) -> Unit)? = null

    var isAftercall = false

    var finishAftercallCallback: (() -> Unit)? = null

    private fun notifyChanged(contact: Contact?) {
        onChanged?.invoke(contact)
    }

    /**
     * Callback that launches a content request for the given action and MIME type and delivers the result Uri
     */
    var nativeFieldLaunchCallback: ((NativeFieldAction, String, ((Uri) -> Unit)) -> Unit)? = null

    abstract fun getRootView(): View

    fun getCurrentCallDetails(onChanged: (Contact?) -> Unit) {
        // A result with a null or blank number2 is not delivered now; the caller waits for the
        // next update.
        if (repo.searchResult.value?.number2.isNullOrBlank()) {

        } else {
            onChanged.invoke(repo.searchResult.value)
        }
        // The callback is stored only after any immediate delivery, so later repository updates
        // reach it through notifyChanged; until this runs, notifyChanged does nothing.
        this.onChanged = onChanged
    }

    /**
     * Called when the view should gain focus
     */
    var getFocus: (() -> Unit)? = null

    open fun onCreate() {
        repo.searchResult.observeForever(observer)
        observer.onChanged(repo.searchResult.value)
    }

    /**
     * Invokes getFocus if it is provided and opens the keyboard for this view after a short delay
     */
    fun getFocus(view: View) {
        getFocus?.let { it() }
        view.postDelayed({
            showKeyboard(view)
        }, 150)
    }

    private fun showKeyboard(view: View) {
        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(view, 0)
    }

    /**
     * Does nothing when no launch callback is set, so the callback passed here never runs.
     */
    fun launchForGetContentResult(action: NativeFieldAction, mimetype: String, callback: ((Uri) -> Unit)) {
        nativeFieldLaunchCallback?.invoke(action, mimetype, callback)
    }

    fun finishAftercall() {
        finishAftercallCallback?.invoke()
    }

    /**
     * Counts as a contact only when uri2 is non-blank.
     */
    fun isContact(contact: Contact): Boolean {
        return contact.uri2.isNotBlank()
    }

    fun getRepository(): SearchRepository = repo

    /**
     * Passes the same observer instance that onCreate handed to the repository.
     */
    open fun onDestroy() {
        repo.searchResult.removeObserver(observer)
    }
}
