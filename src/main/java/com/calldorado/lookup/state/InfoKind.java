/*
 * Shared instance of an ActionType subtype built with 8 and null.
 */
package com.calldorado.lookup.state;

public final class InfoKind extends ActionType {
  public static final InfoKind instance = new InfoKind();
  
  public InfoKind() {
    super(8, null);
  }
}
