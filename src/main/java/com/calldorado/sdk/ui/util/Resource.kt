/*
 * Sealed states for loaded data: loading, optional content, empty, a success value, or a failure
 * with an optional throwable.
 */
package com.calldorado.sdk.ui.util

sealed class Resource<out T> {
    class Loading<T>: Resource<T>()

    class Content<T>(val value: T? = null): Resource<T>()

    object Empty: Resource<Nothing>()

    class Success<T>(val value: T): Resource<T>()

    class Failure(val throwable: Throwable?): Resource<Nothing>()
}
