/*
 * Holds a snapshot of phone, SIM, network, device and version data as a ModelBase with value-style
 * equality. Sixteen fields come from the constructor, while manufacturer and model are read from
 * android.os.Build when the object is created. equals and hashCode both walk all eighteen
 * properties in the same order, so two instances compare equal only when every field matches, and
 * equal instances then share a hash.
 */
package com.calldorado.lookup.device

import android.os.Build
import com.calldorado.lookup.model.ModelBase

class DeviceInfo(
        var phoneNumber: String,
        var countryCode: String,
        var networkCode: String,
        var simState: Int,
        var operatorName: String,
        var networkType: Int,
        var firstSeen: Long,
        var lastSeen: Long,
        var deviceId: String,
        var roaming: Boolean,
        var tablet: Boolean,
        var osVersion: String,
        var appVersion: String,
        var sdkVersion: String,
        val brand: String,
        val platform: String,
) : ModelBase() {
    /**
     * Filled from Build when the object is created rather than passed in, so it defaults to the
     * running device but can still be reassigned; it counts toward equals and hashCode.
     */
    var manufacturer: String = Build.MANUFACTURER
        get

    /**
     * Like manufacturer, it defaults to Build.MODEL and counts toward equality.
     */
    var model: String = Build.MODEL
        get

    /**
     * Returns false at the first field that differs; the field order only decides how soon a
     * mismatch is found, not the result.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceInfo) return false
        if (phoneNumber != other.phoneNumber) return false
        if (countryCode != other.countryCode) return false
        if (networkCode != other.networkCode) return false
        if (simState != other.simState) return false
        if (operatorName != other.operatorName) return false
        if (networkType != other.networkType) return false
        if (firstSeen != other.firstSeen) return false
        if (lastSeen != other.lastSeen) return false
        if (deviceId != other.deviceId) return false
        if (roaming != other.roaming) return false
        if (tablet != other.tablet) return false
        if (osVersion != other.osVersion) return false
        if (appVersion != other.appVersion) return false
        if (sdkVersion != other.sdkVersion) return false
        if (brand != other.brand) return false
        if (platform != other.platform) return false
        if (manufacturer != other.manufacturer) return false
        if (model != other.model) return false
        return true
    }

    /**
     * Uses the 31-multiplier scheme: Ints are added as they are, Longs and Strings through
     * hashCode, and Booleans as 1 or 0. For example, a running value of 10 followed by roaming =
     * true gives 311. Every field is a var, so reassigning any of them changes the hash.
     */
    override fun hashCode(): Int {
        var result = phoneNumber.hashCode()
        result = 31 * result + countryCode.hashCode()
        result = 31 * result + networkCode.hashCode()
        result = 31 * result + simState
        result = 31 * result + operatorName.hashCode()
        result = 31 * result + networkType
        result = 31 * result + firstSeen.hashCode()
        result = 31 * result + lastSeen.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + (if (roaming) 1 else 0)
        result = 31 * result + (if (tablet) 1 else 0)
        result = 31 * result + osVersion.hashCode()
        result = 31 * result + appVersion.hashCode()
        result = 31 * result + sdkVersion.hashCode()
        result = 31 * result + brand.hashCode()
        result = 31 * result + platform.hashCode()
        result = 31 * result + manufacturer.hashCode()
        result = 31 * result + model.hashCode()

        return result
    }

    /**
     * Delegates to ModelBase's toString without adding anything of its own.
     */
    override fun toString(): String {
        return super.toString()
    }

}
