package network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one place the API address comes from: the system property privanix.api.url, else
 * DEFAULT_BASE_URL. Read on every create(), so a property set later is seen.
 */
object ApiConfig {
    const val BASE_URL_PROPERTY = "privanix.api.url"
    const val DEFAULT_BASE_URL = "http://127.0.0.1:8080/"

    val baseUrl: String
        get() = System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL

    fun create(): ApiService = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
}
