/*
 * Static logging facade over android.util.Log, with a switch per level, chunking of long messages,
 * a start/stop millisecond timer and optional file output. Each public level method checks its
 * switch and passes the message to logChunked. logChunked splits the text and calls logToLogcat
 * for each piece. logToLogcat checks the level's switch again, writes to Logcat, and also writes
 * through writeToFile when file logging is on and getInstance has created the singleton. All
 * switches start false, so nothing is logged until they are set.
 */
package com.calldorado.base.logging;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressLint("AndroidLogDetector")
public class Logger2 {

  /**
   * A custom level outside android.util.Log's constants, used only for timer results, so they can
   * be enabled on their own through performanceEnabled.
   */
  public static final int PERFORMANCE_LEVEL = 99;
  public static Logger2 instance = null;
  public static boolean wtfEnabled = false;
  public static boolean debugEnabled = false;
  public static boolean errorEnabled = false;
  public static boolean warnEnabled = false;
  public static boolean performanceEnabled = false;
  public static boolean fileLoggingEnabled = false;

  /**
   * Timer state is static and shared by all tags, so only one start/stop pair can be measured at a
   * time.
   */
  public static long performanceStartTime = 0L;
  public static boolean performanceStarted = false;

  public Context context;

  //Add settings for file logger
  public static String filePrefix = "Clog";
  /**
   * The highest file index before numbering wraps to 0. With the defaults, the files run from
   * Clog0 through Clog1000.
   */
  public static int maxFileCounter = 1000;

  public Logger2(Context c) {
    this.context = c;
  }

  public static void wtf(String tag, String msg) {
    if (wtfEnabled) {
      try {
        logChunked(Log.ASSERT, tag, msg, null, null);
      } catch (NullPointerException e) {
        e.printStackTrace();
      }
    }
  }

  public static void wtf(String tag, String msg, Exception e) {
    if (wtfEnabled) {
      try {
        logChunked(Log.ASSERT, tag, msg, null, e);
      } catch (NullPointerException e2) {
        e2.printStackTrace();
      }
    }
  }

  public static void debug(String tag, String msg) {
    if (debugEnabled) {
      try {
        logChunked(Log.DEBUG, tag, msg, null, null);
      } catch (NullPointerException e) {
        e.printStackTrace();
      }
    }
  }

  public static void debug(String tag, String msg, Throwable e) {
    if (debugEnabled) {
      try {
        logChunked(Log.DEBUG, tag, msg, null, e);
      } catch (NullPointerException e2) {
        e2.printStackTrace();
      }
    }
  }

  public static void error(String tag, String msg) {
    if (errorEnabled) {
      try {
        logChunked(Log.ERROR, tag, msg, null, null);
      } catch (NullPointerException e) {
        e.printStackTrace();
      }
    }
  }

  public static void error(String tag, String msg, Exception e) {
    if (errorEnabled) {
      try {
        logChunked(Log.ERROR, tag, msg, null, e);
      } catch (NullPointerException e2) {
        e2.printStackTrace();
      }
    }
  }

  /**
   * Creates the singleton once and keeps the application context, not the caller's context; later
   * calls return it and ignore their argument. File output depends on this call, since logToLogcat
   * writes to file only when instance is set.
   */
  public static Logger2 getInstance(Context c) {
    if (instance == null) {
      synchronized (Logger2.class) {
        if (instance == null) {
          instance = new Logger2(c.getApplicationContext());
        }
      }
    }
    return instance;
  }

  /**
   * Info output uses debugEnabled; there is no separate info switch.
   */
  public static void info(String tag, String msg) {
    if (debugEnabled) {
      try {
        logChunked(Log.INFO, tag, msg, null, null);
      } catch (NullPointerException e) {
        e.printStackTrace();
      }
    }
  }

  public static void info(String tag, String msg, String chunkName) {
    if (debugEnabled) {
      try {
        logChunked(Log.INFO, tag, msg, chunkName, null);
      } catch (NullPointerException e) {
        e.printStackTrace();
      }
    }
  }

  public static void logPerformance(String tag) {
    if (performanceEnabled) {
      // Alternate calls start and stop the timer
      performanceStarted = !performanceStarted;
      // Example: a start at 1000 ms and a stop at 1250 ms logs "250ms." at PERFORMANCE_LEVEL.
      if (performanceStarted) {
        performanceStartTime = System.currentTimeMillis();
      } else {
        long endTime = System.currentTimeMillis();
        if (endTime > performanceStartTime) {
          long diff = (endTime - performanceStartTime);
          if (diff > 0) {
            logChunked(PERFORMANCE_LEVEL, tag, "Performance logging in milis: " + diff + "ms.",
                null, null);
          } else if (diff == 0) {
            logChunked(Log.WARN, tag,
                "Performance logging 1 operation is faster than 1 millisecond", null,
                null);
          } else {
            logChunked(Log.ERROR, tag, "Performance logging failed - negative value", null,
                null);
          }
        } else if (endTime == performanceStartTime) {
          // A stop in the same millisecond as the start logs a warning instead of a zero duration.
          logChunked(Log.WARN, tag,
              "Performance logging 2 operation is faster than 1 millisecond", null, null);
        } else {
          // An end time before the start time is possible because System.currentTimeMillis follows
          // the wall clock, which can be set backwards.
          logChunked(Log.ERROR, tag,
              "Performance logging failed...negative performance value makes no sense (at least in this universe)",
              null, null);
        }
      }
    }
  }

