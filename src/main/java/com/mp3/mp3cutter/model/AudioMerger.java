/*
 * Concatenates several audio files into one by building an ffmpeg argument list and running it
 * asynchronously through mobile-ffmpeg. startMerge stores the target in outputPath, and
 * onExecutionComplete reads that field when ffmpeg finishes, so a second merge started on the same
 * instance before then changes the path reported for the first. Success and failure go both to the
 * CompletionListener and to the default EventBus as a CutResultEvent; cancellation deletes the
 * output and notifies neither.
 */
package com.mp3.mp3cutter.model;

import static com.arthenica.mobileffmpeg.Config.RETURN_CODE_CANCEL;
import static com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS;

import android.content.Context;
import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.mp3.mp3cutter.Utils.MediaStoreUtils;
import com.mp3.mp3cutter.model.tranfer.CutResultEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AudioMerger {

    public String outputPath = "";
    public static boolean running = false;
    public CompletionListener listener;
    public Context context;

    public AudioMerger(Context context, CompletionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Runs from the executeAsync callback with mobile-ffmpeg's return code; any code other than
     * success or cancel counts as failure.
     */
    private void onExecutionComplete(long executionId, int returnCode) {

        if (returnCode == RETURN_CODE_SUCCESS) {
            Log.i(Config.TAG, "Async command execution completed successfully.");
            listener.onFinished(true, outputPath);
            EventBus.getDefault().post(new CutResultEvent(true, outputPath));
        } else if (returnCode == RETURN_CODE_CANCEL) {
            Log.i(Config.TAG, "Async command execution cancelled by user.");
            ArrayList<String> files = new ArrayList<>();
            files.add(outputPath);
            // Cancellation removes the partly written output through MediaStoreUtils instead of
            // reporting it.
            MediaStoreUtils.deleteFilesWithCallback(context, null, files);
        } else {
            Log.i(Config.TAG, String.format("Async command execution failed with rc=%d.", returnCode));
            Log.d("####$", "FAILED with output : " + returnCode);
            listener.onFinished(false, outputPath);
            EventBus.getDefault().post(new CutResultEvent(false, outputPath));
        }
    }

    /**
     * Start the merging of audio files.
     *
     * @param filesToMerge List of file paths to be concatenated.
     * @param outputFname  Path of the merged output file.
     * @param durationMs   Expected combined duration in milliseconds.
     * @param listener     Progress updater.
     * @param bit          Bitrate label; the part before 'K' is used as the kbps value.
     */

    public void startMerge(ArrayList<String> filesToMerge, String outputFname, long durationMs, ProgressListener listener, String bit) {
        Log.d("asf", "startMerge: " + bit);
        this.outputPath = outputFname;
        List<String> argsForMergedFile = new ArrayList<>();
        // One -i per file, in list order, so file i becomes input i in the filter graph.
        for (String file : filesToMerge) {
            argsForMergedFile.add("-i");
            argsForMergedFile.add(file);
        }
        String filterForCount = "";
        // Picks the first stream of each input; with three files the filter is
        // [0:0][1:0][2:0]concat=n=3:v=0:a=1[out], joining audio only into the label out that -map
        // selects.
        for (int i = 0; i < filesToMerge.size(); i++) {
            filterForCount = filterForCount + "[" + i + ":0]";
        }
        argsForMergedFile.add("-filter_complex");
        argsForMergedFile.add(filterForCount + "concat=n=" + filesToMerge.size() + ":v=0:a=1[out]");
        argsForMergedFile.add("-map");
        argsForMergedFile.add("[out]");
        argsForMergedFile.add("-codec:a");
        // the ADTS (.aac) muxer takes AAC only
        argsForMergedFile.add(outputFname.endsWith(".aac") ? "aac" : "libmp3lame");
        argsForMergedFile.add("-b:a");
        // bit must contain an uppercase K, or indexOf returns -1 and substring throws; "128K"
        // becomes 128k, while "16K" is sent as 15k.
        String xx = bit.substring(0, bit.indexOf('K'));
        Log.d("asf", "startMerge: " + xx);
        if (xx.equals("16")){
            argsForMergedFile.add("15k");
        }else {
            argsForMergedFile.add(xx + "k");
        }

        argsForMergedFile.add(outputFname);
        // Duration is passed as whole seconds, e.g. 90,500 ms becomes 90.
        executeFfmpeg(argsForMergedFile.toArray(new String[argsForMergedFile.size()]), durationMs / 1000, listener);
    }

    /**
     * Parses H:MM:SS.ff text, dropping the fraction: "01:02:03.45" gives 3600 + 120 + 3 = 3723.
     * Fewer than three colon-separated parts throws ArrayIndexOutOfBoundsException; non-digits
     * throw NumberFormatException.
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

    public final void executeFfmpeg(final String[] cmd, final long expectedDuration, final ProgressListener listener) {
        // Returns immediately; when ffmpeg ends, the callback passes its execution id and return
        // code to onExecutionComplete.
        FFmpeg.executeAsync(cmd, (executionId, returnCode) -> {
            onExecutionComplete(executionId, returnCode);
        });
    }

}
