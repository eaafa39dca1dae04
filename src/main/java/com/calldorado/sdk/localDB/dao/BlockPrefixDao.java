/*
 * Declares Room queries for blocking_prefix rows keyed by an exact prefix string: the lookup
 * returns the first match or null, and the delete removes every row with that prefix.
 */
package com.calldorado.sdk.localDB.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.calldorado.sdk.localDB.model.BlockingPrefixModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface BlockPrefixDao extends BaseDao<BlockingPrefixModel> {
  @Query("SELECT * FROM blocking_prefix WHERE block_prefix = :prefix LIMIT 1")
  @Nullable
  BlockingPrefixModel getByPrefix(@NotNull String prefix);

  @Query("DELETE FROM blocking_prefix WHERE block_prefix = :prefix")
  void deleteByPrefix(@NotNull String prefix);
}
