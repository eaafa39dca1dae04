/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package com.calldorado.lookup.rules.variant;

public interface LookupNode {
}
