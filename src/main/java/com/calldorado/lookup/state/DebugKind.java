/*
 * Shared instance of an ActionType subtype built with 7 and null.
 */
package com.calldorado.lookup.state;

public final class DebugKind extends ActionType {
  public static final DebugKind instance = new DebugKind();
  
  public DebugKind() {
    super(7, null);
  }
}
