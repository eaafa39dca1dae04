/*
 * Empty class whose only role is to carry the data-binding build annotation.
 */
package com.mp3.mp3cutter;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class BindingMarker {
}
