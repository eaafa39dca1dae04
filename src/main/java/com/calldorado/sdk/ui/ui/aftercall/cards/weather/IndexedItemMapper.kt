/*
 * Returns block's result for an index and the item at that index; an out-of-range index throws.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.weather

class IndexedItemMapper(
    private val block: (Int, Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {

    override fun invoke(index: Int): Any = block(index, items[index])
}
