/*
 * Shared instance of an ActionType subtype built with 4 and null.
 */
package com.calldorado.lookup.state;

public final class CriticalKind extends ActionType {
  public static final CriticalKind instance = new CriticalKind();
  
  public CriticalKind() {
    super(4, null);
  }
}
