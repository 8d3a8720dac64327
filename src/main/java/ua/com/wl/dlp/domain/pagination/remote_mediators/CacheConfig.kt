/*
 * Read by AbsRemoteMediator; the default of false makes it skip the database check.
 */
package ua.com.wl.dlp.domain.pagination.remote_mediators

data class CacheConfig(
    val useDbCache: Boolean = false,
)
