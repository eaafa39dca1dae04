/*
 * Immutable holder for six settings values, with equality and hashing defined over all six fields
 * and compared by content.
 */
package com.calldorado.lookup.rules;

import com.calldorado.lookup.IntHashUtil;
import com.calldorado.lookup.LongHashUtil;

public final class ConfigSnapshot {
    public final boolean enabled;

    public final long timestamp;

    public final boolean synced;

    public final int retryCount;

    public final long deadline;

    public final boolean verified;

    @Override
    public boolean equals(Object other) {
        // Compares the fields in declaration order and returns false at the first mismatch. The
        // class is final, so the instanceof test admits only ConfigSnapshot itself.
        if (this == other) return true;
        if (!(other instanceof ConfigSnapshot)) return false;
        ConfigSnapshot snapshot = (ConfigSnapshot) other;
        if (this.enabled != snapshot.enabled) return false;
        if (this.timestamp != snapshot.timestamp) return false;
        if (this.synced != snapshot.synced) return false;
        if (this.retryCount != snapshot.retryCount) return false;
        if (this.deadline != snapshot.deadline) return false;
        return this.verified == snapshot.verified;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order, mixing each into the running value with
        // multiplier 31. Booleans count as 1 or 0, so an enabled value of true seeds 31 and false
        // seeds 0.
        int timestampHash = LongHashUtil.combineLong(this.timestamp, (this.enabled ? 1 : 0) * 31, 31);
        // If the timestamp step gave 10 and synced is true, this line yields 31 * 11 = 341.
        int result = 31 * (timestampHash + (this.synced ? 1 : 0));
        result = IntHashUtil.combineInts(this.retryCount, result, 31);
        result = LongHashUtil.combineLong(this.deadline, result, 31);
        result = result + (this.verified ? 1 : 0);
        return result;
    }

    public ConfigSnapshot(boolean enabled, long timestamp, boolean synced, int retryCount, long deadline, boolean verified) {
        this.enabled = enabled;
        this.timestamp = timestamp;
        this.synced = synced;
        this.retryCount = retryCount;
        this.deadline = deadline;
        this.verified = verified;
    }

    /**
     * Object's text is the class name plus the hex form of hashCode(), so equal snapshots print
     * the same.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
