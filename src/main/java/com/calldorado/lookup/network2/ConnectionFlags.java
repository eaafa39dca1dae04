/*
 * Immutable value holding the three connection booleans wifi, cellular and vpn. equals compares
 * them field by field, and hashCode is built from the same three fields.
 */
package com.calldorado.lookup.network2;

public final class ConnectionFlags {
    public final boolean wifi;
    public final boolean cellular;
    public final boolean vpn;

    public ConnectionFlags(boolean wifi, boolean cellular, boolean vpn) {
        this.wifi = wifi;
        this.cellular = cellular;
        this.vpn = vpn;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConnectionFlags)) return false;
        
        ConnectionFlags other = (ConnectionFlags) o;
        return this.wifi == other.wifi && 
               this.cellular == other.cellular && 
               this.vpn == other.vpn;
    }

    @Override
    public final int hashCode() {
        // Folds the flags in order with factor 31, giving 961*wifi + 31*cellular + vpn. For wifi
        // true, cellular false and vpn true this is 962, so each of the eight combinations gets
        // its own hash between 0 and 993.
        return (((this.wifi ? 1 : 0) * 31 + (this.cellular ? 1 : 0)) * 31) + (this.vpn ? 1 : 0);
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
