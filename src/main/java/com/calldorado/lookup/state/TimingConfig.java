/*
 * Immutable value object holding two boolean switches and fifteen long settings, all set once by
 * the constructor. equals and hashCode both cover all seventeen fields, so two configs built from
 * the same arguments are equal and hash alike, which lets them serve as map keys or set members.
 * toString is inherited from Object and does not show the values.
 */
package com.calldorado.lookup.state;

import com.calldorado.lookup.LongHashUtil;

public final class TimingConfig {
  public final boolean enabled;
  
  public final long intervalMs;
  
  public final boolean retryEnabled;
  
  public final long connectTimeoutMs;
  
  public final long readTimeoutMs;
  
  public final long writeTimeoutMs;
  
  public final long pollIntervalMs;
  
  public final long maxBackoffMs;
  
  public final long minBackoffMs;
  
  public final long jitterMs;
  
  public final long keepAliveMs;
  
  public final long idleTimeoutMs;
  
  public final long expiryMs;
  
  public final long refreshMs;
  
  public final long flushIntervalMs;
  
  public final long warmupMs;
  
  public final long budgetMs;
  
  @Override
  public final boolean equals(Object other) {
    if (this == other)
      return true; 
    // This check also returns false for null. Because the class is final, no subclass can make the
    // comparison asymmetric.
    if (!(other instanceof TimingConfig))
      return false; 
    TimingConfig config = (TimingConfig)other;
    // Fields are compared in declaration order, and the first difference returns false.
    if (this.enabled != config.enabled)
      return false; 
    if (this.intervalMs != config.intervalMs)
      return false; 
    if (this.retryEnabled != config.retryEnabled)
      return false; 
    if (this.connectTimeoutMs != config.connectTimeoutMs)
      return false; 
    if (this.readTimeoutMs != config.readTimeoutMs)
      return false; 
    if (this.writeTimeoutMs != config.writeTimeoutMs)
      return false; 
    if (this.pollIntervalMs != config.pollIntervalMs)
      return false; 
    if (this.maxBackoffMs != config.maxBackoffMs)
      return false; 
    if (this.minBackoffMs != config.minBackoffMs)
      return false; 
    if (this.jitterMs != config.jitterMs)
      return false; 
    if (this.keepAliveMs != config.keepAliveMs)
      return false; 
    if (this.idleTimeoutMs != config.idleTimeoutMs)
      return false; 
    if (this.expiryMs != config.expiryMs)
      return false; 
    if (this.refreshMs != config.refreshMs)
      return false; 
    if (this.flushIntervalMs != config.flushIntervalMs)
      return false; 
    if (this.warmupMs != config.warmupMs)
      return false; 
    return this.budgetMs == config.budgetMs;
  }
  
  @Override
  public final int hashCode() {
    // Booleans count as 1 or 0 and are folded inline as result = (result + bit) * 31. For example,
    // enabled true starts the result at 31, and retryEnabled false then adds 0 before the multiply
    // by 31.
    int enabledHash = this.enabled ? 1 : 0;
    int result = enabledHash * 31;
    // Each long is folded through LongHashUtil.combineLong with the running result and 31, in
    // field order, so reordering these calls changes every hash.
    result = LongHashUtil.combineLong(this.intervalMs, result, 31);
    int retryHash = this.retryEnabled ? 1 : 0;
    result = (result + retryHash) * 31;
    result = LongHashUtil.combineLong(this.connectTimeoutMs, result, 31);
    result = LongHashUtil.combineLong(this.readTimeoutMs, result, 31);
    result = LongHashUtil.combineLong(this.writeTimeoutMs, result, 31);
    result = LongHashUtil.combineLong(this.pollIntervalMs, result, 31);
    result = LongHashUtil.combineLong(this.maxBackoffMs, result, 31);
    result = LongHashUtil.combineLong(this.minBackoffMs, result, 31);
    result = LongHashUtil.combineLong(this.jitterMs, result, 31);
    result = LongHashUtil.combineLong(this.keepAliveMs, result, 31);
    result = LongHashUtil.combineLong(this.idleTimeoutMs, result, 31);
    result = LongHashUtil.combineLong(this.expiryMs, result, 31);
    result = LongHashUtil.combineLong(this.refreshMs, result, 31);
    result = LongHashUtil.combineLong(this.flushIntervalMs, result, 31);
    result = LongHashUtil.combineLong(this.warmupMs, result, 31);
    // budgetMs is added last with no further multiply. Long.hashCode(v) is (int)(v ^ (v >>> 32)),
    // so a budgetMs of 5000 adds 5000, and int overflow simply wraps.
    return Long.hashCode(this.budgetMs) + result;
  }
  
  @Override
  public final String toString() {
    // The output is Object's class name and identity hash, so logs never show the timing values.
    return super.toString();
  }
  
  /**
   * Takes all seventeen values by position, in field order, with no checks. Most of them are
   * adjacent longs, so swapping two arguments still compiles but yields a different config.
   */
  public TimingConfig(boolean enabled, long intervalMs, boolean retryEnabled, long connectTimeoutMs, long readTimeoutMs, long writeTimeoutMs, long pollIntervalMs, long maxBackoffMs, long minBackoffMs, long jitterMs, long keepAliveMs, long idleTimeoutMs, long expiryMs, long refreshMs, long flushIntervalMs, long warmupMs, long budgetMs) {
    this.enabled = enabled;
    this.intervalMs = intervalMs;
    this.retryEnabled = retryEnabled;
    this.connectTimeoutMs = connectTimeoutMs;
    this.readTimeoutMs = readTimeoutMs;
    this.writeTimeoutMs = writeTimeoutMs;
    this.pollIntervalMs = pollIntervalMs;
    this.maxBackoffMs = maxBackoffMs;
    this.minBackoffMs = minBackoffMs;
    this.jitterMs = jitterMs;
    this.keepAliveMs = keepAliveMs;
    this.idleTimeoutMs = idleTimeoutMs;
    this.expiryMs = expiryMs;
    this.refreshMs = refreshMs;
    this.flushIntervalMs = flushIntervalMs;
    this.warmupMs = warmupMs;
    this.budgetMs = budgetMs;
  }
}
