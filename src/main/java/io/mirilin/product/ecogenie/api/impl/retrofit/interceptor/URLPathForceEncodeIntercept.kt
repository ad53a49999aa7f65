/*
 * Rebuilds each request URL so that every path segment and every query value is percent-encoded by
 * URLEncoder before the request goes on down the chain.
 */
package io.mirilin.product.ecogenie.api.impl.retrofit.interceptor

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.net.URLDecoder
import java.net.URLEncoder

internal class URLPathForceEncodeIntercept : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val request: Request = chain.request()
    val requestBuilder = request.newBuilder()
    val uri = request.url.toUri()
    val path = uri.path
    // The path from toUri is in decoded form, so each segment between slashes is encoded on its
    // own and the slashes stay; URLEncoder turns a space into "+", e.g. "/a b/c" becomes "/a+b/c".
    val newPath = path.split("/").joinToString("/") { singleComponent ->
      URLEncoder.encode(singleComponent, Charsets.UTF_8.name())
    }

    val queryItems = uri.rawQuery
      ?.split("&")
      ?.map { kv ->
        val key = kv.substringBefore("=")
        // An item without "=" is kept as a bare key.
        if (!kv.contains("=")) return@map key
        // Values are decoded before encoding so text that is already percent-encoded is not
        // encoded twice, while keys go out raw; e.g. "q=a%20b" decodes to "a b" and leaves as
        // "q=a+b".
        val value = URLDecoder.decode(kv.substringAfter("="), Charsets.UTF_8.name())
        "$key=${URLEncoder.encode(value, Charsets.UTF_8.name())}"
      } ?: listOf()

    // The rebuilt URL keeps scheme, host, port (when one is given), path and query.
    val port = if (uri.port != -1) ":${uri.port}" else ""
    if (queryItems.isEmpty()) {
      requestBuilder.url(
        "${uri.scheme}://${uri.host}${port}${newPath}"
      )
    } else {
      val queryString = queryItems.joinToString("&")
      requestBuilder.url(
        "${uri.scheme}://${uri.host}${port}${newPath}?${queryString}"
      )
    }

    return chain.proceed(requestBuilder.build())
  }
}
