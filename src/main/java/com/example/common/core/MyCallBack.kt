package com.example.common.core

import com.example.common.core.exception.ApiException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// The body of a successful HTTP response goes to success, an HTTP error or no response to fail.
abstract class MyCallBack<T> : Callback<T> {
    abstract fun success(data: T?)

    abstract fun fail(e: ApiException)

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) success(response.body()) else fail(ApiException(response.code(), response.message()))
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        fail(ApiException(-1, t.message))
    }
}
