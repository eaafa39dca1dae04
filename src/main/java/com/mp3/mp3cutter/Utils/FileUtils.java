/*
 * Copies the content behind a Uri into a private cache file and offers small file helpers.
 * copyUriToTempFile opens the Uri read-only, reads it fully with readStreamFully and stores the
 * bytes with writeBytesToFile under a new cache name. It returns the absolute path, or an empty
 * string when opening or writing fails. The delete helpers remove paths that exist and ignore the
 * result of each delete.
 */
package com.mp3.mp3cutter.Utils;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class FileUtils {

    @NotNull
    public static final String copyUriToTempFile(@NotNull Context context, @NotNull Uri uri) {
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r", null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        FileDescriptor fd = parcelFileDescriptor.getFileDescriptor();

        InputStream fis = new FileInputStream(fd);
        // getStatSize gives -1 when the size is unknown; readStreamFully then falls back to a
        // 4096-byte buffer.
        int size = (int) parcelFileDescriptor.getStatSize();

        byte[] bytes = readStreamFully(fis, size);
        // Each call writes a new file named temp plus the current milliseconds; nothing here
        // removes it afterwards.
        File outputFile = new File(context.getCacheDir(), "temp" + System.currentTimeMillis());

        boolean isWriteFileSuccess = writeBytesToFile(
                outputFile,
                bytes
        );

        if (isWriteFileSuccess) {
            return outputFile.getAbsolutePath();
        }
        return "";
    }

    public static final void deleteFile(@NotNull String path) {

        File file = new File(path);

        if (file.exists()) {
            file.delete();
        }
    }

    public static final void deleteFiles(@NotNull ArrayList<String> playlist) {

        for (String path : playlist) {
            File file = new File(path);

            if (file.exists()) {
                file.delete();
            }
        }
    }


    /**
     * maxSize only sets the size of the read buffer; reading goes on to the end of the stream, so
     * the result can be larger. On an IOException the bytes read so far are returned, and the
     * stream is closed in every case.
     */
    public static final byte[] readStreamFully(InputStream in, int maxSize) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[maxSize <= 0 ? 4096 : maxSize];
            while (true) {
                int n = in.read(buf);
                if (n < 0) {
                    break;
                }
                bos.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        return bos.toByteArray();
    }

    /**
     * Returns true only when write, flush and close all succeed; any exception gives false, and
     * the finally block closes the stream if it was opened.
     */
    public static final boolean writeBytesToFile(File toFile, byte[] bytes) {

        BufferedOutputStream bos = null;

        try {
            bos = new BufferedOutputStream(new FileOutputStream(toFile));
            bos.write(bytes);
            bos.flush();
            // A failed close counts as a failed write.
            bos.close();
            return true;
        } catch (Exception e) {
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (Exception e) {
            }
        }

        return false;
    }
}
