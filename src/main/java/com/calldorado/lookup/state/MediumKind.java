/*
 * Shared instance of an ActionType subtype built with 2 and null.
 */
package com.calldorado.lookup.state;

public final class MediumKind extends ActionType {
  public static final MediumKind instance = new MediumKind();
  
  public MediumKind() {
    super(2, null);
  }
}
