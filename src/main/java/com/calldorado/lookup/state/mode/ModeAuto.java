/*
 * Shared instance of a ConnectionType subtype built with 2 and null.
 */
package com.calldorado.lookup.state.mode;

public final class ModeAuto extends ConnectionType {
  public static final ModeAuto instance = new ModeAuto();
  
  public ModeAuto() {
    super(2, null);
  }
}
