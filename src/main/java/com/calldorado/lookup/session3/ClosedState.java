/*
 * StatusBase subtype whose shared instance is built at class initialization; its constructor hands
 * StatusBase null.
 */
package com.calldorado.lookup.session3;

            public final class ClosedState extends StatusBase {

    public static final ClosedState instance;

                static {
            instance=new ClosedState();
                }

                public ClosedState(){ super(null); }
            }
