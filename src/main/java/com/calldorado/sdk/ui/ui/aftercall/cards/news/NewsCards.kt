package com.calldorado.sdk.ui.ui.aftercall.cards.news

/**
 * The news topics whose cards have been shown on the current after-call; cleared when a call starts.
 */
class NewsCards {
    val shownTopics = mutableSetOf<String>()

    fun clear() {
        shownTopics.clear()
    }
}
