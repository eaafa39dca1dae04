/*
 * Room DAO for `blocking_number_starting_with` that adds a full listing and a delete to the
 * generic insert, update and delete.
 */
package com.calldorado.sdk.localDB.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.calldorado.sdk.localDB.model.BlockingNumberStartingWithModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Dao
public abstract interface BlockingNumberStartingWithDao
  extends BaseDao<BlockingNumberStartingWithModel>
{
  @Query("SELECT * FROM blocking_number_starting_with")
  @NotNull
  public abstract List<BlockingNumberStartingWithModel> getAll();
  
  /**
   * Compares the stored value for equality, so it removes every row equal to the argument, not
   * rows that only begin with it.
   */
  @Query("DELETE FROM blocking_number_starting_with WHERE block_number_starting_with = :number")
  public abstract void deleteByNumberStartingWith(@NotNull String number);
}
