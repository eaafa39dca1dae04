/*
 * Subclass of AbstractKey whose only constructor passes null upward.
 */
package com.calldorado.lookup.comment.base;

import com.calldorado.lookup.db.AbstractKey;

public final class CommentDatabaseDefaults extends AbstractKey {

    public CommentDatabaseDefaults() {
        super(null);
    }
}
