package com.calldorado.lookup.device.bluetooth.info

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice

/** A scanned Bluetooth device's name and MAC address. */
@SuppressLint("MissingPermission")
object DeviceInfo {
    @JvmStatic fun getName(device: BluetoothDevice): String? = device.name

    @JvmStatic fun getAddress(device: BluetoothDevice): String? = device.address
}
