/*
 * Declares an empty final class with no members or behavior.
 */
package com.mp3.mp3cutter.Utils;

public final class Placeholder {
}
