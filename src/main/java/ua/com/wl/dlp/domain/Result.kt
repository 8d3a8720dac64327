/*
 * Wraps an operation's outcome as Success or Failure and lets callers chain further steps, plain
 * or suspending, on it. Transforms run only on Success and hand a Failure on unchanged, while the
 * onX hooks run their block for side effects and return the same instance. Each step catches any
 * Exception thrown by its block and returns it as a Failure, so a throwing callback turns even a
 * Success into a Failure. A Throwable that is not an Exception still propagates.
 */
package ua.com.wl.dlp.domain

/** Outcome of an operation: either a [Success] holding a value or a [Failure] holding its cause. */
sealed class Result<out T : Any?> {

    /**
     * Rethrows the stored throwable for a Failure rather than returning null; getOrNull gives null
     * instead.
     */
    fun getOrThrow(): T? = when (this) {
        is Success -> value
        is Failure -> throw throwable
    }

    fun onFailure(function: (throwable: Throwable) -> Unit): Result<T> {
        try {
            if (this is Failure) function(throwable)
            return this
        } catch (ex: Exception) {
            return Failure(ex)
        }
    }

    fun getOrNull(): T? = when (this) {
        is Success -> value
        is Failure -> null
    }


    /**
     * The block's own Result is returned as it is, so a Failure the block returns passes through
     * untouched; only a thrown exception is wrapped here.
     */
    suspend fun <R : Any?> flatMapSuspend(
        function: suspend (T) -> Result<R>
    ): Result<R> {
        return when (this) {
            is Success -> try {
                function(value)
            } catch (ex: Exception) {
                Failure(ex)
            }

            is Failure -> this
        }
    }

    /**
     * Wraps whatever the block returns in Success, including null, since R may be nullable.
     */
    suspend fun <R : Any?> mapSuspend(function: suspend (T) -> R): Result<R> {
        return when (this) {
            is Success -> try {
                Success(function(this.value))
            } catch (ex: Exception) {
                Failure(ex)
            }

            is Failure -> this
        }
    }

    suspend fun onSuccessSuspend(function: suspend (value: T?) -> Unit): Result<T> {
        return try {
            if (this is Success) function(this.value)
            this
        } catch (ex: Exception) {
            Failure(ex)
        }
    }

    suspend fun onFailureSuspend(function: suspend (throwable: Throwable) -> Unit): Result<T> {
        return try {
            if (this is Failure) function(throwable)
            this
        } catch (ex: Exception) {
            Failure(ex)
        }
    }

    fun <R : Any?> map(transform: (T) -> R): Result<R> {
        return when (this) {
            is Success -> try {
                Success(transform(this.value))
            } catch (ex: Exception) {
                Failure(ex)
            }

            is Failure -> this
        }
    }

    fun onSuccess(function: (value: T?) -> Unit): Result<T> {
        return try {
            if (this is Success) function(this.value)
            this
        } catch (ex: Exception) {
            Failure(ex)
        }
    }


    /**
     * Runs for both outcomes and passes true only for Success. Inline, so the block may suspend
     * where the caller can (one overload, so a lambda no longer matches two).
     */
    inline fun onIsSuccess(function: (isSuccess: Boolean) -> Unit): Result<T> {
        return try {
            function(this is Success)
            this
        } catch (ex: Exception) {
            Failure(ex)
        }
    }

    data class Success<out T : Any?>(val value: T) : Result<T>()
    data class Failure(val throwable: Throwable) : Result<Nothing>()
}
