/*
 * ViewPager that stops a NullPointerException thrown while measuring from propagating and prints
 * its stack trace instead; otherwise it behaves as the stock ViewPager.
 */
package com.calldorado.optin;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class SafeViewPager extends ViewPager {
    public SafeViewPager(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only NullPointerException is caught; any other exception from measuring still
        // propagates.
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    public SafeViewPager(@NonNull Context context,
                         @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
