package com.calldorado.lookup.status.monitor.foreground.listener;

/** Kept by ForegroundMonitor with the monitor whose state it refreshes; nothing in the sources registers it. */
public final class ScreenObserver {
    public final ForegroundMonitor monitor;

    public ScreenObserver(ForegroundMonitor monitor) {
        this.monitor = monitor;
    }
}
