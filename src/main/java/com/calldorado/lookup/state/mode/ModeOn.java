/*
 * Shared instance of a ConnectionType subtype built with 1 and null.
 */
package com.calldorado.lookup.state.mode;

public final class ModeOn extends ConnectionType {
  public static final ModeOn instance = new ModeOn();
  
  public ModeOn() {
    super(1, null);
  }
}
