package com.calldorado.lookup.state;

import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.b0;
import kotlinx.coroutines.b2;
import kotlinx.coroutines.o0;
import kotlinx.coroutines.v0;
import kotlinx.coroutines.z;
import kotlinx.coroutines.channels.e0;
import kotlinx.coroutines.channels.g0;

public abstract class CoroutineUtils {
  public static Object awaitChannel(g0 scope, Function0 function, Continuation continuation) {
    DefaultCallback defaultCallback = DefaultCallback.instance;
    Object result = e0.a(scope, new SendCallback(function, defaultCallback), continuation);
    // The suspension marker is passed through; otherwise the call completes with Unit.
    return (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) ? result : Unit.INSTANCE;
  }
  
  public static final Object runTimed(long timeout, Function1 function, Function2 block, Continuation continuation) {
    return v0.g(new TimedBlock(timeout, block, function, null), continuation);
  }
  
  public static final Object runWithTimeout(long timeout, Function0 function, Continuation continuation) {
    // Fast path: a non-null value returns at once and starts no coroutine. Only null goes on to
    // the timed wait.
    Object value = function.invoke();
    if (value != null)
      return value; 
    z job = b0.c(null, 1, null);
    return v0.g(new TimeoutRunner(job, function, timeout, null), continuation);
  }
  
  public static final o0 newSingleThreadDispatcher() {
    // Each call creates a new single-thread executor, and nothing here ever shuts it down.
    return b2.d(Executors.newSingleThreadExecutor());
  }
}
