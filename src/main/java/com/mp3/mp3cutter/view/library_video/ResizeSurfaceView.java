package com.mp3.mp3cutter.view.library_video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * The player's surface; ActivityPlayVideo works out the fitted video size and hands it here.
 */
public class ResizeSurfaceView extends SurfaceView {

    public ResizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sizes the surface to the fitted video size; a size of 0 (no metadata) keeps the layout's own.
     */
    public void adjustSize(int viewWidth, int viewHeight, int videoWidth, int videoHeight) {
        if (videoWidth <= 0 || videoHeight <= 0) return;
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = videoWidth;
        params.height = videoHeight;
        setLayoutParams(params);
    }
}
