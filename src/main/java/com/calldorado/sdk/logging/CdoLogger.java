/*
 * Static logging front end over android.util.Log, where each level has its own static flag, with
 * optional copying of messages into numbered files in the app's files directory. Each public level
 * method checks its flag and calls logChunked, which splits long messages and passes each piece to
 * printLog. printLog checks the flag again, writes to logcat, and when fileLoggingEnabled is set
 * forwards to the singleton's writeToFile, so file output needs getInstance to have been called
 * with a Context first. Level codes are Log's priorities, 2 verbose through 7 assert, plus 99 for
 * timing.
 */
package com.calldorado.sdk.logging;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressLint("AndroidLogDetector")
public class CdoLogger {
    /**
     * printLog sends this level to Log.i and gates it on performanceEnabled instead of
     * debugEnabled; the methods here pass the literal 99 rather than this constant.
     */
    public static final int PERFORMANCE_LOG_LEVEL = 99;
    /**
     * Gates verbose, debug and info output, and any level code that printLog does not recognise.
     */
    public static boolean debugEnabled = false;
    public static boolean warningEnabled = false;
    public static boolean errorEnabled = false;
    public static boolean performanceEnabled = false;
    public static boolean wtfEnabled = false;
    public static String fileNamePrefix = "Clog";
    /**
     * Created by getInstance and then kept; while it is null, printLog skips file output.
     */
    public static CdoLogger cdoLogger = null;
    /**
     * Start time of the one timer shared by all callers and tags, set by the first call of each
     * pair of logPerformance calls.
     */
    public static long performanceStartTime = 0;
    public Context context;
    public static boolean performanceTimerRunning = false;
    /**
     * Checked by printLog for every message; writeToFile turns it off if the singleton has no
     * Context.
     */
    public static boolean fileLoggingEnabled = false;
    /**
     * Highest file suffix before wrapping: indices 0 to 1000 inclusive give 1001 files.
     */
    public static int maxLogFileIndex = 1000;

    public CdoLogger(Context context) {
        this.context = context;
    }

