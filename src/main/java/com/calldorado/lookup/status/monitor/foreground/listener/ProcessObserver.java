package com.calldorado.lookup.status.monitor.foreground.listener;

/** Kept by ForegroundMonitor with the monitor whose state it refreshes; nothing in the sources registers it. */
public final class ProcessObserver {
    public final ForegroundMonitor monitor;

    public ProcessObserver(ForegroundMonitor monitor) {
        this.monitor = monitor;
    }
}
