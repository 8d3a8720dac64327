package ua.com.wl.dlp.domain.exceptions.api.auth

import ua.com.wl.dlp.domain.exceptions.api.ApiException

/**
 * A failed sign-in, sign-up or code check; the message holds the server's error code.
 */
class AuthException(
    message: String?,
    cause: Throwable?
) : ApiException(message, cause)
