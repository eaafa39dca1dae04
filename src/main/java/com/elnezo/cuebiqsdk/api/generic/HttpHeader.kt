/*
 * Models each outgoing HTTP header as a sealed subtype that fixes its wire name, while the shared
 * value property reads the header's content from that subtype's own field.
 */
package com.elnezo.cuebiqsdk.api.generic

internal sealed class HttpHeader(val name: String) {
    data class Accept(val mediaType: StandardMediaType): HttpHeader("accept")
    data class ContentType(val mediaType: StandardMediaType): HttpHeader("content-type")
    data class ElnezoAuth(val appKey: String): HttpHeader("x-beintoo-auth")
    data class PackageName(val packageName: String): HttpHeader("x-elnezo-package")
    data class IfNoneMatch(val etag: String): HttpHeader("If-None-Match")
    data class IpHeader(val ip: String): HttpHeader("x-forwarded-for")

    /**
     * The when is exhaustive over the sealed subtypes, so a new header type fails to compile until
     * it gets a branch; media types are rendered through their invoke operator.
     */
    val value: String
        get() = when (this) {
            is Accept -> mediaType().toString()
            is ContentType -> mediaType().toString()
            is ElnezoAuth -> appKey
            is PackageName -> packageName
            is IfNoneMatch -> etag
            is IpHeader -> ip
        }
}
