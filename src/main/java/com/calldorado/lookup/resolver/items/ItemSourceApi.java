package com.calldorado.lookup.resolver.items;

import java.util.List;

/** A store as the module's readers see it (LookupDelegate wraps each DAO in one). */
public interface ItemSourceApi {
    List listItems(int limit);

    List searchItems(String session, int limit);

    int countSince(long since);
}
