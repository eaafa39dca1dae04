@file:JvmName("SDKStatusAccessorKt")

package com.elnezo.cuebiqsdk.storage.accessor

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.SDKStatus

/**
 * A failed get skips transform and set. The get and set take the lock separately.
 */
internal fun SDKStatusAccessor.modify(transform: (SDKStatus) -> SDKStatus): QTry<Unit, ElnezoError> {
	return get().flatMap { currentSdkStatus ->
		set(transform(currentSdkStatus))
	}
}
