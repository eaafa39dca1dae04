package com.calldorado.lookup;

/**
 * What a lookup hands back to the app: Success(Feature, Origin, signals) or Failure(error).
 */
public abstract sealed class DomainRequestBase permits Success, Failure {
    protected DomainRequestBase(Object marker) {
    }
}
