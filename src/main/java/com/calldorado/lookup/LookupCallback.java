/*
 * Declares the one method through which a lookup hands back its Event result.
 */
package com.calldorado.lookup;

import org.jetbrains.annotations.NotNull;

public interface LookupCallback {
    void onResult(@NotNull Event event);
}
