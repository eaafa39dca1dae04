package com.calldorado.lookup.session

import android.Manifest

/**
 * The permissions the module reports and the code each is reported under (the permissions its
 * collectors need; the codes were lost with the class that held them and are chosen here).
 */
class PermissionMapInitializer : () -> HashMap<String, Int> {
    override fun invoke(): HashMap<String, Int> = hashMapOf(
        Manifest.permission.ACCESS_FINE_LOCATION to 1,
        Manifest.permission.ACCESS_COARSE_LOCATION to 2,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION to 3,
        Manifest.permission.BLUETOOTH_SCAN to 4,
        Manifest.permission.BLUETOOTH_CONNECT to 5,
        Manifest.permission.READ_PHONE_STATE to 6,
        Manifest.permission.ACCESS_NETWORK_STATE to 7,
    )

    companion object {
        @JvmField
        val instance = PermissionMapInitializer()
    }
}
