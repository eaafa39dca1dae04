package com.mp3.mp3cutter.Utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Same Uri as AppUtils.getFileUri.
 */
public final class UriUtils {

    public static Uri getUriFromFile(Context context, File file) {
        return AppUtils.getFileUri(context, file);
    }
}
