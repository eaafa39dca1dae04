/*
 * Empty final class in the pages package; it declares no members.
 */
package com.calldorado.optin.pages;

public final class PageConstants {
}
