package com.mp3.mp3cutter;

import androidx.databinding.e_2;

/**
 * Has no members; it exists only to carry this annotation.
 */
@e_2
public class BindingMarker {
}
