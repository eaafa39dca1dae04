/*
 * Four lifecycle stages, from creation through resume and pause to destruction.
 */
package com.calldorado.sdk.ui.ui.aftercall;

public enum LifecycleEvent {
    ON_CREATE,
    ON_RESUME,
    ON_PAUSE,
    ON_DESTROY
}
