package com.calldorado.lookup.provider

import com.calldorado.lookup.delegate.LookupDelegate
import com.calldorado.lookup.init.dao.BaseDao

/** Wraps a store for the module's readers. */
object DaoProvider {
    @JvmStatic
    fun provide(dao: BaseDao?): Any = LookupDelegate(dao)
}
