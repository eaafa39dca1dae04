/*
 * Room DAO for `blocking_blacklist` that adds a full listing, a lookup of one row by prefix and
 * phone number, and deletion by that pair to the generic writes.
 */
package com.calldorado.sdk.localDB.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.calldorado.sdk.localDB.model.BlockingBlacklistModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public abstract interface BlockingBlacklistDao
  extends BaseDao<BlockingBlacklistModel>
{
  @Query("SELECT * FROM blocking_blacklist")
  @NotNull
  public abstract List<BlockingBlacklistModel> getAll();
  
  /**
   * LIMIT 1 returns at most one row even when several share the pair; null means no match.
   */
  @Query("SELECT * FROM blocking_blacklist WHERE block_prefix = :prefix AND block_phoneno = :number LIMIT 1")
  @Nullable
  public abstract BlockingBlacklistModel findByPrefixAndNumber(@NotNull String prefix, @NotNull String number);
  
  @Query("DELETE FROM blocking_blacklist WHERE block_prefix = :prefix AND block_phoneno = :number")
  public abstract void deleteByPrefixAndNumber(@NotNull String prefix, @NotNull String number);
}
