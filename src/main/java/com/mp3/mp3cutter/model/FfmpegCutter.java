package com.mp3.mp3cutter.model;

import static com.arthenica.mobileffmpeg.Config.RETURN_CODE_CANCEL;
import static com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS;

import android.content.Context;
import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.mp3.mp3cutter.ResultCallback;
import com.mp3.mp3cutter.Utils.MediaStoreUtils;
import com.mp3.mp3cutter.model.tranfer.CutResultEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs an FFmpeg command asynchronously and reports the outcome for outputPath to the listener and
 * as an EventBus CutResultEvent.
 */
public class FfmpegCutter {

    public String outputPath = "";
    public static boolean running = false;
    public ResultCallback listener;
    public Context context;

    public FfmpegCutter(Context context, ResultCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Success and failure notify both the listener and EventBus; a cancel only deletes the output
     * file and notifies neither.
     */
    private void onExecutionComplete(long executionId, int returnCode) {

        if (returnCode == RETURN_CODE_SUCCESS) {
            Log.i(Config.TAG, "Async command execution completed successfully.");
            listener.onResult(true, outputPath);
            EventBus.getDefault().post(new CutResultEvent(true, outputPath));
        } else if (returnCode == RETURN_CODE_CANCEL) {
            ArrayList<String> files = new ArrayList<>();
            files.add(outputPath);
            MediaStoreUtils.deleteFilesWithCallback(context, null, files);
        } else {
            Log.i(Config.TAG, String.format("Async command execution failed with rc=%d.", returnCode));
            Log.d("####$", "FAILED with output : " + returnCode);
            listener.onResult(false, outputPath);
            EventBus.getDefault().post(new CutResultEvent(false, outputPath));
        }
    }

    /**
     * Produces "-i <input> [-i <input>...] -acodec copy <output>", with a -i before every input;
     * stream copy keeps the audio without re-encoding.
     */
    public final String[] buildCopyArguments(ArrayList<String> filesToCopy, String outputFilePath) {
        List<String> args = new ArrayList<>();

        // Add the input files to the command
        for (int i = 0; i < filesToCopy.size(); i++) {
            args.add("-i");
            if (i == filesToCopy.size() - 1) {
                args.add(filesToCopy.get(i));
            } else {
                args.add(filesToCopy.get(i));
            }
        }

        // Copy the audio codec to the output file
        args.add("-acodec");
        args.add("copy");

        // Output file
        args.add(outputFilePath);

        return args.toArray(new String[args.size()]);
    }

    /**
     * Re-encode an audio file to MP3 at the given bitrate.
     *
     * @param inputAudioPath  Path of the source audio file.
     * @param outputAudioPath Path of the encoded output file.
     * @param durationMs      Expected duration in milliseconds.
     * @param listener        Progress updater.
     * @param bit             Bitrate label; the part before 'K' is used as the kbps value.
     */

    public void startEncode(String inputAudioPath, String outputAudioPath,  long durationMs, ProgressListener listener, String bit) {
        Log.d("asf", "startMerge: " + bit);
        this.outputPath = outputAudioPath;
        List<String> args = new ArrayList<>();
        args.add("-i");
        args.add(inputAudioPath);
        args.add("-codec:a");
        // the ADTS (.aac) muxer takes AAC only
        args.add(outputAudioPath.endsWith(".aac") ? "aac" : "libmp3lame");
        args.add("-b:a");
        // Keeps the text before the first 'K', so "128Kbps" becomes "128k"; a label with no 'K'
        // throws StringIndexOutOfBoundsException.
        String xx = bit.substring(0, bit.indexOf('K'));
        // A label of 16 maps to 15k; every other value passes through.
        if (xx.equals("16")){
            args.add("15k");
        }else {

        args.add(xx + "k");
        }
        args.add(outputAudioPath);
        // Duration goes over in whole seconds, so 90500 ms becomes 90.
        executeFfmpeg(args.toArray(new String[args.size()]), durationMs / 1000, listener);
    }

    /**
     * Parses "HH:MM:SS.ff" into whole seconds and drops the fraction, so "01:02:03.45" gives 3723.
     * Fewer than three colon parts throws ArrayIndexOutOfBoundsException, and non-digits throw
     * NumberFormatException.
     */
    public final long parseDurationSeconds(String timeText) {
        String[] parts = timeText.split(":");
        String[] secParts = parts[2].split("\\.");
        long sec = 0;
        sec += Integer.parseInt(parts[0]) * 60 * 60;
        sec += Integer.parseInt(parts[1]) * 60;
        sec += Integer.parseInt(secParts[0]);
        return sec;
    }

    /**
     * Returns at once; onExecutionComplete runs from the FFmpeg callback when the command ends.
     */
    public final void executeFfmpeg(final String[] cmd, final long expectedDuration, final ProgressListener listener) {
        FFmpeg.executeAsync(cmd, (executionId, returnCode) -> {
            onExecutionComplete(executionId, returnCode);
        });
    }

}