  public static void logToLogcat(int level, String tag, String msg, Throwable throwable) {
    switch (level) {
      case Log.VERBOSE:
        if (debugEnabled) {
          // Every message gets a leading space before it reaches Logcat.
          Log.v(tag, " " + msg, throwable);
        }
        break;
      case Log.DEBUG:
        if (debugEnabled) {
          Log.d(tag, " " + msg, throwable);
        }
        break;
      case Log.INFO:
        if (debugEnabled) {
          Log.i(tag, " " + msg, throwable);
        }
        break;
      case Log.WARN:
        if (warnEnabled) {
          Log.w(tag, " " + msg, throwable);
        }
        break;
      case Log.ERROR:
        if (errorEnabled) {
          Log.e(tag, " " + msg, throwable);
        }
        break;
      case Log.ASSERT:
        if (wtfEnabled) {
          Log.wtf(tag, " " + msg, throwable);
        }
        break;
      case PERFORMANCE_LEVEL:
        if (performanceEnabled) {
          Log.i(tag, " " + msg, throwable);
        }
        break;
      default:
        // Unknown levels are written as verbose and controlled by the debug switch.
        if (debugEnabled) {
          Log.v(tag, " " + msg, throwable);
        }
    }
    // File output receives each chunk separately. Because writeToFile replaces a file's contents
    // on each call, each file holds one chunk.
    if (fileLoggingEnabled && instance != null) {
      instance.writeToFile(tag, msg);
    }

  }

  public static void logChunked(int level, String tag, String msg, String chunkName,
      Throwable throwable) {
    // Null and messages of up to 3500 characters go through in a single call.
    if (msg == null || msg.length() <= 3500) {
      logToLogcat(level, tag, msg, throwable);
    } else {
      // Split long messages into chunks of 3500 characters
      int chunkCount = (msg.length() - 1) / 3500;
      for (int i = 0; i <= chunkCount; i++) {
        // The optional chunk name is appended right after the count, with no separator.
        String chunk = (chunkName == null) ? "" : chunkName;
        int max = 3500 * (i + 1);
        StringBuilder msg2 = new StringBuilder();
        msg2.append("chunk ").append(i).append(" of ").append(chunkCount).append(chunk).append(": ");
        // From the second chunk on, the text starts on a new line after the header.
        if (i != 0) {
          msg2.append("\n");
        }
        // The last chunk takes the rest of the message, since max can run past its end.
        if (max >= msg.length()) {
          msg2.append(msg.substring(i * 3500));
        } else {
          msg2.append(msg.substring(i * 3500, max));
        }
        logToLogcat(level, tag, msg2.append("\n").toString(), throwable);
      }
    }
  }

  public static void verbose(String tag, String msg) {
    if (debugEnabled) {
      try {
        logChunked(Log.VERBOSE, tag, msg, null, null);
      } catch (NullPointerException e) {
        e.printStackTrace();
      }
    }
  }

  public static void warn(String tag, String msg) {
    if (warnEnabled) {
      try {
        logChunked(Log.WARN, tag, msg, null, null);
      } catch (NullPointerException e) {
        e.printStackTrace();
      }
    }
  }

  public static void warn(String tag, String msg, Exception e) {
    if (warnEnabled) {
      try {
        logChunked(Log.WARN, tag, msg, null, e);
      } catch (NullPointerException e2) {
        e2.printStackTrace();
      }
    }
  }

  /**
   * Sets the static switches from an instance, and leaves fileLoggingEnabled unchanged, so file
   * output has to be switched on separately.
   */
  public void setAllEnabled(boolean enabled) {
    errorEnabled = enabled;
    debugEnabled = enabled;
    warnEnabled = enabled;
    performanceEnabled = enabled;
    wtfEnabled = enabled;
  }

  /**
   * Synchronized so that concurrent calls do not read the same counter and write the same file.
   */
  public final synchronized void writeToFile(String tag, String msg) {
    if (context == null) {
      //no context set, cant find filedir or access prefs, so we cant log to file
      fileLoggingEnabled = false;
      return;
    }
    Date now = new Date(System.currentTimeMillis());
    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss:SSS", Locale.getDefault());
    String time = dateFormat.format(now);

    SharedPreferences clogPref = context.getSharedPreferences("clogpref", Context.MODE_PRIVATE);
    // The counter is kept in preferences, so file numbering continues across process restarts.
    int counter = clogPref.getInt("clogCounter", 0);

    try {
      String fileName = filePrefix + counter;
      File file = new File(context.getFilesDir(), fileName);
      // Opened with append set to false, so each write replaces the file's contents with this
      // single line.
      BufferedWriter writer = new BufferedWriter(new FileWriter(file, false));
      writer.write(time + "; TAG: " + tag + "; Log message: " + msg);
      writer.close();
      // The counter runs from 0 to maxFileCounter and then wraps. With the default of 1000, the
      // write to Clog1000 is followed by a write to Clog0, which replaces the oldest file.
      int newCounter =
          (counter == maxFileCounter) ? 0 : counter + 1;
      // commit saves synchronously, so the next call under this lock reads the updated counter.
      clogPref.edit().putInt("clogCounter", newCounter).commit();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

}
