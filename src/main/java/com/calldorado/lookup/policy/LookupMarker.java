/*
 * Interface with no members, usable only as a type marker.
 */
package com.calldorado.lookup.policy;

public interface LookupMarker {
}
