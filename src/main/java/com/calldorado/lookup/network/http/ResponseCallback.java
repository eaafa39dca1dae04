package com.calldorado.lookup.network.http;

import java.io.IOException;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.q;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ResponseCallback implements Callback {
    public final q continuation;

    public ResponseCallback(q continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // When continuation.p() is true, nothing further touches the continuation.
        if (continuation.p())
            return;

        Continuation<?> cont = continuation;
        Result.Companion companion = Result.Companion;
        // Resumes with the IOException wrapped as a failed Result, so the awaiting code receives
        // it as a thrown exception.
        cont.resumeWith(Result.constructor_impl(ResultKt.createFailure(e)));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (continuation.p())
            return;

        // The response goes to K together with a ResponseCloser bound to that same response.
        continuation.K(response, new ResponseCloser(response));
    }
}
