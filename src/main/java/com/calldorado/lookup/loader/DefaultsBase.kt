/*
 * Empty sealed root type; Kotlin only allows its subclasses in the same module and package.
 */
package com.calldorado.lookup.loader

sealed class DefaultsBase
