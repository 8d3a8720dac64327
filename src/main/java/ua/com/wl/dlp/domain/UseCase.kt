package ua.com.wl.dlp.domain

import androidx.room.withTransaction
import retrofit2.Response
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.domain.exceptions.api.ApiException

/**
 * Base of the interactors: runs API calls and database work and wraps their outcome in a [Result].
 * An unsuccessful answer becomes a Failure with the [ApiException] that [ErrorsMapper] builds from
 * it; an invalid-result handler, where given, turns that exception into the caller's own one.
 */
abstract class UseCase(protected val errorsMapper: ErrorsMapper) {

    /** Runs [block]; a thrown exception or an unsuccessful answer becomes a Failure. */
    suspend fun <T> execute(block: suspend () -> T): Result<T> = try {
        val value = block()
        if (value is Response<*> && !value.isSuccessful) Result.Failure(errorsMapper.map(value))
        else Result.Success(value)
    } catch (ex: Exception) {
        Result.Failure(ex)
    }

    /** Runs the API [call] and keeps the whole successful answer. */
    suspend fun <T> execute(
        call: suspend () -> Response<T>,
        invalidResultHandler: ((ApiException) -> Throwable)?
    ): Result<Response<T>> = try {
        val response = call()
        if (response.isSuccessful) Result.Success(response)
        else Result.Failure(errorsMapper.map(response).let { invalidResultHandler?.invoke(it) ?: it })
    } catch (ex: Exception) {
        Result.Failure(ex)
    }

    /** Runs the API [call] and gives its body. */
    suspend fun <T> callApi(
        call: suspend () -> Response<T>,
        invalidResultHandler: ((ApiException) -> Throwable)?
    ): Result<T> = execute(call, invalidResultHandler).map { it.body()!! }

    /** Runs the API [call] and gives its body; the invalid-result handler is optional here. */
    suspend fun <T> safeCall(
        call: suspend () -> Response<T>,
        invalidResultHandler: ((ApiException) -> Throwable)? = null
    ): Result<T> = callApi(call, invalidResultHandler)

    /** Runs [block] in one database transaction. */
    suspend fun <T> inTransaction(database: UployalDatabase, block: suspend () -> T): Result<T> =
        execute { database.withTransaction { block() } }

    /** Runs [block] only when [condition] holds; null otherwise. */
    suspend fun <T> executeIf(condition: suspend () -> Boolean, block: suspend () -> T): T? =
        if (condition()) block() else null

    suspend fun <T> dbQuery(block: suspend () -> T): T = block()
}
