/*
 * Keeps one model in SharedPreferences under a key. A read fetches the string and fails if it is
 * absent, then Base64-decodes it, parses the JSON into the raw class and converts it forward to
 * the model. A write converts backward, serializes, encodes and stores the result. Any failing
 * step short-circuits the chain, so a failed write stores nothing.
 */
package com.elnezo.cuebiqsdk.storage

import android.content.SharedPreferences
import android.util.Base64

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.filterNotNull
import com.elnezo.cuebiqsdk.parsing.JsonParser

/**
 * Base64.decode throws on malformed input; catching turns that into a ElnezoError so a corrupt
 * value fails the read.
 */
private fun decodeBase64(string: String): QTry<String, ElnezoError> =
    QTry.catching({ ElnezoError.generic(Exception(it)) }) {
        // Decoded bytes become a String in the platform default charset, which matches toByteArray
        // in encodeBase64.
        String(Base64.decode(string, Base64.NO_WRAP))
    }

private fun encodeBase64(string: String): QTry<String, ElnezoError> =
    QTry.catching({ ElnezoError.generic(Exception(it)) }) {
        String(Base64.encode(string.toByteArray(), Base64.NO_WRAP))
    }

// Models are stored in the preferences as Base64-encoded JSON.
internal fun <RawModel, Model> sharedPreferenceAccessor(
    sharedPreferences: SharedPreferences,
    resourceKey: SharedPreferenceKey,
    conversion: Conversion<RawModel, Model>,
    jsonParser: JsonParser,
    modelClassType: Class<RawModel>
): ResourceAccessor<Model> =
    ResourceAccessor(
        read = {
            QTry.catching { sharedPreferences.getString(resourceKey(), null) }
                .filterNotNull(ElnezoError.generic(Exception("json from preference not found")))
                .flatMap(::decodeBase64)
                .flatMap { jsonParser.fromJsonToObject<RawModel>(it, modelClassType) }
                .map<Model>(conversion.forward)
        },
        write = { model ->
            jsonParser.fromObjectToJson(conversion.backward(model), modelClassType)
                .flatMap(::encodeBase64)
                .onSuccess {
                    // apply commits asynchronously, so success here does not mean the value has
                    // reached disk yet.
                    sharedPreferences.edit()
                        .putString(resourceKey(), it)
                        .apply()
                }.map { }
        }
    )
