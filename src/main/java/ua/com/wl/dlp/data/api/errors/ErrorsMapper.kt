package ua.com.wl.dlp.data.api.errors

import com.google.gson.Gson
import retrofit2.HttpException
import retrofit2.Response
import ua.com.wl.dlp.data.api.responses.BaseResponse
import ua.com.wl.dlp.domain.exceptions.api.ApiException

/**
 * Turns an unsuccessful answer into an ApiException whose message is the server's error code (or
 * its text when it sent no code) and whose cause is the HTTP error.
 */
class ErrorsMapper(private val gson: Gson) {

    fun map(response: Response<*>): ApiException {
        val error = try {
            response.errorBody()?.charStream()?.use { gson.fromJson(it, BaseResponse::class.java) }
        } catch (e: Exception) {
            null
        }
        return ApiException(error?.errorCode ?: error?.message, HttpException(response))
    }
}
