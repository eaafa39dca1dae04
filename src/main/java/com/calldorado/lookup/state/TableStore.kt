package com.calldorado.lookup.state

/** The store (Room table) a record belongs to. */
class TableStore(@JvmField val table: String) : BaseDatabase()
