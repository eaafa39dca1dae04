package com.calldorado.lookup.network.http;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Response;

/** Closes a response that arrived after its caller was cancelled. */
public final class ResponseCloser implements Function1<Throwable, Unit> {
    public final Response response;

    public ResponseCloser(Response response) {
        this.response = response;
    }

    @Override
    public Unit invoke(Throwable cause) {
        response.close();
        return Unit.INSTANCE;
    }
}
