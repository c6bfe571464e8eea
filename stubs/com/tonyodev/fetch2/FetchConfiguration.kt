// Stand-in for the download library (Fetch2, not served by the registry), written from its
// callers: Fetch instances built from configurations of one namespace (here the app's package)
// share their downloads.
package com.tonyodev.fetch2

import android.content.Context

class FetchConfiguration private constructor(val namespace: String) {

    class Builder(context: Context) {
        private val namespace = context.packageName

        fun build(): FetchConfiguration = FetchConfiguration(namespace)
    }
}
