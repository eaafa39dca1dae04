package com.calldorado.lookup.listing

/** Cache entries waiting for the store to open; openDatabase hands them to its action. */
@JvmField
val pendingEntries: MutableList<Any> = mutableListOf()

fun fetchList(action: (List<Any>) -> Unit) {
    val list = synchronized(pendingEntries) { pendingEntries.toList().also { pendingEntries.clear() } }
    action(list)
}
