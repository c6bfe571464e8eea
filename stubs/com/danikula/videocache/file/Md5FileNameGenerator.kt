// Stand-in for the stream-cache library AndroidVideoCache (com.danikula:videocache), which the
// registry doesn't serve; written from the app's calls.
// The stream cache's file-name generator (used by HttpProxyCacheServer): a cached file is named by
// the MD5 of its URL, so one URL always maps to one file.
package com.danikula.videocache.file

import java.security.MessageDigest

class Md5FileNameGenerator {

    fun generate(url: String): String =
        MessageDigest.getInstance("MD5").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }
}
