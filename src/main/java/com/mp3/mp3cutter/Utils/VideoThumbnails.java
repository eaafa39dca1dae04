/*
 * Creates a small preview bitmap for a video file, or returns null when none can be made.
 */
package com.mp3.mp3cutter.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.util.Size;

import java.io.File;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VideoThumbnails {

    @Nullable
    public static final Bitmap createThumbnail(@NotNull String filePath, @NotNull Context context) {
        Bitmap bitmap;
        // From API 29 the thumbnail is loaded through a content Uri at 75x75 and stays null on
        // IOException; older versions decode the file directly with kind 1, MINI_KIND.
        if (Build.VERSION.SDK_INT >= 29) {
            Uri providerUri = AppUtils.getFileUri(context, new File(filePath));
            bitmap = null;

            try {
                bitmap = context.getContentResolver().loadThumbnail(providerUri, new Size(75, 75), null);
            } catch (IOException e) {

                e.printStackTrace();
            }
        } else {
            bitmap = ThumbnailUtils.createVideoThumbnail(filePath, 1);
        }

        return bitmap;
    }
}
