/*
 * Reads items at the index, so a bad index throws, then always returns null.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.weather

class NullItemLookup(
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = items[index].let { null }
}
