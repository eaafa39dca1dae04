// Stand-in for mobile-ffmpeg's FFmpeg class (com.arthenica:mobile-ffmpeg, not served by any registry):
// runs the machine's own ffmpeg binary (Debian's) on the given arguments.
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpeg {
    private static final AtomicLong lastId = new AtomicLong(3000);
    private static final Set<Long> active = ConcurrentHashMap.newKeySet();
    private static final Map<Long, Process> running = new ConcurrentHashMap<>();
    private static final Set<Long> cancelled = ConcurrentHashMap.newKeySet();
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+)\\.(\\d+)");

    /** Runs "ffmpeg -y <arguments>" on a worker thread; the callback gets the return code on the main thread. */
    public static long executeAsync(final String[] arguments, final ExecuteCallback callback) {
        final long id = lastId.incrementAndGet();
        final Handler main = new Handler(Looper.getMainLooper());
        active.add(id);
        new Thread(() -> {
            int rc;
            try {
                List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-nostdin", "-hide_banner"));
                command.addAll(Arrays.asList(arguments));
                Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                running.put(id, process);
                if (cancelled.contains(id)) process.destroy();
                try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    for (String line; (line = out.readLine()) != null; ) {
                        Log.d(Config.TAG, line);
                        Matcher m = TIME.matcher(line);
                        StatisticsCallback statistics = Config.statisticsCallback;
                        if (m.find() && statistics != null) {
                            int ms = ((Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2))) * 60
                                    + Integer.parseInt(m.group(3))) * 1000 + Integer.parseInt(m.group(4)) * 10;
                            main.post(() -> statistics.apply(new Statistics(id, ms)));
                        }
                    }
                }
                rc = process.waitFor();
            } catch (Exception e) {
                Log.e(Config.TAG, "ffmpeg could not run", e);
                rc = 1;
            }
            running.remove(id);
            active.remove(id);
            final int returnCode = cancelled.remove(id) ? Config.RETURN_CODE_CANCEL : rc;
            main.post(() -> callback.apply(id, returnCode));
        }, "ffmpeg-" + id).start();
        return id;
    }

    /** Cancels every running execution; each reports RETURN_CODE_CANCEL. */
    public static void cancel() {
        for (Long id : active) cancel(id);
    }

    public static void cancel(long executionId) {
        if (!active.contains(executionId)) return;
        cancelled.add(executionId);
        Process process = running.get(executionId);
        if (process != null) process.destroy();
    }
}
