/*
 * Shared instance of a ConnectionType subtype built with 0 and null.
 */
package com.calldorado.lookup.state.mode;

public final class ModeOff extends ConnectionType {
  public static final ModeOff instance = new ModeOff();
  
  public ModeOff() {
    super(0, null);
  }
}
