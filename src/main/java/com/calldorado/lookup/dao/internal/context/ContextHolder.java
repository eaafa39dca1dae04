package com.calldorado.lookup.dao.internal.context;

import android.content.Context;

/** The application context the module runs with, set at its start. */
public final class ContextHolder {
    public static volatile Context context;

    private ContextHolder() {
    }
}
