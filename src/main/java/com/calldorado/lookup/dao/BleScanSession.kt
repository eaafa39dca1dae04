package com.calldorado.lookup.dao

/** One BLE scan: when it started and the provider version its rows carry. */
class BleScanSession(@JvmField val startedAtMs: Long, @JvmField val providerVersion: Long?)
