/*
 * Final class that declares no fields, constants or methods.
 */
package com.calldorado.lookup.location;

public final class LocationConstants {
}
