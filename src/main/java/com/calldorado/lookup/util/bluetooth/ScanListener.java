/*
 * Interface with no methods; it serves only as a type.
 */
package com.calldorado.lookup.util.bluetooth;

public interface ScanListener {
}
