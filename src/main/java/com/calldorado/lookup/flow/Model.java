package com.calldorado.lookup.flow;

/** The model a ModelHolder holds; nothing in the sources gives it members. */
public interface Model {
}
