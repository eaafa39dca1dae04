/*
 * Interface that supplies one string label for each integer index requested.
 */
package com.mp3.mp3cutter.Views;

public interface LabelProvider {
    String getLabelAt(int index);
}
