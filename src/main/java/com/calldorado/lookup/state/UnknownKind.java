/*
 * Shared instance of an ActionType subtype built with 0 and null.
 */
package com.calldorado.lookup.state;

public final class UnknownKind extends ActionType {
  public static final UnknownKind instance = new UnknownKind();
  
  public UnknownKind() {
    super(0, null);
  }
}
