/*
 * Shared instance of an ActionType subtype built with 1 and null.
 */
package com.calldorado.lookup.state;

public final class LowKind extends ActionType {
  public static final LowKind instance = new LowKind();
  
  public LowKind() {
    super(1, null);
  }
}
