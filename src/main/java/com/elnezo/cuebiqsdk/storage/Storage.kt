/*
 * Holds one model value; modify transforms currentValue and writes the result, returning the
 * write's outcome.
 */
package com.elnezo.cuebiqsdk.storage

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry

internal interface Storage<Model> {
    fun write(data: Model): QTry<Unit, ElnezoError>
    val currentValue: Model

    fun modify(transform: (Model) -> Model): QTry<Unit, ElnezoError> =
        write(transform(currentValue))
}
