/*
 * Pairs a CardType with an extra string, exposed again as cardType and url.
 */
package com.calldorado.sdk.ui.ui.aftercall

data class ExpandedAftercallCard(val type: CardType, val extra: String = "") {
    val cardType: CardType get() = type
    val url: String get() = extra
}
