/*
 * Groups static helpers for the app's saved media: name and format checks, folder paths under the
 * storage root, MediaStore lookups and deletes, media scanning, setting a track as a contact or
 * system sound, and sharing files. findMediaUri is the shared lookup: deleteMediaByName and
 * setAsDefaultRingtone both use it to turn a display name into an item content Uri before acting.
 * The int constants are the codes callers pass to getFolderPath, shareFiles and
 * setAsDefaultRingtone to choose a folder, a share type or a default sound.
 */
package com.mp3.mp3cutter.Utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.mp3.mp3cutter.model.TrackItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import mp3.audio.video.cutter.ringtone.maker.R;

public class MediaStoreUtils {

    /**
     * Folder codes for getFolderPath; each one maps to one of the relative paths below.
     */
    public static final int FOLDER_ALARM = 160;
    public static final int FOLDER_MUSIC = 161;
    public static final int FOLDER_NOTIFICATION = 162;
    public static final int FOLDER_RINGTONE = 163;
    public static final int FOLDER_VIDEO_EDITOR = 164;
    public static final int SHARE_AUDIO = 170;
    public static final int SHARE_VIDEO = 171;
    /**
     * Codes for setAsDefaultRingtone; any other value leaves the defaults unchanged.
     */
    public static final int SET_AS_ALARM = 172;
    public static final int SET_AS_NOTIFICATION = 173;
    public static final int SET_AS_RINGTONE = 174;
    /**
     * These paths are relative to the storage root and end in a separator, so a file name can be
     * appended directly.
     */
    public final static String ALARM_FOLDER_PATH = "Mp3Cutter" + File.separator + "Alarm" + File.separator;
    public final static String MUSIC_FOLDER_PATH = "Mp3Cutter" + File.separator + "Music" + File.separator;
    public final static String NOTIFICATION_FOLDER_PATH = "Mp3Cutter" + File.separator + "Notification" + File.separator;
    public final static String RINGTONE_FOLDER_PATH = "Mp3Cutter" + File.separator + "Ringtone" + File.separator;
    public final static String VIDEO_FOLDER_PATH = "Mp3Cutter" + File.separator + "VideoEditer" + File.separator;

    public static boolean isNameValid(String fileName) {
        // True for an empty name, or for a name with none of \ / : * ? " < > |; for example, "a:b"
        // fails and "a_b" passes.
        return fileName.isEmpty() || !Pattern.compile("[\\\\/:*?\"<>|]").matcher(fileName).find();
    }

    public static boolean isSupportedAudioFile(String fileName, Context context) {
        // The name is upper-cased before the suffix test, so the string resources must hold
        // upper-case extensions to match; "song.m4a" matches through the literal "M4A".
        return (fileName.toUpperCase().endsWith(context.getString(R.string.mp3)) || fileName.toUpperCase().endsWith(context.getString(R.string.wav)) || fileName.toUpperCase().endsWith("M4A") || fileName.toUpperCase().endsWith(context.getString(R.string.aac)));
    }

    public static void deleteFilesWithCallback(Context context, DeleteCallback deleteCallback, List<String> list) {
        int i;
        // Replacing the VM policy with an empty builder drops every StrictMode VM check for the
        // rest of the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        ArrayList<String> arrayList = new ArrayList<>();
        int deleteSuccess = 0;
        for (i = 0; i < list.size(); i++) {
            if (new File(list.get(i)).delete()) {
                deleteSuccess++;
                arrayList.add(list.get(i));
            }
        }
        if (deleteCallback != null) {
            // isOk is true only when every path was deleted, so an empty list reports true with
            // count 0. Three paths with two deleted report false, 2 and those two paths.
            if (deleteSuccess == list.size()) {
                deleteCallback.onDeleteFinished(true, deleteSuccess, arrayList);
            } else {
                deleteCallback.onDeleteFinished(false, deleteSuccess, arrayList);
            }
        }
    }

