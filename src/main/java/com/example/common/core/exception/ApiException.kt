package com.example.common.core.exception

// code: the HTTP code, or -1 when no response came
class ApiException(val code: Int, message: String?) : Exception(message)
