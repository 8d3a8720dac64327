/*
 * Stores the auth and refresh token strings in a Preferences DataStore named by DATA_STORE_AUTH.
 * The setters and getters wrap the suspending DataStore calls in runBlocking on Dispatchers.IO, so
 * callers outside coroutines block until each write or read finishes. Each getter takes the first
 * value of a flow mapped from the store's data, while clearDataStore is the only suspend method
 * and removes both keys.
 */
package ua.com.wl.dlp.data.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

class AuthDataStore(private val context: Context) {

    private val authTokenKey = stringPreferencesKey("auth_token")
    private val refreshTokenKey = stringPreferencesKey("refresh_token")
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = DATA_STORE_AUTH)
    private val authTokenFlow = context.dataStore.data.map { preferences -> preferences[authTokenKey] }
    private val refreshTokenFlow = context.dataStore.data.map { preferences -> preferences[refreshTokenKey] }

    /**
     * A null value leaves any stored token unchanged instead of removing it, so only
     * clearDataStore erases a token.
     */
    fun setAuthToken(value: String?) {
        runBlocking(Dispatchers.IO) {
            context.dataStore.edit { preferences ->
                value?.let { preferences[authTokenKey] = it }
            }
        }
    }

    /**
     * Yields null when no auth token has been written and blocks the calling thread until the
     * store emits its first value.
     */
    fun getAuthToken() = runBlocking(Dispatchers.IO) {
        authTokenFlow.first()
    }

    fun setRefreshToken(value: String?) {
        runBlocking(Dispatchers.IO) {
            context.dataStore.edit { preferences ->
                value?.let { preferences[refreshTokenKey] = it }
            }
        }
    }

    fun getRefreshToken() = runBlocking(Dispatchers.IO) {
        refreshTokenFlow.first()
    }

    suspend fun clearDataStore() {
        context.dataStore.edit {
            it.clear()
        }
    }

    companion object {
        private const val DATA_STORE_AUTH = "auth_data_store"
    }
}
