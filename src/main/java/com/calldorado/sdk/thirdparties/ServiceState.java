/*
 * Stages a service can be in, from not running to scheduled.
 */
package com.calldorado.sdk.thirdparties;

public enum ServiceState {
    NOT_RUNNING,
    STARTING,
    RUNNING,
    STOPPING,
    SCHEDULED
}
