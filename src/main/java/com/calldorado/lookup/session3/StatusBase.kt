/*
 * Empty abstract base type with no members of its own.
 */
package com.calldorado.lookup.session3

abstract class StatusBase(@Suppress("UNUSED_PARAMETER") marker: Any?)
