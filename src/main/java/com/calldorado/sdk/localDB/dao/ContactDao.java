/*
 * Declares Room queries on the contacts table, returning all rows or the first row whose contactId
 * or number equals the argument. With no ORDER BY, which row LIMIT 1 returns among several matches
 * is left to SQLite.
 */
package com.calldorado.sdk.localDB.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.calldorado.sdk.localDB.model.Contact;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Dao
public interface ContactDao extends BaseDao<Contact> {
  @Query("SELECT * FROM contacts")
  @NotNull
  List<Contact> getAll();

  @Query("SELECT * FROM contacts WHERE contactId = :contactId LIMIT 1")
  @NotNull
  Contact getByContactId(int contactId);

  @Query("SELECT * FROM contacts WHERE number = :number LIMIT 1")
  @NotNull
  Contact getByNumber(@NotNull String number);
}
