package com.calldorado.optin.model;

/**
 * Data model with no content.
 */
public final class EmptyModel {
}
