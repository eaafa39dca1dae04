/*
 * Plays a finished cut track and lets the user share it or set it as alarm, ringtone, notification
 * sound or a contact's ringtone. The track arrives as a sticky EventBus SongEvent on the main
 * thread while the activity is registered between onStart and onStop. loadSong then prepares the
 * MediaPlayer from the file path and starts it. A CountDownTimer ticking every 250 ms advances the
 * SeekBar and stores the remaining time in position; the play, skip and seek handlers cancel and
 * rebuild that timer when playback jumps. playState tells the play button whether to pause, resume
 * or restart, and the file at the track's path is deleted on back and in onDestroy.
 */
package com.mp3.mp3cutter.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mp3.mp3cutter.Utils.AppUtils;
import com.mp3.mp3cutter.Utils.ContactPermissionHelper;
import com.mp3.mp3cutter.Utils.MediaStoreUtils;
import com.mp3.mp3cutter.model.TrackItem;
import com.mp3.mp3cutter.model.tranfer.SongEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import mp3.audio.video.cutter.ringtone.maker.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One onClick handles the six image buttons; the set-as button uses its own lambda instead.
 */
public class CuttedActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int REQUEST_CODE_ALARM = 999;
    public static final int REQUEST_CODE_NOTIFICATION = 998;
    public static final int REQUEST_CODE_RINGTONE = 997;
    public static final String SONG_URI_EXTRA = "URI_SONG";
    public static final int STATE_PLAYING = 1002;
    public static final int STATE_PAUSED = 1003;
    public static final int STATE_COMPLETED = 1004;

    public TextView titleView;
    public SeekBar seekBar;
    public Button setAsButton;
    public TextView progressView;
    public TextView totalTimeView;
    public ImageView backButton, shareButton, homeButton, prevButton, playButton, nextButton;

    public TrackItem song = null;

    /**
     * Set by the SeekBar touch listener so onProgressChanged can tell a user drag from the timer's
     * own setProgress calls. It is cleared after every progress change.
     */
    public boolean seeking = false;

    /**
     * Remaining milliseconds of the current progress timer, copied on each tick. It is the length
     * used whenever the timer is rebuilt after a pause or skip.
     */
    public long position = 0;
    /**
     * Player position saved on pause. Pausing stops the player, which loses its place, so resuming
     * seeks back to this value.
     */
    public int pausedPosition = 0;
    /**
     * The starting value 1 matches none of the STATE_ constants, so a play tap does nothing until
     * loadSong sets STATE_PLAYING.
     */
    public int playState = 1;
    /**
     * Created with the activity and released in onDestroy. loadSong gives it its single data
     * source.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();
    public CountDownTimer progressTimer;


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (MediaStoreUtils.canWriteSystemSettings(this)) {
            MediaStoreUtils.setAsDefaultRingtone(song, this, requestCode);
        }

        if (requestCode == ContactPermissionHelper.PICK_CONTACT_CODE &&
                resultCode == Activity.RESULT_OK && data != null) {
            if (data.getData() == null) {
                return;
            }

            ContentResolver contentResolver = getContentResolver();
            if (contentResolver != null) {
                // Reads the contact_id column for the picked contact Uri and uses only the first
                // row.
                Cursor cursor = contentResolver.query(data.getData(), new String[]{
                        "contact_id",
                }, null, null, null);
                if (cursor != null) {
                    // A new cursor sits before its first row, so moveToNext is needed before
                    // reading column 0.
                    cursor.moveToNext();
                    String _id = cursor.getString(0);
                    cursor.close();
                    MediaStoreUtils.setContactRingtone(this, song, _id);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == ContactPermissionHelper.REQUEST_PERMISSIONS_CODE) {
            // Both of the first two permission results must be granted before the contact picker
            // opens.
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                ContactPermissionHelper.pickContact(CuttedActivity.this);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutted);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        initViews();
    }

    public final void initViews() {
        titleView = findViewById(R.id.tvTitle);
        seekBar = findViewById(R.id.seekBar);
        setAsButton = findViewById(R.id.btnSetAs);
        progressView = findViewById(R.id.tvProgress);
        totalTimeView = findViewById(R.id.tvSumTime);
        backButton = findViewById(R.id.btnBackPlay);
        shareButton = findViewById(R.id.btnSharePlay);
        homeButton = findViewById(R.id.btnHomePlay);
        prevButton = findViewById(R.id.btnPre);
        playButton = findViewById(R.id.btnPlay);
        nextButton = findViewById(R.id.btnNext);
        seekBar = findViewById(R.id.seekBar);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        setAsButton.setOnClickListener(v -> showSetAsDialog());
        // On a normal start song is still null here, because the event arrives after onStart. A
        // non-null song closes the activity.
        if (song != null) {
            finish();
        }
        // On completion, position resets and the state becomes STATE_COMPLETED, so the next play
        // tap restarts from 0 with a full-length timer.
        mediaPlayer.setOnCompletionListener(mp -> {
            position = 0;
            playButton.setImageResource(R.drawable.bt_play);
            playState = STATE_COMPLETED;
        });
    }

    /**
     * Each set-as method has its own request code: 172 alarm, 174 ringtone, 173 notification.
     * Without write-settings permission, the same code is sent to the settings screen so
     * onActivityResult can repeat the call with it.
     */
    public final void setAsAlarm() {
        if (MediaStoreUtils.canWriteSystemSettings(this)) {
            MediaStoreUtils.setAsDefaultRingtone(song, this, 172);
        } else {
            showWriteSettingsDialog(172);
        }
    }

    public final void setAsRingtone() {
        if (MediaStoreUtils.canWriteSystemSettings(this)) {
            MediaStoreUtils.setAsDefaultRingtone(song, this, 174);
        } else {
            showWriteSettingsDialog(174);
        }
    }

    public final void setAsNotification() {
        if (MediaStoreUtils.canWriteSystemSettings(this)) {
            MediaStoreUtils.setAsDefaultRingtone(song, this, 173);
        } else {
            showWriteSettingsDialog(173);
        }
    }

    /**
     * Deletes the file at song.getArtist(), the same path loadSong plays from. It does nothing
     * when no song has arrived, and the existence check makes repeated calls do nothing.
     */
    public final void deleteTempFile() {
        if (song == null) return;
        File file = new File(song.getArtist());
        if (file.exists()) {
            try {
                file.delete();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Meant to run once per activity after the views are bound. It sets the player's data source,
     * which MediaPlayer accepts only while idle.
     */
    public final void loadSong() {
        if (song.getAlbum() == null) {
            titleView.setText(song.getPath());
        } else {
            titleView.setText(song.getPath() + song.getAlbum());
        }

        // song.getTitle() is parsed as milliseconds. For example, 3725000 gives 1 h, 62 % 60 = 2
        // min and 3725 − 62·60 = 5 s, formatted as 01:02:05.
        long sumTime = Integer.parseInt(song.getTitle());
        String sum = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(sumTime),
                TimeUnit.MILLISECONDS.toMinutes(sumTime) % 60,
                (TimeUnit.MILLISECONDS.toSeconds(sumTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(sumTime))));
        totalTimeView.setText(sum);
        progressView.setText("00:00:00");

        // Files in the app's own output folder are opened through a content Uri
        if (song.getArtist().contains("Music/MP3Cutter/")) {
            try {
                // AppUtils.getFileUri turns the path into a content Uri, which is opened
                // read-only. Try-with-resources closes the descriptor right after setDataSource
                // and before prepare.
                Uri path = AppUtils.getFileUri(this, new File(song.getArtist()));
                try (ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(path, "r")) {
                    mediaPlayer.setDataSource(parcelFileDescriptor.getFileDescriptor());
                }
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed load returns before the timer and listeners are set, so progressTimer
                // stays null and playState stays at its starting value.
                return;
            }
        } else {
            try {
                mediaPlayer.setDataSource(song.getArtist());
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }

        // The player's own duration, not song.getTitle(), sizes the bar and the timer, so the
        // bar's units are milliseconds.
        int duration = mediaPlayer.getDuration();
        seekBar.setMax(duration);
        progressTimer = new CountDownTimer(duration, 250) {
            @Override
            public void onTick(long millisUntilFinished) {
                position = millisUntilFinished;
                // Each tick adds 250 to the bar instead of reading the player's position, so the
                // step must match the timer's 250 ms interval.
                seekBar.setProgress(seekBar.getProgress() + 250);
            }

            @Override
            public void onFinish() {

            }
        };

        mediaPlayer.start();
        progressTimer.start();
        playButton.setImageResource(R.drawable.ic_pause);
        playState = STATE_PLAYING;
        // Returning false still lets the SeekBar handle the touch. The flag only marks the next
        // progress change as user-made.
        seekBar.setOnTouchListener((v, event) -> {
            seeking = true;
            return false;
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A user drag seeks the player, and a drag while paused or completed also restarts
                // playback. The progress timer is not rebuilt here.
                if (seeking) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.seekTo(progress);
                    } else {
                        mediaPlayer.start();
                        mediaPlayer.seekTo(progress);
                        playState = STATE_PLAYING;
                        playButton.setImageResource(R.drawable.ic_pause);
                    }
                }
                // Uses the same formatting as the total time. For example, progress 65000 shows
                // 00:01:05.
                String dura = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(progress),
                        TimeUnit.MILLISECONDS.toMinutes(progress) % 60,
                        (TimeUnit.MILLISECONDS.toSeconds(progress) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) progress))));
                progressView.setText(dura);
                seeking = false;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Shares the single file at the track path through MediaStoreUtils.shareFiles with request
     * code 170.
     */
    public final void shareSong() {
        ArrayList<String> files = new ArrayList<>();
        files.add(song.getArtist());
        MediaStoreUtils.shareFiles(this, 170, files);
    }

    /**
     * Each of the four rows runs its action and then dismisses the dialog. The contact row hands
     * off to ContactPermissionHelper, whose request codes are checked in
     * onRequestPermissionsResult and onActivityResult.
     */
    public final void showSetAsDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_set_as);
        LinearLayout frameLayoutBaoThucDilaogSetAs = dialog.findViewById(R.id.layoutBaoThucDilaogSetAs);
        LinearLayout frameLayoutNhacChuongDilaogSetAs = dialog.findViewById(R.id.layoutNhacChuongDilaogSetAs);
        LinearLayout frameLayoutBaoTNDilaogSetAs = dialog.findViewById(R.id.layoutBaoTNDilaogSetAs);
        LinearLayout addRingtoneLayout = dialog.findViewById(R.id.addRingtoneLayout);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            public void onClick(View btn) {
                switch (btn.getId()) {
                    case R.id.layoutBaoThucDilaogSetAs:
                        setAsAlarm();
                        break;
                    case R.id.layoutNhacChuongDilaogSetAs:
                        setAsRingtone();
                        break;
                    case R.id.layoutBaoTNDilaogSetAs:
                        setAsNotification();
                        break;
                    case R.id.addRingtoneLayout:
                        ContactPermissionHelper.requestOrPickContact(CuttedActivity.this);
                        break;
                }
                dialog.dismiss();
            }
        };
        frameLayoutBaoThucDilaogSetAs.setOnClickListener(onClickListener);
        frameLayoutNhacChuongDilaogSetAs.setOnClickListener(onClickListener);
        frameLayoutBaoTNDilaogSetAs.setOnClickListener(onClickListener);
        addRingtoneLayout.setOnClickListener(onClickListener);

        dialog.show();
    }

    /**
     * Opens the system write-settings screen for this package with the caller's requestCode, so
     * onActivityResult can retry the set-as call. setCancelable(false) leaves only OK or Cancel to
     * close it.
     */
    public final void showWriteSettingsDialog(final int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.write_setting_text));
        builder.setPositiveButton(R.string.alert_ok_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, requestCode);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.setCancelable(false);
        builder.show();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getSongPlaying(SongEvent event) {
        if (event == null) return;
        song = event.getSong();
        if (titleView != null) {
            loadSong();
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Playback stops before the file it reads from is deleted.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        deleteTempFile();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBackPlay:
                deleteTempFile();
                finish();
                break;
            // Skips back 5 seconds. A CountDownTimer's length cannot be changed, so the timer is
            // cancelled and rebuilt with up to 5000 ms more remaining (less near the start),
            // e.g. position 30000 becomes 35000.
            case R.id.btnPre:
                if (mediaPlayer.isPlaying()) {
                    int back = Math.min(5000, mediaPlayer.getCurrentPosition());
                    mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() - back);
                    progressTimer.cancel();
                    // The bar moves back by the same clamped amount, so it stays aligned with the
                    // player.
                    seekBar.setProgress(seekBar.getProgress() - back);
                    position += back;
                    progressTimer = new CountDownTimer(position, 250) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            position = millisUntilFinished;
                            seekBar.setProgress(seekBar.getProgress() + 250);
                        }

                        @Override
                        public void onFinish() {

                        }
                    }.start();
                }
                break;
            case R.id.btnPlay:
                switch (playState) {
                    case STATE_COMPLETED:
                        mediaPlayer.start();
                        playState = STATE_PLAYING;
                        playButton.setImageResource(R.drawable.ic_pause);
                        seekBar.setProgress(0);
                        // After completion, start replays from the beginning, so the bar is reset
                        // to 0 and a timer as long as the whole bar is started.
                        progressTimer = new CountDownTimer(seekBar.getMax(), 250) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                position = millisUntilFinished;
                                seekBar.setProgress(seekBar.getProgress() + 250);
                            }

                            @Override
                            public void onFinish() {

                            }
                        }.start();
                        break;
                    case STATE_PLAYING:
                        // Pauses by saving the position, then stopping and re-preparing the
                        // player. A stopped player cannot start again until it is prepared.
                        playState = STATE_PAUSED;
                        progressTimer.cancel();
                        playButton.setImageResource(R.drawable.bt_play);
                        pausedPosition = mediaPlayer.getCurrentPosition();
                        mediaPlayer.stop();
                        try {
                            mediaPlayer.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    case STATE_PAUSED:
                        mediaPlayer.start();
                        // Seeks to the saved position after start. The new timer runs for the
                        // remaining time from the last tick; for example, a 120000 ms track paused
                        // after 30000 ms leaves about 90000.
                        mediaPlayer.seekTo(pausedPosition);
                        playState = STATE_PLAYING;
                        playButton.setImageResource(R.drawable.ic_pause);
                        progressTimer = new CountDownTimer(position, 250) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                position = millisUntilFinished;
                                seekBar.setProgress(seekBar.getProgress() + 250);
                            }

                            @Override
                            public void onFinish() {

                            }
                        }.start();
                        break;
                }

                break;
            case R.id.btnNext:
                if (mediaPlayer.isPlaying()) {
                    // The step is a fixed 5000 ms, unlike btnPre. The player and bar move forward
                    // by 5000 and the remaining time drops by it, so position 35000 becomes 30000.
                    mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() + 5000);
                    progressTimer.cancel();
                    seekBar.setProgress(seekBar.getProgress() + 5000);
                    position -= 5000;
                    progressTimer = new CountDownTimer(position, 250) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            position = millisUntilFinished;
                            seekBar.setProgress(seekBar.getProgress() + 250);
                        }

                        @Override
                        public void onFinish() {

                        }
                    }.start();
                }
                break;
            case R.id.btnSharePlay:
                shareSong();
                break;
            case R.id.btnHomePlay:
                // finishAffinity closes this task's activities before the main screen opens.
                finishAffinity();
                // by name until MainActivity is built (it is on the pom's exclusion list)
                startActivity(new Intent().setClassName(CuttedActivity.this, "com.mp3.mp3cutter.view.activity.MainActivity"));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressTimer != null) progressTimer.cancel();
        mediaPlayer.release();
        deleteTempFile();
    }

    @Override
    public void onPause() {
        // Pauses the same way as the play button, so the play button resumes from here.
        if (mediaPlayer.isPlaying()) {
            onClick(playButton);
        }
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
