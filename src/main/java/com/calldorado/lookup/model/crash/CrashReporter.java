package com.calldorado.lookup.model.crash;

import com.calldorado.lookup.db.RawScan;
import com.calldorado.lookup.error.filter.ThrowableFilter;
import com.calldorado.lookup.model.crash.support.NoOpHandler;
import com.calldorado.lookup.scanner.ScanCallback2;

import java.lang.ref.WeakReference;
import java.util.concurrent.CancellationException;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.TimeoutCancellationException;

/**
 * CrashReport class that reports and handles crashes and errors in an application.
 */
public final class CrashReporter {

  public static final CrashReporter INSTANCE = new CrashReporter();
  public static volatile WeakReference lastWeakThrowable;
  public static volatile ScanCallback2 dispatcher;
  public static volatile ThrowableFilter exceptionHandler;
  public static volatile CoroutineScope scope;

  public static final ThreadLocal reentrancyGuard;

  public static volatile Throwable lastException = null;

  /**
   * Report the given RawScan instance.
   * @param raw The RawScan instance to be reported.
   * @return n2, the reported job, or null if the throwable is the last weakly referenced one.
   */
  public final Job report(RawScan raw) {
    // Skips the throwable held by lastWeakThrowable, compared by identity; once it is unset or
    // collected, nothing is skipped.
    WeakReference lastReference = lastWeakThrowable;
    Throwable lastThrowable = lastReference != null ? (Throwable)lastReference.get() : null;
    return raw.error == lastThrowable ? null : BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReportJob(raw, null));
  }

  /**
   * Handles an exception by storing it and reporting it to a dispatcher.
   * If the exception handler accepts the exception, it is rethrown after reporting.
   * @param e The exception to be handled.
   */
  public final void handleException(Throwable e) {
    try {
      // The identity check against the last rethrown exception stops the same throwable being
      // handled twice as it propagates back through here.
      if (e != lastException) {
        // Runs first, so a cancellation is rethrown before the filter sees it.
        checkCancellation(e);
        ThrowableFilter filter = exceptionHandler;
        boolean isCaught = filter != null && filter.test(e);

        ScanCallback2 callback = dispatcher;
        ThreadLocal guard = reentrancyGuard;
        if (((String)guard.get()) != null) {
          guard.remove();
        }

        callback.reset();
        RawScan scan = new RawScan(e, isCaught, isCaught);
        // Accepted exceptions are remembered, reported and rethrown; all others are only reported
        // and do not propagate.
        if (isCaught) {
          lastException = e;
          report(scan);
          throw e;
        } else {
          report(scan);
        }
      }
    } catch (Throwable thrown) {
      // Rethrows checked throwables unwrapped, keeping their original type.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Handle fatal exceptions.
   *
   * @param e the fatal exception to handle.
   * @throws CancellationException if the fatal exception is a cancellation.
   */
  public final void handleFatal(Throwable e) {
    // Unlike handleException, there is no duplicate check and no filter; cancellations are still
    // rethrown first.
    checkCancellation(e);
    ScanCallback2 callback = dispatcher;
    ThreadLocal guard = reentrancyGuard;
    if (((String)guard.get()) != null) {
      guard.remove();
    }

    callback.reset();
    this.report(new RawScan(e, false, false));
  }

  /**
   * Reports a CancellationException as a crash.
   * @param e The CancellationException to report.
   */
  public final void reportCancellation(TimeoutCancellationException e) {
    this.report(new RawScan(e, false, false));
  }

  /**
   * Checks if the given Throwable is a CancellationException and if so, rethrows it.
   * If the Throwable is also a y3, it is reported before being rethrown.
   * @param e Throwable to be checked for cancellation
   */
  public final void checkCancellation(Throwable e) {
    try {
      if (e instanceof CancellationException) {
        // Only y3 cancellations are reported; every CancellationException is rethrown.
        if (e instanceof TimeoutCancellationException) {
          this.report(new RawScan(e, false, false));
        }

        throw e;
      } else {
        return;
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows a checked throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Initializes the coroutine scope, the reentrancy guard and the default dispatcher.
   */
  static {
    // Scope and dispatcher are set before any handler can run, so dispatcher holds NoOpHandler
    // until it is reassigned.
    CoroutineScope createdScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
    scope = createdScope;
    reentrancyGuard = new ThreadLocal();
    dispatcher = (ScanCallback2)(new NoOpHandler());
  }

}
