package com.calldorado.lookup.resolver;

/** A block of collected data a flow hands on (EmptyDataBlock, IdleNetwork, EmptyMonitorState). */
public abstract class DataBlock {
    protected DataBlock(Object marker) {
    }
}
