/*
 * Declares an empty final class with no fields, methods or explicit constructors.
 */
package com.mp3.mp3cutter.view.adapter;

public final class AdapterPlaceholder {}
