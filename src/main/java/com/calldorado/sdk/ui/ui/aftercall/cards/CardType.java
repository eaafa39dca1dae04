/*
 * Enumerates four card kinds: ADS, GREETINGS, TEST and NATIVE.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards;

public enum CardType{
  ADS,GREETINGS,TEST, NATIVE
}
