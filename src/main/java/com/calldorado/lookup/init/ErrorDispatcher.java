/*
 * Routes a Throwable to the failure callback of a RetryConfig holder. notifyError tests the holder
 * against three concrete holder types in turn, and invokes the matching holder's callback field
 * with a fresh Failure wrapping the error.
 */
package com.calldorado.lookup.init;

import com.calldorado.lookup.loader.RetryConfig;
import com.calldorado.lookup.db.DefaultCallbackHolder;
import com.calldorado.lookup.db.DefaultCallbackHolderQ;
import com.calldorado.lookup.db.SourceCallbackHolder;
import com.calldorado.lookup.network.result.Failure;

/**
 * Notifies the correct error callback on [RetryConfig] instances.
 */
public abstract class ErrorDispatcher {


    /**
     * A null holder fails every instanceof test, as does a holder of any other RetryConfig type.
     * In that case no callback runs, no exception is raised, and the error is dropped.
     */
    public static void notifyError(RetryConfig callbackHolder, Throwable error) {
        if (callbackHolder instanceof DefaultCallbackHolder) {
            DefaultCallbackHolder defaultCallbackHolder = (DefaultCallbackHolder) callbackHolder;
            defaultCallbackHolder.callback.invoke(new Failure(error));
        } else if (callbackHolder instanceof SourceCallbackHolder) {
            SourceCallbackHolder sourceCallbackHolder = (SourceCallbackHolder) callbackHolder;
            sourceCallbackHolder.callback.invoke(new Failure(error));
        } else if (callbackHolder instanceof DefaultCallbackHolderQ) {
            DefaultCallbackHolderQ defaultCallbackHolderQ = (DefaultCallbackHolderQ) callbackHolder;
            defaultCallbackHolderQ.callback.invoke(new Failure(error));
        }
    }
}