    public static void wtf(String tag, String msg) {
        if (wtfEnabled) {
            try {
                logChunked(7, tag, msg, null, null);
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void wtfWithException(String tag, String msg, Exception exc) {
        if (wtfEnabled) {
            try {
                logChunked(7, tag, msg, null, exc);
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void warning(String tag, String msg) {
        if (warningEnabled) {
            try {
                logChunked(5, tag, msg, null, null);
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void warningWithException(String tag, String msg, Exception exc) {
        if (warningEnabled) {
            try {
                logChunked(5, tag, msg, null, exc);
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Verbose output shares debugEnabled; there is no separate switch for it.
     */
    public static void verbose(String tag, String msg) {
        if (debugEnabled) {
            try {
                logChunked(2, tag, msg, null, null);
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void info(String tag, String msg) {
        if (debugEnabled) {
            try {
                logChunked(4, tag, msg, null, null);
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The reference text is placed after the chunk header, so it appears only when msg is longer
     * than 3500 characters and gets split.
     */
    public static void infoWithReference(String tag, String msg, String referenceToChunkedOutput) {
        if (debugEnabled) {
            try {
                logChunked(4, tag, msg, referenceToChunkedOutput, null);
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            try {
                logChunked(3, tag, msg, null, null);
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void debugWithThrowable(String tag, String msg, Throwable th) {
        if (debugEnabled) {
            try {
                logChunked(3, tag, msg, null, th);
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void error(String tag, String msg) {
        if (errorEnabled) {
            try {
                logChunked(6, tag, msg, null, null);
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void errorWithException(String tag, String msg, Exception exc) {
        if (errorEnabled) {
            try {
                logChunked(6, tag, msg, null, exc);
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * An instance method that sets the static level flags for every caller at once;
     * fileLoggingEnabled is left unchanged.
     */
    public void setLoggingEnabled(boolean enable) {
        errorEnabled = enable;
        debugEnabled = enable;
        warningEnabled = enable;
        performanceEnabled = enable;
        wtfEnabled = enable;
    }

    /**
     * The Context from the first call is kept; later calls return the same instance and ignore
     * their argument.
     */
    public static CdoLogger getInstance(Context context) {
        if (cdoLogger == null) {
            synchronized (CdoLogger.class) {
                if (cdoLogger == null) {
                    cdoLogger = new CdoLogger(context);
                }
            }
        }
        return cdoLogger;
    }

    // The first call starts the timer, the second call logs the elapsed time.
    public static void logPerformance(String tag) {
        if (performanceEnabled) {
            // Flipping the flag pairs up calls: false to true records the start and returns, true
            // to false measures. Example: start 1000 and now 1250 give elapsed 250, logged as
            // "Performance logging in milis: 250ms." at level 99.
            boolean running = !performanceTimerRunning;
            performanceTimerRunning = running;
            if (running) {
                performanceStartTime = System.currentTimeMillis();
                return;
            }
            long now = System.currentTimeMillis();
            long start = performanceStartTime;
            // Equal readings log a warning, and a current time earlier than the start, as after a
            // clock change, logs an error; in both cases the timer is already stopped.
            if (now <= start) {
                if (now == start) {
                    logChunked(5, tag, "Performance logging 2 operation is faster than 1 millisecond", null, null);
                    return;
                } else {
                    logChunked(6, tag, "Performance logging failed...negative performance value makes no sense (at least in this universe)", null, null);
                    return;
                }
            }
            long elapsed = now - start;
            if (elapsed > 0) {
                logChunked(99, tag, "Performance logging in milis: " + elapsed + "ms.", null, null);
                return;
            }
            if (elapsed == 0) {
                logChunked(5, tag, "Performance logging 1 operation is faster than 1 millisecond", null, null);
                return;
            }
            logChunked(6, tag, "Performance logging failed - negative value", null, null);
        }
    }

    /**
     * Callers may pass any level code, th may be null, and each logcat line is prefixed with a
     * space.
     */
    public static void printLog(int logType, String tag, String msg, Throwable th) {
        if (logType != 99) {
            switch (logType) {
                case 2:
                    if (debugEnabled) {
                        Log.v(tag, " " + msg, th);
                        break;
                    }
                    break;
                case 3:
                    if (debugEnabled) {
                        Log.d(tag, " " + msg, th);
                        break;
                    }
                    break;
                case 4:
                    if (debugEnabled) {
                        Log.i(tag, " " + msg, th);
                        break;
                    }
                    break;
                case 5:
                    if (warningEnabled) {
                        Log.w(tag, " " + msg, th);
                        break;
                    }
                    break;
                case 6:
                    if (errorEnabled) {
                        Log.e(tag, " " + msg, th);
                        break;
                    }
                    break;
                case 7:
                    if (wtfEnabled) {
                        Log.wtf(tag, " " + msg, th);
                        break;
                    }
                    break;
                default:
                    if (debugEnabled) {
                        Log.v(tag, " " + msg, th);
                        break;
                    }
                    break;
            }
        } else if (performanceEnabled) {
            Log.i(tag, " " + msg, th);
        }
        // This runs after the level switch whatever its outcome, so a direct printLog call writes
        // to file even when that level's flag is off; the file gets msg without the leading space.
        if (fileLoggingEnabled) {
            CdoLogger instance = cdoLogger;
            if (instance != null) {
                instance.writeToFile(tag, msg);
            }
        }
    }

    // Messages longer than 3500 characters are logged in numbered chunks.
    public static void logChunked(int logType, String tag, String msg, String referenceToChunkedOutput, Throwable th) {
        if (msg == null || msg.length() <= 3500) {
            printLog(logType, tag, msg, th);
            return;
        }
        // Example: for length 8000, chunkCount is 2, and chunks 0, 1 and 2 cover 0-3500, 3500-7000
        // and 7000-8000. The header shows the last index, not the total. At an exact multiple such
        // as 7000, no empty chunk follows.
        int chunkCount = (msg.length() - 1) / 3500;
        int chunkIndex = 0;
        while (chunkIndex <= chunkCount) {
            int nextIndex = chunkIndex + 1;
            int chunkEnd = nextIndex * 3500;
            StringBuilder sb = new StringBuilder();
            sb.append("chunk ");
            sb.append(chunkIndex);
            sb.append(" of ");
            sb.append(chunkCount);
            // From the second chunk on, a newline follows the colon so the chunk text starts on
            // its own line.
            sb.append(referenceToChunkedOutput == null ? "" : referenceToChunkedOutput);
            sb.append(": ");
            if (chunkIndex != 0) {
                sb.append("\n");
            }
            // The last chunk takes everything from its start offset, so it may be shorter than
            // 3500 characters.
            if (chunkEnd >= msg.length()) {
                sb.append(msg.substring(chunkIndex * 3500));
            } else {
                sb.append(msg.substring(chunkIndex * 3500, chunkEnd));
            }
            sb.append("\n");
            printLog(logType, tag, sb.toString(), th);
            chunkIndex = nextIndex;
        }
    }

    // Each entry goes to its own file; the file index wraps after maxLogFileIndex.
    public final synchronized void writeToFile(String tag, String msg) {
        // synchronized makes calls on the same instance run one at a time, so two of them cannot
        // read the same counter.
        Context context = this.context;
        // A null Context turns off file logging for all later messages, not just this one.
        if (context == null) {
            fileLoggingEnabled = false;
            return;
        }
        Date date = new Date(System.currentTimeMillis());
        // Only the time of day, with milliseconds, is written; there is no date.
        String time = new SimpleDateFormat("HH:mm:ss:SSS", Locale.getDefault()).format(date);
        // The next file index is kept in the private clogpref preferences, so numbering continues
        // across process restarts.
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("clogpref", 0);
        int counter = sharedPreferences.getInt("clogCounter", 0);
        try {
            File file = new File(this.context.getFilesDir(), fileNamePrefix + counter);
            // append is false, so a reused index overwrites the earlier entry instead of adding to
            // it.
            Writer bufferedWriter = new BufferedWriter(new FileWriter(file, false));
            bufferedWriter.write(time + "; TAG: " + tag + "; Log message: " + msg);
            bufferedWriter.close();
            // Example: with counter 1000 the entry goes to Clog1000 and the counter resets to 0,
            // so the next entry replaces Clog0.
            if (counter == maxLogFileIndex) {
                counter = 0;
            } else {
                counter++;
            }
            // commit writes synchronously; on IOException this step is skipped and the same index
            // is used again on the next call.
            sharedPreferences.edit().putInt("clogCounter", counter).commit();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
