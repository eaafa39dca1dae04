package com.calldorado.lookup.model.crash.support;

import com.calldorado.lookup.db.RawScan;
import com.calldorado.lookup.scanner.ScanCallback2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Public final class that implements the ScanCallback2 interface. It provides a no-op implementation for the handle and reset methods.
 */
public final class NoOpHandler implements ScanCallback2 {

    /**
     * Handle method for processing a given RawScan object asynchronously
     * @param scan RawScan object to be processed
     * @param continuation Continuation object used for coroutine context and asynchronous callback handling
     * @return Unit.INSTANCE, as nothing is processed
     */
    @Override
    public final Object handle(RawScan scan, Continuation continuation) {
        // Completes at once without suspending or reading scan.
        return Unit.INSTANCE;
    }

    /**
     * This is CrashReporter's default dispatcher, so reset must be callable with nothing to clear.
     */
    @Override
    public final void reset() {
    }
}
