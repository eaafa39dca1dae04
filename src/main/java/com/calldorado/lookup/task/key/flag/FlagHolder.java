/*
 * Immutable boolean wrapper with value equality. hashCode is 1 for true and 0 for false, which
 * keeps it consistent with equals, while toString stays Object's identity form.
 */
package com.calldorado.lookup.task.key.flag;

            public final class FlagHolder {

                public final boolean flag;

                public FlagHolder(boolean flag) {
            this.flag=flag;
                }

                @Override
    public String toString(){ return super.toString(); }

                @Override
    public boolean equals(Object other){
                    // The same-instance check short-circuits; null or any other type fails the
                    // instanceof test and returns false.
                    if(this==other) return true;
                    if(!(other instanceof FlagHolder)) return false;
                    FlagHolder o=(FlagHolder)other;
                    return this.flag==o.flag;
                }

                @Override
    public int hashCode(){
                    int r=0;
                    if(this.flag) r=1;
                    return r;
                }
            }
