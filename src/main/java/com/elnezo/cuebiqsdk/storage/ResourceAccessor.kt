/*
 * Pairs a read and a write function for one model, each returning a QTry with ElnezoError.
 */
package com.elnezo.cuebiqsdk.storage

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry

internal data class ResourceAccessor<out Model>(
    val read: () -> QTry<Model, ElnezoError>,
    val write: (@UnsafeVariance Model) -> QTry<Unit, ElnezoError>
)
