/*
 * Declares Room queries on blocking_whitelist rows, matched either by prefix, number and profile
 * together or by profile alone.
 */
package com.calldorado.sdk.localDB.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.calldorado.sdk.localDB.model.BlockingWhitelistModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface BlockWhitelistDao extends BaseDao<BlockingWhitelistModel> {
  /**
   * All three conditions must hold. With a null blockProfile the test block_profile = NULL is
   * never true, so the lookup returns null and the matching delete removes nothing, even for rows
   * whose profile is NULL.
   */
  @Query("SELECT * FROM blocking_whitelist WHERE block_prefix = :prefix AND block_phoneno = :number AND block_profile = :blockProfile LIMIT 1")
  @Nullable
  BlockingWhitelistModel getByPrefixNumberProfile(@NotNull String prefix, @NotNull String number,
      @Nullable Integer blockProfile);

  @Query("DELETE FROM blocking_whitelist WHERE block_prefix = :prefix AND block_phoneno = :number AND block_profile = :blockProfile")
  void deleteByPrefixNumberProfile(@NotNull String prefix, @NotNull String number,
      @Nullable Integer blockProfile);

  /**
   * Removes every row of one profile; the int parameter cannot be null.
   */
  @Query("DELETE FROM blocking_whitelist WHERE block_profile = :profile")
  void deleteByProfile(int profile);
}