    public static void clearAudioAndVideoMedia(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        // From API 29 the external collection is addressed by volume name; earlier versions use
        // the fixed constant.
        Uri uri2 = Build.VERSION.SDK_INT >= 29 ? MediaStore.Audio.Media.getContentUri("external") : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        try {
            // A null selection matches all rows of the external audio collection; failures are
            // only logged.
            contentResolver.delete(uri2, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean deleteMediaByName(Context context, String name, String type) {
        // The item Uri must be found first; without a match nothing is deleted and false is
        // returned.
        Uri uri = findMediaUri(context, name, type);
        if (uri != null) {
            ContentResolver resolver = context.getContentResolver();
            // Build sel {whereClase}
            String selection = MediaStore.MediaColumns.DISPLAY_NAME + "=?";
            // Build sel args
            String[] selectionArgs = new String[]{name};
            try {
                switch (type) {
                    case "audio":
                        resolver.delete(uri, selection, selectionArgs);
                        break;
                    case "video":
                        resolver.delete(uri, selection, selectionArgs);
                        break;
                }
                // True means the delete call did not throw, not that a row was removed.
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public static String getStorageRoot(final Context context) {
        // Uses external storage only while it is mounted; otherwise it uses the app's internal
        // files directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().toString();
        } else {
            return context.getFilesDir().toString();
        }
    }

    /**
     * Appends the folder for code i to the root, so FOLDER_MUSIC gives root/Mp3Cutter/Music/ with
     * platform separators. An unknown code returns the root plus one separator.
     */
    public static String getFolderPath(Context context, int i) {
        StringBuffer stringBuffer = new StringBuffer(getStorageRoot(context));
        stringBuffer.append(File.separator);
        switch (i) {
            case FOLDER_ALARM:
                stringBuffer.append(ALARM_FOLDER_PATH);
                break;
            case FOLDER_MUSIC:
                stringBuffer.append(MUSIC_FOLDER_PATH);
                break;
            case FOLDER_RINGTONE:
                stringBuffer.append(RINGTONE_FOLDER_PATH);
                break;
            case FOLDER_NOTIFICATION:
                stringBuffer.append(NOTIFICATION_FOLDER_PATH);
                break;
            case FOLDER_VIDEO_EDITOR:
                stringBuffer.append(VIDEO_FOLDER_PATH);
                break;
        }
        Log.d("", "getFolder: " + stringBuffer.toString());
        return stringBuffer.toString();
    }

    public static Uri findMediaUri(Context context, String name, String type) {
        Cursor c = null;
        String[] projection = new String[]{MediaStore.MediaColumns._ID};
        Uri uri = null;
        switch (type) {
            case "audio":
                uri = Build.VERSION.SDK_INT >= 29 ? MediaStore.Audio.Media.getContentUri("external") : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                // With LIKE, any % or _ in the name acts as a wildcard, and when several rows
                // match only the first row's id is used.
                c = context.getContentResolver().query(uri, projection, MediaStore.MediaColumns.DISPLAY_NAME + " LIKE ?", new String[]{name}, null);
                break;
            case "video":
                uri = Build.VERSION.SDK_INT >= 29 ? MediaStore.Video.Media.getContentUri("external") : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                c = context.getContentResolver().query(uri, projection, MediaStore.MediaColumns.DISPLAY_NAME + " LIKE ?", new String[]{name}, null);
                break;
        }
        c.moveToFirst();
        if (c.getCount() > 0) {
            final int columnIndex = c.getColumnIndex(projection[0]);
            final long id = c.getLong(columnIndex);
            c.close();
            // The item Uri is the collection Uri plus /id; an id of 42 yields the collection Uri
            // followed by /42.
            return Uri.parse(uri.toString() + "/" + id);
        }
        return null;

    }

    public static void logScanResult(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
    }

    /**
     * Scans the given files and logs each result to the logcat.
     */
    public static void scanFiles(Context context, String[] files) {
        MediaScannerConnection.scanFile(context, files, new String[]{"audio/m4a", "*/*"},
                (path, uri) -> logScanResult(path, uri));
    }

    /**
     * Asks the media scanner to scan a single file.
     */
    public static void scanFile(final Context context, final String absPath) {
        MediaScannerConnection.scanFile(context, new String[]{absPath}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }

    public static void setContactRingtone(Context context, TrackItem itemTrack, String id) {
        if (context != null && itemTrack != null && id != null) {
            ContentResolver resolver = context.getContentResolver();
            if (resolver != null) {

                // Looks the contact up by its _ID and reads that same id back to build the
                // contact's content Uri; if no cursor comes back, nothing happens and no message
                // is shown.
                Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, ContactsContract.Contacts._ID + " = ?", new String[]{id}, null);
                if (cursor != null) {
                    cursor.moveToNext();
                    String phoneId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    Uri updateUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, phoneId);
                    String uri = Uri.fromFile(new File(itemTrack.getArtist())).toString();
                    ContentValues values = new ContentValues();
                    values.put(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, id);
                    values.put(ContactsContract.CommonDataKinds.Phone.CUSTOM_RINGTONE, uri);
                    resolver.update(updateUri, values, null, null);
                    cursor.close();
                    // The success toast is shown no matter how many rows the update changed.
                    Toast.makeText(context, R.string.default_contact_ringtone_success_message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public static void setAsDefaultRingtone(TrackItem audioFile, Context context, int i) {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Any Exception is caught with no message, including a refused write to system settings;
        // only other Throwables reach the debug log.
        try {
            // RingtoneManager takes only a content Uri: the MediaStore entry of the same name
            Uri fromFile = findMediaUri(context, new File(audioFile.getArtist()).getName(), "audio");
            // Without a MediaStore entry nothing is set, so the current sound stays.
            if (fromFile == null) return;
            // i selects which default is replaced, and each branch shows its own success toast.
            switch (i) {
                case SET_AS_ALARM:
                    RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, fromFile);
                    Toast.makeText(context, R.string.default_alarm_success_messages, Toast.LENGTH_SHORT).show();
                    return;

                case SET_AS_NOTIFICATION:
                    RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, fromFile);
                    Toast.makeText(context, R.string.default_notification_success_message, Toast.LENGTH_SHORT).show();
                    return;

                case SET_AS_RINGTONE:
                    RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, fromFile);
                    Toast.makeText(context, R.string.default_ringtone_success_message, Toast.LENGTH_SHORT).show();
                    return;

                default:
                    return;
            }
        } catch (Exception e) {
        } catch (Throwable th) {
            Log.d("", "setAsDefaultRingtone:sss ");

        }
    }

    public static  void shareFiles(Context context, int i, List<String> list) {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND_MULTIPLE");
        ArrayList arrayList = new ArrayList();
        for (int size = 0; size < list.size(); size++) {
            arrayList.add(Uri.fromFile(new File(list.get(size))));
        }
        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList);
        // 170 is SHARE_AUDIO; any other code, SHARE_VIDEO included, sets a video type.
        if (i == 170) {
            intent.setType("audio/*");
        } else {
            intent.setType("video/*");
        }
        // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the chosen app read the shared
        // Uris.
        intent.addFlags(1);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.chon_ung_dung_chia_se)));
    }

    public static boolean canWriteSystemSettings(Context context) {
        // Reports whether the app may write system settings, which is where RingtoneManager stores
        // the defaults set above.
        return Settings.System.canWrite(context);
    }
}
