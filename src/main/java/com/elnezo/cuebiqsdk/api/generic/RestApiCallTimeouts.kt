/*
 * Groups connection, read and write timeouts in milliseconds, with preset profiles for standard,
 * echo and settings calls.
 */
package com.elnezo.cuebiqsdk.api.generic

internal data class RestApiCallTimeouts(
        val connectionInMillis: Long,
        val readInMillis: Long,
        val writeInMillis: Long
) {
   companion object {
       val standard = RestApiCallTimeouts(
               connectionInMillis = 8000,
               readInMillis = 3000,
               writeInMillis = 3000
       )

       /**
        * Tighter than standard: 3 s to connect and 1.5 s for each read or write.
        */
       val forEcho = RestApiCallTimeouts(
               connectionInMillis = 3000,
               readInMillis = 1500,
               writeInMillis = 1500
       )

       val forSettings = RestApiCallTimeouts(
               connectionInMillis = 5000,
               readInMillis = 2000,
               writeInMillis = 2000
       )
   }
}
