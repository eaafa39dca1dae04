package com.mp3.mp3cutter.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mp3.mp3cutter.ResultCallback;
import com.mp3.mp3cutter.Ringdroid.IntentKeys;
import com.mp3.mp3cutter.Utils.AppUtils;
import com.mp3.mp3cutter.Utils.FileUtils;
import com.mp3.mp3cutter.Utils.MediaStoreUtils;
import com.mp3.mp3cutter.Utils.MediaStoreUtilsKt;
import com.mp3.mp3cutter.model.FfmpegCutter;
import com.mp3.mp3cutter.model.TrackItem;
import com.mp3.mp3cutter.model.tranfer.SongEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import mp3.audio.video.cutter.ringtone.maker.R;

/**
 * The cutter: the file from the "FILE_PATH" extra is cut between the chosen start and end (stream copy, so the
 * format stays), saved under Music/MP3Cutter/<type>/ with the chosen name, and shown in CuttedActivity. Optional
 * extras: IntentKeys.FILE_NAME_EXTRA (the name) and the IS_*_EXTRA flags (the type).
 */
public class RingdroidEditActivity extends AppCompatActivity implements ResultCallback {
    private File source;
    private String tempPath = "";
    private int outputType;
    private SeekBar startBar, endBar;
    private TextView startText, endText;
    private EditText nameInput;
    private RadioGroup typeGroup;
    private Button saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringdroid_edit);
        Intent intent = getIntent();
        source = new File(intent.getStringExtra(AudioSelectActivity.w));
        ((TextView) findViewById(R.id.tvEditFileName)).setText(source.getName());
        startBar = findViewById(R.id.seekEditStart);
        endBar = findViewById(R.id.seekEditEnd);
        startText = findViewById(R.id.tvEditStart);
        endText = findViewById(R.id.tvEditEnd);
        nameInput = findViewById(R.id.edtEditName);
        typeGroup = findViewById(R.id.rgEditType);
        saveButton = findViewById(R.id.btnEditSave);

        String duration = MediaStoreUtilsKt.extractDuration(source.getPath());
        int length = duration == null ? 0 : Integer.parseInt(duration);
        SeekBar.OnSeekBarChangeListener showTimes = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                startText.setText(formatTime(startBar.getProgress()));
                endText.setText(formatTime(endBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        startBar.setMax(length);
        endBar.setMax(length);
        startBar.setOnSeekBarChangeListener(showTimes);
        endBar.setOnSeekBarChangeListener(showTimes);
        endBar.setProgress(length);

        String name = intent.getStringExtra(IntentKeys.FILE_NAME_EXTRA);
        String baseName = source.getName().contains(".")
                ? source.getName().substring(0, source.getName().lastIndexOf('.')) : source.getName();
        nameInput.setText(name != null ? name : baseName + "_cut");
        typeGroup.check(intent.getBooleanExtra(IntentKeys.IS_ALARM_EXTRA, false) ? R.id.rbTypeAlarm
                : intent.getBooleanExtra(IntentKeys.IS_NOTIFICATION_EXTRA, false) ? R.id.rbTypeNotification
                : intent.getBooleanExtra(IntentKeys.IS_RINGTONE_EXTRA, false) ? R.id.rbTypeRingtone : R.id.rbTypeMusic);
        saveButton.setOnClickListener(v -> cut());
    }

    private static String formatTime(int ms) {
        return String.format(Locale.US, "%02d:%02d.%d", ms / 60000, ms / 1000 % 60, ms / 100 % 10);
    }

    private static String seconds(int ms) {
        return String.format(Locale.US, "%.3f", ms / 1000.0);
    }

    /** An invalid name or an empty range is refused with a message; otherwise FFmpeg copies the range. */
    private void cut() {
        String name = nameInput.getText().toString().trim();
        if (name.isEmpty() || !MediaStoreUtils.isNameValid(name)) {
            nameInput.setError(getString(R.string.audio_invalid_name));
            return;
        }
        int start = startBar.getProgress(), end = endBar.getProgress();
        if (end <= start) {
            Toast.makeText(this, R.string.audio_bad_range, Toast.LENGTH_SHORT).show();
            return;
        }
        int checked = typeGroup.getCheckedRadioButtonId();
        outputType = checked == R.id.rbTypeAlarm ? 1 : checked == R.id.rbTypeNotification ? 2
                : checked == R.id.rbTypeRingtone ? 3 : 0;
        String extension = source.getName().contains(".") ? source.getName().substring(source.getName().lastIndexOf('.')) : "";
        File output = new File(getCacheDir(), name + extension);
        tempPath = FileUtils.copyUriToTempFile(this, AppUtils.getFileUri(this, source));
        FfmpegCutter cutter = new FfmpegCutter(this, this);
        cutter.outputPath = output.getAbsolutePath();
        List<String> args = new ArrayList<>(Arrays.asList(
                cutter.buildCopyArguments(new ArrayList<>(Arrays.asList(tempPath)), cutter.outputPath)));
        args.addAll(2, Arrays.asList("-ss", seconds(start), "-to", seconds(end)));
        saveButton.setEnabled(false);
        cutter.executeFfmpeg(args.toArray(new String[0]), (end - start) / 1000, null);
    }

    @Override
    public void onResult(boolean success, String path) {
        FileUtils.deleteFile(tempPath);
        if (!success) {
            saveButton.setEnabled(true);
            Toast.makeText(this, R.string.audio_cut_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        MediaStoreUtils.scanFile(this, path);
        File file = new File(path);
        TrackItem trackItem = new TrackItem(file.getName(), MediaStoreUtilsKt.extractDuration(path), path, "",
                String.valueOf(file.length()), 0);
        MediaStoreUtilsKt.saveAudioToMediaStore(this, file, outputType, 0);
        EventBus.getDefault().postSticky(new SongEvent(trackItem));
        startActivity(new Intent(this, CuttedActivity.class).putExtra(CuttedActivity.SONG_URI_EXTRA, path));
        finish();
    }
}
