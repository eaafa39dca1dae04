/*
 * Inserts each non-empty list it receives into the database's cache DAO.
 */
package com.calldorado.lookup

class NonEmptyListAction(private val db: ReminderDb) : (List<Any>) -> Unit {
    override fun invoke(list: List<Any>) {
        if (list.isNotEmpty()) {
            db.getCacheDao().insertAll(list)
        }
    }
}
