package com.calldorado.lookup.data.model.permission.entry

/** One permission the module reports: its code, its name and 1 granted, 0 refused, 2 not requested. */
data class PermissionEntry(@JvmField val code: Int, @JvmField val name: String, @JvmField val status: Int)
