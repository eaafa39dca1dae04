/*
 * Shared instance of an ActionType subtype built with 6 and null.
 */
package com.calldorado.lookup.state;

public final class UrgentKind extends ActionType {
  public static final UrgentKind instance = new UrgentKind();
  
  public UrgentKind() {
    super(6, null);
  }
}
