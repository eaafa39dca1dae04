package com.elnezo.cuebiqsdk.kotlinfeat

/**
 * The result of an operation: a value, or the error that stopped it.
 */
sealed class QTry<out T, out E> {
    data class Success<out T>(val value: T) : QTry<T, Nothing>()
    data class Failure<out E>(val error: E) : QTry<Nothing, E>()

    fun <R> map(f: (T) -> R): QTry<R, E> = when (this) {
        is Success -> Success(f(value))
        is Failure -> this
    }

    fun <R> flatMap(f: (T) -> QTry<R, @UnsafeVariance E>): QTry<R, E> = when (this) {
        is Success -> f(value)
        is Failure -> this
    }

    fun <F> mapError(f: (E) -> F): QTry<T, F> = when (this) {
        is Success -> this
        is Failure -> Failure(f(error))
    }

    fun onSuccess(f: (T) -> Unit): QTry<T, E> {
        if (this is Success) f(value)
        return this
    }

    fun onFailure(f: (E) -> Unit): QTry<T, E> {
        if (this is Failure) f(error)
        return this
    }

    fun ignoreSuccessValue(): QTry<Unit, E> = map { }

    fun success(): T? = (this as? Success)?.value

    fun getOrNull(): T? = success()

    fun getOr(default: @UnsafeVariance T): T = if (this is Success) value else default

    fun or(other: () -> QTry<@UnsafeVariance T, @UnsafeVariance E>): QTry<T, E> = if (this is Success) this else other()

    fun filterOr(error: () -> @UnsafeVariance E, predicate: (T) -> Boolean): QTry<T, E> =
        flatMap { if (predicate(it)) Success(it) else Failure(error()) }

    companion object {
        fun <T> success(value: T): QTry<T, Nothing> = Success(value)

        fun <E> failure(error: E): QTry<Nothing, E> = Failure(error)

        inline fun <T> catching(block: () -> T): QTry<T, ElnezoError> =
            try {
                Success(block())
            } catch (e: Exception) {
                Failure(ElnezoError.generic(e))
            }

        inline fun <T, E> catching(mapper: (Throwable) -> E, block: () -> T): QTry<T, E> =
            try {
                Success(block())
            } catch (e: Exception) {
                Failure(mapper(e))
            }

        /** Both results are computed by the caller; the first failure wins. */
        fun <A, B, R, E> zipMerge(a: QTry<A, E>, b: QTry<B, E>, f: (A, B) -> R): QTry<R, E> =
            a.flatMap { va -> b.map { vb -> f(va, vb) } }

        fun <A, B, C, D, F, G, H, I, J, R, E> zipMerge(
            a: QTry<A, E>, b: QTry<B, E>, c: QTry<C, E>, d: QTry<D, E>, e: QTry<F, E>,
            f: QTry<G, E>, g: QTry<H, E>, h: QTry<I, E>, i: QTry<J, E>,
            combine: (A, B, C, D, F, G, H, I, J) -> R
        ): QTry<R, E> =
            a.flatMap { va -> b.flatMap { vb -> c.flatMap { vc -> d.flatMap { vd -> e.flatMap { ve ->
                f.flatMap { vf -> g.flatMap { vg -> h.flatMap { vh -> i.map { vi ->
                    combine(va, vb, vc, vd, ve, vf, vg, vh, vi)
                } } } } } } } } }
    }
}

/** Whatever the outcome, the result is a success without a value. */
fun <T, E> QTry<T, E>.discardError(): QTry<Unit, Nothing> = QTry.Success(Unit)

fun <T : Any, E> QTry<T?, E>.filterNotNull(error: E): QTry<T, E> =
    flatMap { if (it != null) QTry.Success(it) else QTry.Failure(error) }

fun <T, E> QTry<QTry<T, E>, E>.flatten(): QTry<T, E> = flatMap { it }

data class Tuple<out A, out B>(val value1: A, val value2: B)
