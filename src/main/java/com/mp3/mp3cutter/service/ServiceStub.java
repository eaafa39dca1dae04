/*
 * Empty final class with no members or behaviour.
 */
package com.mp3.mp3cutter.service;

public final class ServiceStub {
}
