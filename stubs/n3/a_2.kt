// Stand-in for the outside stream-cache library's file-name generator (shortened name n3.a_2),
// which the registry doesn't serve; written from the app's calls.
// The stream cache's file-name generator (used by h1.f_2): a cached file is named by the MD5 of
// its URL, so one URL always maps to one file.
package n3

import java.security.MessageDigest

class a_2 {

    fun generate(url: String): String =
        MessageDigest.getInstance("MD5").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }
}
