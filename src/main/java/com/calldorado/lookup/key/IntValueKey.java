/*
 * AbstractKey wrapping a single int, with equality and hash both taken from that int. Two keys
 * holding 5 are equal and both hash to 5. toString defers to AbstractKey.
 */
package com.calldorado.lookup.key;

import com.calldorado.lookup.db.AbstractKey;

public final class IntValueKey extends AbstractKey {
    public final int value;

    public IntValueKey(int value) {
        super(null);
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof IntValueKey) && this.value == ((IntValueKey) other).value;
    }

    @Override
    public final int hashCode() {
        return this.value;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
