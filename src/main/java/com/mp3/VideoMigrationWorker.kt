package com.mp3

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.calldorado.sdk.SdkFacade
import com.mp3.mp3cutter.Utils.MediaStoreUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * Copies video files from one source folder into the VideoEditor folder of the shared video
 * collection. It skips names already present there.
 */
class VideoMigrationWorker(
    @JvmField val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * Progress is set to 0 and then 100, with no steps between.
     */
    override suspend fun doWork(): Result {
        return try {
            setProgressAsync(
                Data.Builder().putInt("progress", 0).build()
            )
            SdkFacade.sendEvent(
                "migration_video_start_count",
                "IN_APP_EVENT"
            )
            migrateVideos()

            setProgressAsync(
                Data.Builder().putInt("progress", 100).build()
            )

            SdkFacade.sendEvent(
                "migration_video_success_count",
                "IN_APP_EVENT"
            )

            Result.success()
        } catch (e: Exception) {
            SdkFacade.sendEvent(
                "video_migration_exception",
                "IN_APP_EVENT"
            )
            Result.failure()
        }
    }

    /**
     * Same flow as the music migration in StorageMigrationWorker: a failed copy deletes the row it
     * inserted.
     */
    fun migrateVideos(){
        val originalDirectory = File(MediaStoreUtils.getFolderPath(context, 164))
        val files = originalDirectory.listFiles()

        if (files != null) {
            if (files.isNotEmpty()) {

                for (i in files.indices) {
                    val fileName = files[i].name

                    // The lookup runs once per file, so files inserted earlier in this loop are
                    // matched too. Display names must match exactly.
                    if(!getVideoFileNames().contains(fileName)) {

                        val values = ContentValues().apply {
                            // From Q on, RELATIVE_PATH places the file and MediaStore creates the
                            // folder. Before Q, the absolute DATA path needs its directory created
                            // here.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/MP3Cutter/VideoEditor/")
                            } else {
                                val mediaStorageDir = File(
                                    Environment.getExternalStorageDirectory()
                                        .toString() + File.separator + "Movies/MP3Cutter/VideoEditor/"
                                )

                                Log.d("mediaStorageDir", mediaStorageDir.toString())
                                if (!mediaStorageDir.exists()) {
                                    if (!mediaStorageDir.mkdirs()) {
                                        mediaStorageDir.mkdir()
                                    }
                                }
                                put(
                                    MediaStore.Video.Media.DATA,
                                    mediaStorageDir.toString() + File.separator + fileName
                                )
                            }
                            put(MediaStore.Video.Media.SIZE, files[i].length())
                            // DURATION is the retriever's millisecond string, e.g. "90000" for a
                            // 90-second clip, or null when absent.
                            put(
                                MediaStore.Video.Media.DURATION,
                                extractDuration(files[i].path)
                            )
                            put(MediaStore.Video.Media.TITLE, fileName)
                            put(MediaStore.Video.Media.DISPLAY_NAME, fileName)
                            // The MIME type is fixed to video/mp4 regardless of the file's
                            // container.
                            put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                            put(
                                MediaStore.MediaColumns.DATE_ADDED,
                                System.currentTimeMillis() / 1000
                            )
                        }

                        val resolver = context.contentResolver

                        val collection =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                            } else {
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            }

                        var uri: Uri? = null
                        var err = false

                        try {
                            // A null insert becomes an IOException caught below with uri still
                            // null, so no delete is attempted.
                            uri = resolver.insert(collection, values)
                                ?: throw IOException("Failed to create new MediaStore record.")
                            try {
                                context.contentResolver.openFileDescriptor(uri!!, "w")!!.use { fileDescriptor ->
                                FileOutputStream(fileDescriptor.fileDescriptor).use { outputStream ->
                                FileInputStream(files[i]).use { inputStream ->

                                val buffer = ByteArray(8 * 1024)
                                while (true) {
                                    val byteCount = inputStream.read(buffer)
                                    if (byteCount <= 0) break
                                    outputStream.write(buffer, 0, byteCount)
                                }

                                }
                                }
                                }
                            } catch (e: Exception) {
                                // The row exists by now. The flag lets the block below remove it
                                // so no entry is left for a partial file.
                                err = true
                                e.printStackTrace()
                            }

                        } catch (e: Exception) {
                            err = true
                            e.printStackTrace()
                        }

                        // Remove the incomplete MediaStore entry on failure
                        if (err) {
                            uri?.let { mediaUri ->
                                resolver.delete(mediaUri, null, null)
                            }
                        }

                        continue
                    }
                }
            }
        }
    }

    /**
     * Returns the duration in milliseconds as text, or null when missing or when the path cannot
     * be opened.
     */
    fun extractDuration(filePath: String): String? = com.mp3.mp3cutter.Utils.extractDuration(filePath)

    /**
     * Lists display names already in the VideoEditor target, used as the skip set. A null cursor
     * or no rows gives an empty list, so everything is copied.
     */
    fun getVideoFileNames(): ArrayList<String>{

        val fileNames: ArrayList<String> = ArrayList()

        val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Video.Media.getContentUri(
                MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }

        val projection = arrayOf(MediaStore.Video.Media.DISPLAY_NAME)

        val selection: String?
        val selectionArgs:Array<String>?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            selection = "${MediaStore.Video.Media.RELATIVE_PATH} LIKE ?"
            // This matches any RELATIVE_PATH containing VideoEditor anywhere, not only the folder
            // migrateVideos writes to. The pre-Q pattern is anchored to the full absolute path.
            selectionArgs = arrayOf("%VideoEditor%")
        }
        else{
            selection = "${MediaStore.Video.Media.DATA} LIKE ?"
            selectionArgs = arrayOf("${Environment.getExternalStorageDirectory()}${File.separator}Movies/MP3Cutter/VideoEditor/%")
        }

        applicationContext.contentResolver.query(collection, projection, selection, selectionArgs, MediaStore.Video.Media.DISPLAY_NAME+" ASC")?.use { cursor ->
            if(cursor.moveToFirst()) {
                val nameCol = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)

                do {
                    fileNames.add(cursor.getString(nameCol))
                } while(cursor.moveToNext())
            }
        }

        return fileNames
    }
}
