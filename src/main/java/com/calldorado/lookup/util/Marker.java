/*
 * Interface without members; implementing it adds a type and no behaviour.
 */
package com.calldorado.lookup.util;

public interface Marker {
}
