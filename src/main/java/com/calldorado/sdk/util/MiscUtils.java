/*
 * Declares an empty final class with no fields or methods.
 */
package com.calldorado.sdk.util;

public final class MiscUtils {
}
