/*
 * Pairs a display label with its string value, both public and mutable.
 */
package com.mp3.mp3cutter.model;

public class LabelValue {
    public String label;
    public String value;

    public LabelValue(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
