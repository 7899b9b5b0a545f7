/*
 * Declares five backend calls, each a Call the caller enqueues. One shared service is built on
 * first use from the app context that Utils.init sets up in App.
 */
package com.example.open_main.net

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.example.main.R
import com.example.open_main.bean.*
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.*

// The backend, at the string resource base_url
interface Api {
    @GET("homework/list")
    fun homeWorkList(): Call<HttpHomeWorkBean>

    @GET("paperAnswer/list")
    fun paperAnswerList(@Query("groupId") groupId: Int, @Query("page") page: Int, @Query("size") size: Int): Call<PaperAnswerListBean>

    @POST("token/refresh")
    fun refreshToken(@Header("token") token: String): Call<UserInfoBean>

    @GET("vip/list")
    fun vipList(@Query("type") type: String, @Query("status") status: String): Call<VipMenuBean>

    @POST("vip/order")
    fun submitVipOrder(@Body order: RequestVipBean): Call<OrderBean>

    companion object {
        // Answers are delivered on the main thread.
        val service: Api by lazy {
            // Retrofit rejects a base URL that does not end in a slash; the executor is what moves
            // callbacks onto the main looper.
            Retrofit.Builder()
                .baseUrl(Utils.getApp().getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .build()
                .create(Api::class.java)
        }
    }
}
