/*
 * Holds the single binding id, 0, which the mapper below names "_all".
 */
package com.mp3.mp3cutter;

public class BindingIds {
  public static final int ALL = 0;
}
