@file:JvmName("SDKStatusAccessorKt")

package com.elnezo.cuebiqsdk.storage.accessor

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.SDKStatus

/**
 * A failed get skips transform and set. Modifies of one accessor run one at a time, so the
 * callbacks of concurrent server calls lose none of each other's updates.
 */
internal fun SDKStatusAccessor.modify(transform: (SDKStatus) -> SDKStatus): QTry<Unit, ElnezoError> {
	return synchronized(this) { get().flatMap { currentSdkStatus ->
		set(transform(currentSdkStatus))
	} }
}
