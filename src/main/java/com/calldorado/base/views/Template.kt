/*
 * Holds a template id, text and CTA colors, and an optional CTA background drawable for styling an
 * ad view; the default id 0 matches neither named constant.
 */
package com.calldorado.base.views

import android.graphics.Color
import android.graphics.drawable.Drawable

data class Template(
    val template: Int = 0,
    val textColor: Int = Color.DKGRAY,
    val backgroundColor: Int = Color.WHITE,
    val ctaBackgroundColor: Int = Color.DKGRAY,
    val ctaTextColor: Int = Color.WHITE,
    val ctaBackgroundDrawable: Drawable? = null
) {
    companion object {
        const val TEMPLATE_SMALL = 1
        const val TEMPLATE_LARGE = 2
    }
}
