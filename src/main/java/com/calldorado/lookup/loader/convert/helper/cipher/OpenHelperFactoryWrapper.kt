package com.calldorado.lookup.loader.convert.helper.cipher

import androidx.sqlite.db.SupportSQLiteOpenHelper

/** The open-helper factory of the encrypted store (SQLCipher's), handed to Room as it is. */
class OpenHelperFactoryWrapper(private val factory: SupportSQLiteOpenHelper.Factory) : SupportSQLiteOpenHelper.Factory {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper =
        factory.create(configuration)
}
