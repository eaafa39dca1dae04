package com.elnezo.cuebiqsdk.parsing

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.google.gson.Gson
import com.google.gson.GsonBuilder

interface JsonParser {
    fun <T> fromJsonToObject(json: String, classType: Class<T>): QTry<T, ElnezoError>
    fun <T> fromObjectToJson(obj: T, classType: Class<T>): QTry<String, ElnezoError>
}

class ElnezoGsonParser(private val gson: Gson) : JsonParser {

    override fun <T> fromJsonToObject(json: String, classType: Class<T>): QTry<T, ElnezoError> =
        QTry.catching { gson.fromJson(json, classType) ?: throw IllegalArgumentException("empty json") }

    override fun <T> fromObjectToJson(obj: T, classType: Class<T>): QTry<String, ElnezoError> =
        QTry.catching { gson.toJson(obj, classType) }

    companion object {
        val standard = ElnezoGsonParser(Gson())

        /** Reads the formats older SDK versions wrote, which were not always strict JSON. */
        val forRaw = ElnezoGsonParser(GsonBuilder().setLenient().create())
    }
}
