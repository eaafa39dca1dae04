/*
 * Builds LookupSource records stamped with the current time, gating two named variants on the
 * foreground monitor's state at the moment of the call. Each record gets id 0, embed false, the
 * same millisecond timestamp in both the email and app_dau positions, and the formatted timestamp
 * as its session.
 */
package com.calldorado.lookup.dao2;

import com.calldorado.lookup.state.ActionType;
import com.calldorado.lookup.state.LookupSource;
import com.calldorado.lookup.status.ActiveStatus;
import com.calldorado.lookup.status.IdleStatus;
import com.calldorado.lookup.status.SenderState;
import com.calldorado.lookup.status.monitor.foreground.listener.ForegroundMonitor;
import com.calldorado.lookup.time.format.TimestampFormatter;

public final class SenderRecordFactory {
   public final ForegroundMonitor monitor;

   public SenderRecordFactory(ForegroundMonitor monitor) {
      this.monitor = monitor;
   }

   public final LookupSource createRecord(String name, ActionType actionType) {
      long currentTimeMillis = System.currentTimeMillis();
      return new LookupSource(0L, name, currentTimeMillis, currentTimeMillis, TimestampFormatter.format(currentTimeMillis), false, actionType);
   }

   /**
    * Reads the monitor's current state once. It returns a "first_used" record only when that state
    * is an ActiveStatus, and null otherwise.
    */
   public final LookupSource createFirstUsedRecord(ActionType actionType) {
      SenderState state = (SenderState)this.monitor.stateFlow.getValue();
      LookupSource record;
      if (state instanceof ActiveStatus) {
         record = this.createRecord("first_used", actionType);
      } else {
         record = null;
      }

      return record;
   }

   /**
    * The reverse gate: a "flame" record only when the state is an IdleStatus, and null for any
    * other state.
    */
   public final LookupSource createFlameRecord(ActionType actionType) {
      SenderState state = (SenderState)this.monitor.stateFlow.getValue();
      LookupSource record;
      if (!(state instanceof IdleStatus)) {
         record = null;
      } else {
         record = this.createRecord("flame", actionType);
      }

      return record;
   }
}
