/*
 * StatusBase subtype with a shared instance made at class initialization; its constructor passes
 * StatusBase null.
 */
package com.calldorado.lookup.session3;

            public final class IdleState extends StatusBase {

    public static final IdleState instance;

                static {
            instance=new IdleState();
                }

                public IdleState(){ super(null); }
}
