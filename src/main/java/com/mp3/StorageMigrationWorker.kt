/*
 * Copies audio files from four app folders into the shared MediaStore audio collection as a
 * background WorkManager job. doWork reports progress 0, runs the ringtone, music, alarm and
 * notification passes in that order, then reports 100 and returns success. Each pass lists its
 * source folder and asks MediaStore which display names already sit under the matching target
 * folder. For every file not yet there, it inserts a row and streams the file's bytes into it.
 * Per-file errors are caught inside a pass, so only exceptions thrown outside those per-file try
 * blocks reach doWork and turn the run into a failure.
 */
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
 * Runs doWork as a suspend function. The context passed in is kept as a JVM field and used for the
 * folder lookup and for inserts, while the four name queries go through applicationContext.
 */
class StorageMigrationWorker(
    @JvmField val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            // setProgressAsync is not awaited, so the 0 value is only queued and the passes start
            // right away. The "progress" key only ever receives 0 and 100, with nothing posted
            // between passes.
            setProgressAsync(
                Data.Builder().putInt("progress", 0).build()
            )

            // The start event goes out before any file is touched, so a run that later fails still
            // has a start event paired with the exception event.
            SdkFacade.sendEvent(
                "migration_audio_start_count",
                "IN_APP_EVENT"
            )

            Log.i("Migration", "start")



            // Nothing is rolled back between passes. If migrateAlarms throws, the ringtone and
            // music rows already inserted stay in MediaStore while doWork returns failure.
            migrateRingtones()
            migrateMusic()
            migrateAlarms()
            migrateNotifications()

            setProgressAsync(
                Data.Builder().putInt("progress", 100).build()
            )

            SdkFacade.sendEvent(
                "migration_audio_success_count",
                "IN_APP_EVENT"
            )
            Log.i("Migration", "success")
            // Success is returned even when single files failed, because those failures are caught
            // and printed inside each pass.
            Result.success()
        } catch (e: Exception) {
            // Reached by exceptions that escape a pass, such as a failing name query or an error
            // while building the row values. Result.failure marks the work as failed without a
            // retry.
            SdkFacade.sendEvent(
                "audio_migration_exception",
                "IN_APP_EVENT"
            )
            Log.i("Migration", "error")
            Result.failure()
        }
    }

    /**
     * Alarm pass: takes its source folder from MediaStoreUtils.getFolderPath with the argument 160
     * and writes rows under the alarm target folder.
     */
    fun migrateAlarms(){
        // listFiles returns null when the path is not a directory or cannot be read, and the null
        // check then skips the whole pass, as does an empty folder.
        val originalDirectory = File(MediaStoreUtils.getFolderPath(context, 160))
        val files = originalDirectory.listFiles()

        if (files != null) {
            if (files.isNotEmpty()) {

                for (i in files.indices) {
                    val fileName = files[i].name

                    // The name list is queried again for every file, so a name inserted earlier in
                    // this same loop is also seen. The match is by exact, case-sensitive display
                    // name.
                    if(!getAlarmFileNames().contains(fileName)) {

                        val values = ContentValues().apply {
                            // On Android 10 and later the row is placed through RELATIVE_PATH and
                            // MediaStore picks the absolute location. Before that, the absolute
                            // path goes into DATA, so the folder has to exist first.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/MP3Cutter/alarm/")
                            } else {
                                val mediaStorageDir = File(
                                    Environment.getExternalStorageDirectory()
                                        .toString() + File.separator + "Music/MP3Cutter/alarm/"
                                )

                                Log.d("mediaStorageDir", mediaStorageDir.toString())
                                // mkdirs creates any missing parents; mkdir is tried only when
                                // mkdirs returns false, and neither result is checked afterwards.
                                if (!mediaStorageDir.exists()) {
                                    if (!mediaStorageDir.mkdirs()) {
                                        mediaStorageDir.mkdir()
                                    }
                                }
                                put(
                                    MediaStore.Audio.Media.DATA,
                                    mediaStorageDir.toString() + File.separator + fileName
                                )
                            }
                            // Size is taken from the source file, so it matches the bytes written
                            // below once the copy completes.
                            put(MediaStore.Audio.Media.SIZE, files[i].length())
                            // Duration is stored as the text or null that extractDuration returns.
                            put(
                                MediaStore.Audio.Media.DURATION,
                                extractDuration(files[i].path)
                            )
                            put(MediaStore.Audio.Media.TITLE, fileName)
                            put(MediaStore.Audio.Media.DISPLAY_NAME, fileName)
                            // Every row is labelled audio/mp3, whatever the file's extension is.
                            put(MediaStore.Audio.Media.MIME_TYPE, "audio/mp3")
                            // DATE_ADDED is in seconds, so milliseconds are divided by 1000 with
                            // integer division; for example, 12,345 ms becomes 12.
                            put(
                                MediaStore.MediaColumns.DATE_ADDED,
                                System.currentTimeMillis() / 1000
                            )
                        }

                        // Declared before the try so the catch can delete the row when the copy
                        // fails after a successful insert.
                        var uri: Uri? = null
                        try {
                            // insert returns the new row's content URI or null. On null, uri!!
                            // throws inside the try, and the catch has nothing to delete.
                            uri = context.contentResolver.insert(
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                                } else {
                                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                                }, values
                            )
                            // Mode "w" opens the new row for writing. The nested use blocks close
                            // the input stream, the output stream and the descriptor in reverse
                            // order, even when an exception is thrown.
                            context.contentResolver.openFileDescriptor(uri!!, "w")!!.use { fileDescriptor ->
                            FileOutputStream(fileDescriptor.fileDescriptor).use { outputStream ->
                            FileInputStream(files[i]).use { inputStream ->

                            val buffer = ByteArray(8 * 1024)
                            // read returns -1 at end of stream, and any count of zero or less ends
                            // the loop. For example, a 20,000-byte file is written as 8192, 8192
                            // and 3616 bytes.
                            while (true) {
                                val byteCount = inputStream.read(buffer)
                                if (byteCount <= 0) break
                                outputStream.write(buffer, 0, byteCount)
                            }

                            }
                            }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // Removing the half-written row matters because skipping is decided by
                            // display name: a leftover row would make every later run skip this
                            // file.
                            uri?.let { context.contentResolver.delete(it, null, null) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same flow as migrateAlarms for the music folder.
     */
    fun migrateMusic(){
        // Same listing and null or empty guard as the alarm pass, using the argument 161 and the
        // music target folder.
        val originalDirectory = File(MediaStoreUtils.getFolderPath(context, 161))
        val files = originalDirectory.listFiles()

        if (files != null) {
            if (files.isNotEmpty()) {

                for (i in files.indices) {
                    val fileName = files[i].name

                    // Unlike the ringtone pass, this check lets zero-length files through, so they
                    // get a row with SIZE 0.
                    if(!getMusicFileNames().contains(fileName)) {

                        val values = ContentValues().apply {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/MP3Cutter/music/")
                            } else {
                                val mediaStorageDir = File(
                                    Environment.getExternalStorageDirectory()
                                        .toString() + File.separator + "Music/MP3Cutter/music/"
                                )

                                Log.d("mediaStorageDir", mediaStorageDir.toString())
                                if (!mediaStorageDir.exists()) {
                                    if (!mediaStorageDir.mkdirs()) {
                                        mediaStorageDir.mkdir()
                                    }
                                }
                                put(
                                    MediaStore.Audio.Media.DATA,
                                    mediaStorageDir.toString() + File.separator + fileName
                                )
                            }
                            put(MediaStore.Audio.Media.SIZE, files[i].length())
                            put(
                                MediaStore.Audio.Media.DURATION,
                                extractDuration(files[i].path)
                            )
                            // Logs the source size, which is the same value stored in SIZE above.
                            Log.d("StorageMigration", files[i].length().toString())
                            put(MediaStore.Audio.Media.TITLE, fileName)
                            put(MediaStore.Audio.Media.DISPLAY_NAME, fileName)
                            put(MediaStore.Audio.Media.MIME_TYPE, "audio/mp3")
                            put(
                                MediaStore.MediaColumns.DATE_ADDED,
                                System.currentTimeMillis() / 1000
                            )
                        }

                        val resolver = context.contentResolver

                        // The target collection is chosen once per file before the try, with the
                        // same volume as the alarm and notification passes.
                        val collection =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                            } else {
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            }

                        var uri: Uri? = null
                        // err is set by either an insert failure or a copy failure, and the
                        // cleanup below runs only when it is set.
                        var err = false

                        try {
                            // A null insert result becomes an IOException, so the outer catch sets
                            // err while uri is still null, and the cleanup then deletes nothing.
                            uri = resolver.insert(collection, values)
                                ?: throw IOException("Failed to create new MediaStore record.")
                            // The inner try catches copy failures after a successful insert; uri
                            // is set by then, so the cleanup removes the incomplete row.
                            try {
                                // uri cannot be null here, because the elvis above has already
                                // thrown in that case.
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
                                err = true
                                e.printStackTrace()
                            }

                        } catch (e: Exception) {
                            err = true
                            e.printStackTrace()
                        }

                        // Remove the incomplete MediaStore entry on failure
                        if (err) {
                            // Runs after both catches, so one delete call covers a failure in
                            // either try.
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
     * Notification pass: the same flow as the alarm pass, with the argument 162 and the
     * notification target folder, including the delete-on-failure in its catch.
     */
    fun migrateNotifications(){
        val originalDirectory = File(MediaStoreUtils.getFolderPath(context, 162))
        val files = originalDirectory.listFiles()

        if (files != null) {
            if (files.isNotEmpty()) {

                for (i in files.indices) {
                    val fileName = files[i].name

                    // Zero-length files are not filtered here either; only the name match decides
                    // whether a file is copied.
                    if(!getNotificationFileNames().contains(fileName)) {

                        val values = ContentValues().apply {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                // The Android 10+ row lands under the notification relative path
                                // that getNotificationFileNames later searches with a LIKE prefix.
                                put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/MP3Cutter/notification/")
                            } else {
                                val mediaStorageDir = File(
                                    Environment.getExternalStorageDirectory()
                                        .toString() + File.separator + "Music/MP3Cutter/notification/"
                                )

                                Log.d("mediaStorageDir", mediaStorageDir.toString())
                                if (!mediaStorageDir.exists()) {
                                    if (!mediaStorageDir.mkdirs()) {
                                        mediaStorageDir.mkdir()
                                    }
                                }
                                put(
                                    MediaStore.Audio.Media.DATA,
                                    mediaStorageDir.toString() + File.separator + fileName
                                )
                            }
                            put(MediaStore.Audio.Media.SIZE, files[i].length())
                            put(
                                MediaStore.Audio.Media.DURATION,
                                extractDuration(files[i].path)
                            )
                            put(MediaStore.Audio.Media.TITLE, fileName)
                            put(MediaStore.Audio.Media.DISPLAY_NAME, fileName)
                            put(MediaStore.Audio.Media.MIME_TYPE, "audio/mp3")
                            put(
                                MediaStore.MediaColumns.DATE_ADDED,
                                System.currentTimeMillis() / 1000
                            )
                        }

                        var uri: Uri? = null
                        try {
                            // A null insert result throws at uri!! below; since uri stays null,
                            // the catch prints the error and deletes nothing.
                            uri = context.contentResolver.insert(
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                                } else {
                                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                                }, values
                            )
                            // Copies the file in 8 KiB chunks into the descriptor opened for
                            // writing on the new row.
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
                            e.printStackTrace()
                            // Removes the incomplete row so a later run does not treat the name as
                            // already migrated.
                            uri?.let { context.contentResolver.delete(it, null, null) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Ringtone pass, run first by doWork: the argument 163 selects the source folder, and rows are
     * written under the ringtone target folder.
     */
    fun migrateRingtones(){
        val originalDirectory = File(MediaStoreUtils.getFolderPath(context, 163))
        val files = originalDirectory.listFiles()

        if (files != null) {
            if (files.isNotEmpty()) {

                for (i in files.indices) {
                    val fileName = files[i].name

                    // Besides the name check, files of length 0L are skipped, so an empty ringtone
                    // file never gets a MediaStore row.
                    if(fileName !in getRingtoneFileNames() && files[i].length() != 0L) {

                        val values = ContentValues().apply {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                // The relative path ends in a slash, and getRingtoneFileNames
                                // matches it with a prefix pattern.
                                put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/MP3Cutter/ringtone/")
                            } else {
                                val mediaStorageDir = File(
                                    Environment.getExternalStorageDirectory()
                                        .toString() + File.separator + "Music/MP3Cutter/ringtone/"
                                )

                                Log.d("mediaStorageDir", mediaStorageDir.toString())
                                if (!mediaStorageDir.exists()) {
                                    if (!mediaStorageDir.mkdirs()) {
                                        mediaStorageDir.mkdir()
                                    }
                                }
                                put(
                                    MediaStore.Audio.Media.DATA,
                                    mediaStorageDir.toString() + File.separator + fileName
                                )
                            }
                            put(MediaStore.Audio.Media.SIZE, files[i].length())
                            put(
                                MediaStore.Audio.Media.DURATION,
                                extractDuration(files[i].path)
                            )
                            Log.d("StorageMigration", files[i].length().toString())
                            put(MediaStore.Audio.Media.TITLE, fileName)
                            put(MediaStore.Audio.Media.DISPLAY_NAME, fileName)
                            put(MediaStore.Audio.Media.MIME_TYPE, "audio/mp3")
                            put(
                                MediaStore.MediaColumns.DATE_ADDED,
                                System.currentTimeMillis() / 1000
                            )
                        }

                        val resolver = context.contentResolver

                        val collection =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                // Inserts go to VOLUME_EXTERNAL_PRIMARY here, while
                                // getRingtoneFileNames queries VOLUME_EXTERNAL, which covers the
                                // primary volume as well.
                                MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                            } else {
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            }

                        var uri: Uri? = null
                        var err = false

                        try {
                            // A null insert result is turned into an IOException so the outer
                            // catch records the failure.
                            uri = resolver.insert(collection, values)
                                ?: throw IOException("Failed to create new MediaStore record.")
                            try {
                                // Here uri is always non-null, because the elvis above threw
                                // otherwise.
                                context.contentResolver.openFileDescriptor(uri!!, "w")!!.use { fileDescriptor ->
                                FileOutputStream(fileDescriptor.fileDescriptor).use { outputStream ->
                                FileInputStream(files[i]).use { inputStream ->

                                val buffer = ByteArray(8 * 1024)
                                while (true) {
                                    val byteCount = inputStream.read(buffer)
                                    // Stops at end of stream (-1) and also on a zero count; a
                                    // 5,000-byte file is written in one chunk of 5000 bytes.
                                    if (byteCount <= 0) break
                                    outputStream.write(buffer, 0, byteCount)
                                }

                                }
                                }
                                }
                            } catch (e: Exception) {
                                err = true
                                e.printStackTrace()
                            }

                        } catch (e: Exception) {
                            err = true
                            e.printStackTrace()
                        }

                        // Remove the incomplete MediaStore entry on failure
                        if (err) {
                            // Deletes the row only when err is set and an insert actually produced
                            // a URI.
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
     * Returns METADATA_KEY_DURATION in milliseconds as text, or null when the file carries no
     * duration. A path it cannot open also yields null.
     */
    fun extractDuration(filePath: String): String? = com.mp3.mp3cutter.Utils.extractDuration(filePath)

    /**
     * Collects the display names of audio rows already under the alarm target folder;
     * migrateAlarms uses this list to skip files it has already copied.
     */
    fun getAlarmFileNames(): ArrayList<String>{

        val fileNames: ArrayList<String> = ArrayList()

        // On Android 10+ the query covers every external volume; before that it uses the single
        // external content URI.
        val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Audio.Media.getContentUri(
                MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        }

        // Only DISPLAY_NAME is projected, since the caller compares names and nothing else.
        val projection = arrayOf(MediaStore.Audio.Media.DISPLAY_NAME)

        val selection: String?
        val selectionArgs:Array<String>?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The % wildcard makes this a prefix match on RELATIVE_PATH, so a row stored under the
            // alarm folder with a trailing slash is found.
            selection = "${MediaStore.Audio.Media.RELATIVE_PATH} LIKE ?"
            selectionArgs = arrayOf("Music/MP3Cutter/alarm%")
        }
        else{
            // Before Android 10 the match runs on the absolute DATA path, built from the same
            // storage root and folder string the insert uses.
            selection = "${MediaStore.Audio.Media.DATA} LIKE ?"
            selectionArgs = arrayOf("${Environment.getExternalStorageDirectory()}${File.separator}Music/MP3Cutter/alarm/%")
        }

        // A null cursor leaves the list empty, which makes the pass copy every file. use closes
        // the cursor afterwards. The ascending sort only orders the list and does not change
        // contains checks.
        applicationContext.contentResolver.query(collection, projection, selection, selectionArgs, MediaStore.Audio.Media.DISPLAY_NAME+" ASC")?.use { cursor ->
            if(cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the column is
                // missing; that exception reaches doWork and fails the run.
                val nameCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)

                do {
                    // Duplicate names from several rows are all added; the caller only tests
                    // membership, so repeats do not matter.
                    fileNames.add(cursor.getString(nameCol))
                } while(cursor.moveToNext())
            }
        }

        return fileNames
    }

    /**
     * Same query as getAlarmFileNames, aimed at the music target folder; used by migrateMusic.
     */
    fun getMusicFileNames(): ArrayList<String>{

        val fileNames: ArrayList<String> = ArrayList()

        val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Audio.Media.getContentUri(
                MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        }

        val projection = arrayOf(MediaStore.Audio.Media.DISPLAY_NAME)

        val selection: String?
        val selectionArgs:Array<String>?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            selection = "${MediaStore.Audio.Media.RELATIVE_PATH} LIKE ?"
            // Prefix pattern on RELATIVE_PATH for the music folder on Android 10 and later.
            selectionArgs = arrayOf("Music/MP3Cutter/music%")
        }
        else{
            selection = "${MediaStore.Audio.Media.DATA} LIKE ?"
            // Pre-Android-10 prefix on the absolute DATA path. This pattern puts % directly after
            // the folder name, with no slash in between.
            selectionArgs = arrayOf("${Environment.getExternalStorageDirectory()}${File.separator}Music/MP3Cutter/music%")
        }

        // An empty or null result means every file in the music folder is copied.
        applicationContext.contentResolver.query(collection, projection, selection, selectionArgs, MediaStore.Audio.Media.DISPLAY_NAME+" ASC")?.use { cursor ->
            if(cursor.moveToFirst()) {
                val nameCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)

                do {
                    fileNames.add(cursor.getString(nameCol))
                } while(cursor.moveToNext())
            }
        }

        return fileNames
    }

    /**
     * Same query for the notification target folder, feeding migrateNotifications.
     */
    fun getNotificationFileNames(): ArrayList<String>{

        val fileNames: ArrayList<String> = ArrayList()

        val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Audio.Media.getContentUri(
                MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        }

        val projection = arrayOf(MediaStore.Audio.Media.DISPLAY_NAME)

        val selection: String?
        val selectionArgs:Array<String>?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            selection = "${MediaStore.Audio.Media.RELATIVE_PATH} LIKE ?"
            // The notification rows written by the insert start with this relative path, so they
            // match the LIKE prefix.
            selectionArgs = arrayOf("Music/MP3Cutter/notification%")
        }
        else{
            selection = "${MediaStore.Audio.Media.DATA} LIKE ?"
            // The absolute-path prefix ends in a slash, so only rows inside the notification
            // folder match.
            selectionArgs = arrayOf("${Environment.getExternalStorageDirectory()}${File.separator}Music/MP3Cutter/notification/%")
        }

        // The cursor is closed by use even if reading a name throws.
        applicationContext.contentResolver.query(collection, projection, selection, selectionArgs, MediaStore.Audio.Media.DISPLAY_NAME+" ASC")?.use { cursor ->
            if(cursor.moveToFirst()) {
                val nameCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)

                do {
                    fileNames.add(cursor.getString(nameCol))
                } while(cursor.moveToNext())
            }
        }

        return fileNames
    }

    /**
     * Same query for the ringtone target folder, feeding migrateRingtones' name check.
     */
    fun getRingtoneFileNames(): ArrayList<String>{

        val fileNames: ArrayList<String> = ArrayList()

        val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Audio.Media.getContentUri(
                MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        }

        val projection = arrayOf(MediaStore.Audio.Media.DISPLAY_NAME)

        val selection: String?
        val selectionArgs:Array<String>?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            selection = "${MediaStore.Audio.Media.RELATIVE_PATH} LIKE ?"
            // The prefix pattern matches the ringtone relative path used at insert time.
            selectionArgs = arrayOf("Music/MP3Cutter/ringtone%")
        }
        else{
            selection = "${MediaStore.Audio.Media.DATA} LIKE ?"
            // Built from the same storage root and folder string as the pre-Android-10 DATA path
            // in migrateRingtones, so the two line up.
            selectionArgs = arrayOf("${Environment.getExternalStorageDirectory()}${File.separator}Music/MP3Cutter/ringtone/%")
        }

        // Queries VOLUME_EXTERNAL on Android 10+, which also covers the primary volume where
        // migrateRingtones inserts.
        applicationContext.contentResolver.query(collection, projection, selection, selectionArgs, MediaStore.Audio.Media.DISPLAY_NAME+" ASC")?.use { cursor ->
            if(cursor.moveToFirst()) {
                val nameCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)

                do {
                    fileNames.add(cursor.getString(nameCol))
                } while(cursor.moveToNext())
            }
        }

        // The list is freshly built on every call, so each file check in the ringtone pass sees
        // the latest MediaStore state.
        return fileNames
    }
}
