/*
 * Declares an empty abstract base class with no members or state.
 */
package com.calldorado.lookup.model

abstract class ModelBase
