/*
 * Pairs the two mappings between a stored raw type and its model: forward is used on read,
 * backward on write.
 */
package com.elnezo.cuebiqsdk.storage

internal data class Conversion<RawModel, Model>(
        val forward: (RawModel) -> Model,
        val backward: (Model) -> RawModel
)
