/*
 * Abstract base whose no-argument constructor passes null to BaseDatabase's constructor for every
 * subtype.
 */
package com.calldorado.lookup.state.base;

import com.calldorado.lookup.state.BaseDatabase;

public abstract class State extends BaseDatabase {
  public State() {
    super(null);
  }
}
