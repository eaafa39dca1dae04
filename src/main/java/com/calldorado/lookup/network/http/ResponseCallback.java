package com.calldorado.lookup.network.http;

import java.io.IOException;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CancellableContinuation;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ResponseCallback implements Callback {
    public final CancellableContinuation continuation;

    public ResponseCallback(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // When continuation.isCancelled() is true, nothing further touches the continuation.
        if (continuation.isCancelled())
            return;

        Continuation<?> cont = continuation;
        Result.Companion companion = Result.Companion;
        // Resumes with the IOException wrapped as a failed Result, so the awaiting code receives
        // it as a thrown exception.
        cont.resumeWith(ResultKt.createFailure(e));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (continuation.isCancelled())
            return;

        // The response goes to resume together with a ResponseCloser bound to that same response.
        continuation.resume(response, new ResponseCloser(response));
    }
}
