/*
 * Declares four generic state subclasses of a sealed class, none holding any data.
 */
package com.calldorado.sdk.ui.ui.aftercall

sealed class AftercallState<T> {
    class LoadingState<T> : AftercallState<T>()
    class SuccessState<T> : AftercallState<T>()
    class ErrorState<T> : AftercallState<T>()
    class EmptyState<T> : AftercallState<T>()
}
