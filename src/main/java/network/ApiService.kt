package network

import com.privanix.dataSource.response.ApiSingleResponse
import com.privanix.model.BookResponse
import com.privanix.model.User
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The app's API. Paths are relative to ApiConfig.baseUrl; every answer carries success, message,
 * http_code and result.
 */
interface ApiService {

    @FormUrlEncoded
    @POST("login")
    suspend fun loginUser(
        @Field("email") email: String,
        @Field("password") password: String
    ): Response<ApiSingleResponse<User>>

    @FormUrlEncoded
    @POST("register/email")
    suspend fun registerUsingEmail(
        @Field("email") email: String,
        @Field("password") password: String
    ): Response<ApiSingleResponse<User>>

    @FormUrlEncoded
    @POST("register/mobile")
    suspend fun registerUsingMobile(
        @Field("mobile") mobile: String,
        @Field("password") password: String,
        @Field("code") code: String
    ): Response<ApiSingleResponse<User>>

    /**
     * Asks the server to text a verification code to the mobile; RegisterViewModel passes the
     * chosen password as the second argument.
     */
    @FormUrlEncoded
    @POST("register/mobile/verification")
    suspend fun sendRegisterMobileVerification(
        @Field("mobile") mobile: String,
        @Field("password") password: String
    ): Response<ApiSingleResponse<Any>>

    @FormUrlEncoded
    @POST("password/forget")
    suspend fun forgetPassword(@Field("email") email: String): Response<ApiSingleResponse<String>>

    @GET("books")
    suspend fun getBooks(@Query("token") token: String): Response<ApiSingleResponse<BookResponse>>
}
