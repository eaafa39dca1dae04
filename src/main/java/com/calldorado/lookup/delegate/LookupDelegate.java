/*
 * Adapts a BaseDao to ItemSourceApi: each of the three calls passes its arguments straight to one
 * DAO method and returns that method's result unchanged.
 */
package com.calldorado.lookup.delegate;

import com.calldorado.lookup.init.dao.BaseDao;
import com.calldorado.lookup.resolver.items.ItemSourceApi;

import java.util.List;

/**
 * A {@link ItemSourceApi} that forwards requests to {@link #delegate}.
 */
public final class LookupDelegate implements ItemSourceApi {
    public final BaseDao delegate;

    public LookupDelegate(BaseDao delegate) {
        // A null argument fails the instanceof test, so delegate is left null.
        this.delegate = (delegate instanceof BaseDao) ? (BaseDao) delegate : null;
    }

    @Override
    public final List listItems(int digest_hash_substring) {
        return delegate.getTopByDau(digest_hash_substring);
    }

    @Override
    public final List searchItems(String subdirItem2, int query) {
        return delegate.findBySession(subdirItem2, query);
    }

    @Override
    public final int countSince(long since) {
        // The count comes from deleteByDauFromEnd, given the since value as is.
        return delegate.deleteByDauFromEnd(since);
    }
}
