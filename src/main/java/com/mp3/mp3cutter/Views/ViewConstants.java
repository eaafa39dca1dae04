/*
 * Declares a final class with no fields, methods or constructors of its own.
 */
package com.mp3.mp3cutter.Views;

public final class ViewConstants {
}
