package com.calldorado.lookup.session2

import com.calldorado.lookup.state.BaseDatabase

/** The store the BLE scan sessions (SessionRecord, the settings table) belong to. */
class SessionRecordFactory : BaseDatabase()
