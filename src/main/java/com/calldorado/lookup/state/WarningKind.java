/*
 * Shared instance of an ActionType subtype built with 5 and null.
 */
package com.calldorado.lookup.state;

public final class WarningKind extends ActionType {
  public static final WarningKind instance = new WarningKind();
  
  public WarningKind() {
    super(5, null);
  }
}
