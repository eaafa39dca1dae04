/*
 * Static coroutine helpers that wait for a producer channel to close, run a block in a new
 * coroutine scope with a timeout value, and create single-thread dispatchers. The suspending
 * helpers return either COROUTINE_SUSPENDED or a result.
 */
package com.calldorado.lookup.state;

import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.channels.ProduceKt;
import kotlinx.coroutines.channels.ProducerScope;

public abstract class CoroutineUtils {
  public static Object awaitChannel(ProducerScope scope, Function0 function, Continuation continuation) {
    DefaultCallback defaultCallback = DefaultCallback.instance;
    // awaitClose suspends until the producer's channel is closed or cancelled, then runs the
    // SendCallback built from function and DefaultCallback.instance.
    Object result = ProduceKt.awaitClose(scope, new SendCallback(function, defaultCallback), continuation);
    // The suspension marker is passed on unchanged so the caller suspends, and a completed wait is
    // reported as Unit.
    return (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) ? result : Unit.INSTANCE;
  }
  
  public static final Object runTimed(long timeout, Function1 function, Function2 block, Continuation continuation) {
    // TimedBlock receives block before function, the reverse of this method's parameter order.
    return CoroutineScopeKt.coroutineScope(new TimedBlock(timeout, block, function, null), continuation);
  }
  
  public static final Object runWithTimeout(long timeout, Function0 function, Continuation continuation) {
    // If function returns a non-null value, that value is returned at once, with no scope, job or
    // suspension.
    Object value = function.invoke();
    if (value != null)
      return value; 
    // A new parentless Job goes to TimeoutRunner together with function and timeout.
    CompletableJob job = JobKt.Job(null);
    return CoroutineScopeKt.coroutineScope(new TimeoutRunner(job, function, timeout, null), continuation);
  }
  
  public static final CoroutineDispatcher newSingleThreadDispatcher() {
    // Each call starts a new executor, so tasks on one returned dispatcher run one at a time in
    // submission order.
    return ExecutorsKt.from(Executors.newSingleThreadExecutor());
  }
}
