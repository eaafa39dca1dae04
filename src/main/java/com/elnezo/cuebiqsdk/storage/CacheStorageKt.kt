/*
 * Builds a ResourceAccessor bound to one file in fileDir, translating between the stored raw type
 * and the model through a Conversion. Read loads the text, parses it as modelClassType and maps it
 * forward. Write creates the parent directories and the file, serializes the backward-converted
 * model and overwrites the file. Each step runs inside QTry, so the first exception stops the
 * chain and comes back as a failure.
 */
package com.elnezo.cuebiqsdk.storage

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.parsing.JsonParser
import java.io.File

internal fun <RawModel, Model> fileAccessor(fileDir: File,
                                            fileName: String,
                                            conversion: Conversion<RawModel, Model>,
                                            modelClassType: Class<RawModel>,
                                            jsonParser: JsonParser = current.jsonParser()): ResourceAccessor<Model>{

    return ResourceAccessor(
            read = {

                QTry.catching { File(fileDir, fileName) }
                        .flatMap { file -> QTry.catching { file.readText() } }
                        .flatMap { jsonParser.fromJsonToObject(it, modelClassType) }
                        .map(conversion.forward)

            },
            write = { model: Model ->

                QTry.catching { File(fileDir, fileName) }
                        .flatMap { file -> QTry.catching { file.parentFile?.mkdirs() }.map { file } }
                        .flatMap { file -> QTry.catching { file.createNewFile() }.map { file } }
                        .flatMap { file -> jsonParser.fromObjectToJson(conversion.backward(model), modelClassType).map {
                                json -> Pair(file, json) } }
                        .flatMap { (file, json) -> QTry.catching { file.writeText(json) } }

            }
    )

}
