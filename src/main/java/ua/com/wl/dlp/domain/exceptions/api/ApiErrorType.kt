package ua.com.wl.dlp.domain.exceptions.api

/**
 * What kind of failure an API call met, as told by mapErrorType.
 */
enum class ApiErrorType {
    SSL_CERTIFICATE,
    NETWORK_CONNECTION,
    RESPONSE_PARSING,
    PAGE_NOT_FOUND,
    INTERNAL_SERVER_ERROR,
    SERVER_UNREACHABLE
}
