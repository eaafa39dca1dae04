/*
 * StatusBase subtype whose shared instance is built at class initialization; its constructor hands
 * StatusBase null.
 */
package com.calldorado.lookup.session3;

            public final class ActiveState extends StatusBase {

    public static final ActiveState instance;

                static {
            instance=new ActiveState();
                }

                public ActiveState(){ super(null); }
            }
