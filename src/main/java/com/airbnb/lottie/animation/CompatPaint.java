/*
 * Paint subclass that sets alpha by a version-dependent path and ignores text locale changes; two
 * constructors also install a PorterDuff transfer mode.
 */
package com.airbnb.lottie.animation;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;

import com.airbnb.lottie.utils.MiscUtils;

public class CompatPaint extends Paint {

  public CompatPaint() {
  }

  public CompatPaint(int flags) {
    super(flags);
  }

  public CompatPaint(PorterDuff.Mode mode) {
    super();
    setXfermode(new PorterDuffXfermode(mode));
  }

  public CompatPaint(int flags, PorterDuff.Mode mode) {
    super(flags);
    setXfermode(new PorterDuffXfermode(mode));
  }

  @Override
  public void setAlpha(int a) {
    // Below Android R, alpha is set by replacing the top byte of the current color. For example,
    // a=128 on color 0xFF112233 gives 0x80112233.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
      int color = getColor();
      int alpha = MiscUtils.clamp(a, 0, 255) << 24;
      int rgb = color & 0xFFFFFF;
      setColor(alpha | rgb);
    } else {
      super.setAlpha(MiscUtils.clamp(a, 0, 255));
    }
  }

  // Text locales are intentionally ignored.
  @Override public void setTextLocales(@NonNull LocaleList locales) {

  }
}
