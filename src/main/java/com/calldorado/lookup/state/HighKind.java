/*
 * Shared instance of an ActionType subtype built with 3 and null.
 */
package com.calldorado.lookup.state;

public final class HighKind extends ActionType {
  public static final HighKind instance = new HighKind();
  
  public HighKind() {
    super(3, null);
  }
}
