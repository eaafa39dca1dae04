/*
 * Opens the shared ReminderDb at most once per successful build, holding ReminderDb.mutex so that
 * callers arriving at the same time wait and then reuse the stored ReminderDb.instance. The Room
 * builder uses the lowercased name and wipes tables on a schema mismatch. When encrypted is set,
 * it installs an SQLCipher-backed open-helper factory whose passphrase is built from the package
 * name and a resolved preference value. After build, initDaos fills the delegate fields before the
 * instance is stored. Outside the lock, fetchList is then given a NonEmptyListAction bound to the
 * database.
 */
package com.calldorado.lookup

import android.content.Context
import androidx.room.Room
import com.calldorado.lookup.listing.fetchList
import com.calldorado.lookup.loader.convert.helper.cipher.OpenHelperFactoryWrapper
import com.calldorado.lookup.provider.keys.prefs.PreferenceKeyHelper
import com.calldorado.lookup.security.passphrase.PassphraseBuilder
import com.calldorado.lookup.session3.Keys
import com.calldorado.lookup.settings.PreferencesLoader
import kotlinx.coroutines.sync.withLock
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

class DatabaseHolder {
    // Builds the database only once; a failed build leaves the instance null.
    suspend fun openDatabase(ctx: Context, encrypted: Boolean): ReminderDb? {
        // The lock is held across the whole build, including the suspending initDaos, so two
        // coroutines cannot each construct a database.
        val db = ReminderDb.mutex.withLock {
            if (ReminderDb.instance == null) {
                // runCatching also catches failures from initDaos, and a later call will try the
                // whole build again under the lock.
                ReminderDb.instance = runCatching {
                    PreferencesLoader.appContext = ctx
                    var builder = Room.databaseBuilder(
                        ctx,
                        ReminderDb::class.java,
                        "REMINDERDAO".lowercase()
                    )
                        .fallbackToDestructiveMigration()
                    // The flag only matters on the build that succeeds; later calls return that
                    // instance whatever encrypted they pass.
                    if (encrypted) {
                        builder =
                            builder.openHelperFactory(
                                OpenHelperFactoryWrapper(
                                    SupportFactory(
                                        SQLiteDatabase.getBytes(
                                            PassphraseBuilder(ctx.packageName, 0, 1022)
                                                .build(
                                                    PreferenceKeyHelper.resolve(
                                                        ctx,
                                                        Keys.entry("editor")
                                                    ), "REMINDERDAO"
                                                ).toCharArray()
                                        )
                                    )
                                )
                            )
                    }
                    builder.build().initDaos()
                }.getOrNull()
            }
            ReminderDb.instance
        }
        // This runs on every call that yields a database, not only the first, and runs after the
        // lock is released.
        return db?.also { fetchList(NonEmptyListAction(it)) }
    }
}
