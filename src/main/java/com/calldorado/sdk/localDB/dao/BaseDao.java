/*
 * Generic Room DAO contract for delete, update and single or bulk insert of one entity type;
 * insert conflicts use strategy 5, which ignores the conflicting row.
 */
package com.calldorado.sdk.localDB.dao;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Update;

import org.jetbrains.annotations.NotNull;

public abstract interface BaseDao<T>
{
  @Delete
  public abstract void delete(T item);
  
  @Update
  public abstract void update(T item);
  
  @Insert(onConflict=5)
  public abstract void insert(T item);
  
  @Insert(onConflict=5)
  public abstract void insertAll(@NotNull T... items);
}
