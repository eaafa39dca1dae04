/*
 * Immutable value holding an enabled flag, a timeout and an interval, with equality and hashing
 * over all three fields. toString keeps Object's default, so two equal instances still print
 * differently.
 */
package com.calldorado.lookup.task.key;

import com.calldorado.lookup.LongHashUtil;

            public final class RetryConfig {

                public final boolean enabled;
                public final long timeoutMs;
                public final long intervalMs;

                public RetryConfig(boolean enabled, long timeoutMs, long intervalMs) {
            this.enabled=enabled;
            this.timeoutMs=timeoutMs;
            this.intervalMs=intervalMs;
                }

                @Override
    public String toString(){ return super.toString(); }

                @Override
    public boolean equals(Object other){
                    if(this==other) return true;
                    if(!(other instanceof RetryConfig)) return false;
                    RetryConfig o=(RetryConfig)other;
                    if(this.enabled!=o.enabled) return false;
                    if(this.timeoutMs!=o.timeoutMs) return false;
                    return this.intervalMs==o.intervalMs;
                }

                @Override
    public int hashCode(){
                    // The hash is built in the usual 31-multiplier style. enabled contributes 1 or
                    // 0, that is multiplied by 31 and passed with timeoutMs and 31 to
                    // LongHashUtil.combineLong, and the Long.hashCode of intervalMs is added last.
                    int r=0;
                    if(this.enabled) r=1;
                    int h=r*31;
                    h=LongHashUtil.combineLong(this.timeoutMs,h,31);
                    return h+Long.hashCode(this.intervalMs);
                }
            }
