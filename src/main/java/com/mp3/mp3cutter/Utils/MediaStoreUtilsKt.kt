/*
 * Copies finished audio or video files into the shared media collections. Each save function skips
 * missing or empty files. Otherwise it builds a ContentValues row in a background coroutine:
 * Android 10+ places the entry by relative path, while older versions get an absolute path whose
 * folder is created first. It then inserts the row and streams the file bytes into it, deleting
 * the row if the copy fails. The helpers map integer codes to folders and extensions, pick the
 * collection URI by platform version and read duration metadata. The save functions return before
 * copying finishes and report no result.
 */
@file:JvmName("MediaStoreUtilsKt")

package com.mp3.mp3cutter.Utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * groupId picks the subfolder through getAudioFolder and saveType picks the extension through
 * getAudioExtension. Example on Android 10+: groupId 3, saveType 2 and a file named clip give the
 * relative path Music/MP3Cutter/ringtone/ and the display name clip.wav.
 */
fun saveAudioToMediaStore(
    context: Context,
    file: File,
    groupId: Int,
    saveType: Int
) {
    try {
        if (file.exists() && file.length() > 0) {
            // The outer try covers only launching. Exceptions inside the coroutine are printed by
            // the inner catches and never reach the caller.
            GlobalScope.launch {
                withContext(Dispatchers.IO) {
                    val audioMimeType = "audio/mp3"
                    val fileName = file.name
                    val values = ContentValues()
                    // Android 10+ places the entry by relative path, older versions need an absolute file path
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        values.put(
                            MediaStore.Audio.Media.RELATIVE_PATH,
                            "Music/MP3Cutter/${getAudioFolder(groupId)}"
                        )
                    } else {
                        val file: File
                        try {
                            val directory = File.separator
                            val folder =
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).absolutePath

                            // Example: groupId 1 gives <public Music dir>/MP3Cutter/alarm/ as the
                            // target folder.
                            val path = "MP3Cutter/${getAudioFolder(groupId)}"

                            val f = folder + directory + path

                            file = File(f)
                            if (!file.exists() && !file.mkdirs()) {
                                file.mkdir()
                            }
                            // The extension is appended only for saveType 1 or 2. Other codes keep
                            // the bare file name in the path.
                            if (getAudioExtension(saveType) != "") {
                                values.put(
                                    MediaStore.Audio.Media.DATA,
                                    file.toString() + directory + fileName + "." + getAudioExtension(saveType)
                                )
                            } else {
                                values.put(
                                    MediaStore.Audio.Media.DATA,
                                    file.toString() + directory + fileName

                                )

                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                    // The else block has ended, so file once again means the source file. The
                    // modification time, size and duration below are taken from it.
                    values.put(MediaStore.Audio.Media.TITLE, fileName)
                    if (getAudioExtension(saveType) != "") {
                        values.put(MediaStore.Audio.Media.DISPLAY_NAME, "$fileName.${getAudioExtension(saveType)}")
                    } else {
                        values.put(MediaStore.Audio.Media.DISPLAY_NAME, fileName)
                    }
                    values.put(MediaStore.Audio.Media.MIME_TYPE, audioMimeType)
                    values.put(MediaStore.Audio.Media.DATE_MODIFIED, file.lastModified())
                    values.put(MediaStore.Audio.Media.SIZE, file.length())
                    // The duration is stored as null when the file has no duration metadata or
                    // cannot be read.
                    val duration = extractDuration(file.path)
                    values.put(MediaStore.Audio.Media.DURATION, duration)

                    val audioCollection: Uri = getAudioContentUri()
                    val contentResolver: ContentResolver = context.contentResolver
                    var fileUri: Uri? = null
                    try {
                        // A null insert is turned into an IOException so the catch below handles
                        // it. fileUri stays null in that case, so nothing is deleted.
                        fileUri = contentResolver.insert(audioCollection, values)
                            ?: throw IOException("Failed to create new MediaStore record.")

                        // The source file is streamed into the new entry.
                        context.contentResolver.openFileDescriptor(fileUri, "w")
                            .use { parcelFileDescriptor ->
                                ParcelFileDescriptor.AutoCloseOutputStream(
                                    parcelFileDescriptor
                                ).let { output ->
                                    file.inputStream().use { input -> input.copyTo(output) }
                                }
                            }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Removes the inserted row when writing fails, so no empty or partial
                        // entry is left in the collection.
                        if (fileUri != null) {
                            contentResolver.delete(fileUri, null, null)
                        }
                    }
                }
            }
        }


    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Follows the same steps as saveAudioToMediaStore but with a fixed VideoEditor folder. The display
 * name is always the file name plus ".mp4".
 */
fun saveVideoToMediaStore(context: Context, file: File,) {
    try {
        if (file.exists() && file.length() > 0) {
            GlobalScope.launch {
                withContext(Dispatchers.IO) {
                    val videoMimeType = "video/mp4"
                    val fileName = file.name
                    val values = ContentValues()
                    // Android 10+ places the entry by relative path, older versions need an absolute file path
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        values.put(
                            MediaStore.Video.Media.RELATIVE_PATH,
                            "Movies/MP3Cutter/VideoEditor/"
                        )
                    } else {
                        val file1: File
                        try {
                            val directory = File.separator
                            val folder =
                                Environment.getExternalStorageDirectory().toString()

                            val path = "Movies/MP3Cutter/VideoEditor/"

                            val f = folder + directory + path

                            file1 = File(f)
                            if (!file1.exists() && !file1.mkdirs()) {
                                file1.mkdir()
                            }

                            values.put(
                                MediaStore.Audio.Media.DATA,
                                file1.toString() + directory + fileName

                            )
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }

                    values.put(MediaStore.Video.Media.TITLE, fileName)
                    values.put(MediaStore.Video.Media.DISPLAY_NAME, "$fileName.mp4")
                    values.put(MediaStore.Video.Media.MIME_TYPE, videoMimeType)
                    values.put(MediaStore.Video.Media.DATE_MODIFIED, file.lastModified())
                    values.put(MediaStore.Video.Media.SIZE, file.length())
                    val duration = extractDuration(file.path)
                    values.put(MediaStore.Video.Media.DURATION, duration)

                    val videoCollection: Uri = getVideoContentUri()
                    val contentResolver: ContentResolver = context.contentResolver
                    var fileUri: Uri? = null
                    try {
                        fileUri = contentResolver.insert(videoCollection, values)
                            ?: throw IOException("Failed to create new MediaStore record.")

                        context.contentResolver.openFileDescriptor(fileUri, "w")
                            .use { parcelFileDescriptor ->
                                ParcelFileDescriptor.AutoCloseOutputStream(
                                    parcelFileDescriptor
                                ).let { output ->
                                    file.inputStream().use { input -> input.copyTo(output) }
                                }
                            }
                    } catch (e: Exception) {

                        e.printStackTrace()
                        if (fileUri != null) {
                            contentResolver.delete(fileUri, null, null)
                        }
                    }
                }
            }
        }


    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Codes 0 to 3 select a named subfolder. Any other value, including negatives, falls back to
 * "MP3Cutter/", which makes the audio path Music/MP3Cutter/MP3Cutter/. Every result ends with a
 * slash, so callers append the file name directly.
 */
fun getAudioFolder(which: Int): String {
    return when (which) {
        0 -> {
            "music/"
        }
        1 -> {
            "alarm/"
        }
        2 -> {
            "notification/"
        }
        3 -> {

            "ringtone/"
        }
        else -> {
            "MP3Cutter/"
        }
    }
}

/**
 * 1 maps to m4a and 2 maps to wav. Every other code returns an empty string, which the callers
 * treat as "add no extension".
 */
fun getAudioExtension(which: Int): String {
    return when (which) {
        1 -> {
            "m4a"
        }
        2 -> {
            "wav"
        }
        else -> {
            ""
        }
    }
}

/**
 * Android 10+ uses the primary external volume; earlier versions use the legacy external
 * collection.
 */
fun getAudioContentUri(): Uri {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
    } else {
        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
    }
}

fun getVideoContentUri(): Uri {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
    } else {
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    }
}

/**
 * Returns the duration in milliseconds as text, for example "183000" for 3:03. The result is null
 * when the file has no duration metadata or cannot be read.
 */
fun extractDuration(path: String): String? {
    // release in finally frees the retriever on both the success and the error path. Only
    // RuntimeException is caught, such as a bad path rejected by setDataSource.
    val retriever = MediaMetadataRetriever()
    return try {
        retriever.setDataSource(path)
        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
    } catch (e: RuntimeException) {
        e.printStackTrace()
        null
    } finally {
        retriever.release()
    }
}
