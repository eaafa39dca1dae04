/*
 * Asks a HandlerThread to quit once its pending messages are handled and returns quitSafely's
 * boolean answer.
 */
package com.calldorado.lookup.thread.util;

import android.os.HandlerThread;

import kotlin.Result;
import kotlin.ResultKt;

public abstract class ThreadUtils {
  public static final boolean quitThreadSafely(HandlerThread thread) {
    Object result;
    try {
      result = thread.quitSafely();
    } catch (Throwable e) {
      result = null;
    } 
    Boolean quit = (Boolean) result;
    return (quit != null) ? quit.booleanValue() : false;
  }
}
