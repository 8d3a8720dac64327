package ua.com.wl.dlp.data.store.proto

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/** One DataStore per process for the file, whatever the number of WarnScheduleDataStore objects. */
private val Context.warnScheduleDataStore: DataStore<Preferences> by preferencesDataStore(name = "warn_schedule_data_store")

/**
 * Remembers the shops whose closed pre-order schedule the user was already warned about, so the
 * warning shows once per shop.
 */
class WarnScheduleDataStore(private val context: Context) {

    private val warnedShopsKey = stringSetPreferencesKey("warned_shop_ids")

    private val offerUpdatesKey = booleanPreferencesKey("offer_updates")

    /** Whether the current shop's offers are to be refreshed: raised when the current shop changes. */
    class OfferUpdates(val value: Boolean) {
        fun newValue(value: Boolean) = OfferUpdates(value)
    }

    val offerUpdates: Flow<OfferUpdates> =
        context.warnScheduleDataStore.data.map { OfferUpdates(it[offerUpdatesKey] == true) }

    /** Stores the flag that [transform] makes of the stored one. */
    suspend fun update(transform: OfferUpdates.() -> OfferUpdates) {
        context.warnScheduleDataStore.edit { preferences ->
            preferences[offerUpdatesKey] = OfferUpdates(preferences[offerUpdatesKey] == true).transform().value
        }
    }

    suspend fun shouldWarn(shopId: Long): Boolean =
        shopId.toString() !in context.warnScheduleDataStore.data.first()[warnedShopsKey].orEmpty()

    suspend fun markWarned(shopId: Long) {
        context.warnScheduleDataStore.edit { preferences ->
            preferences[warnedShopsKey] = preferences[warnedShopsKey].orEmpty() + shopId.toString()
        }
    }

    suspend fun clearDataStore() {
        context.warnScheduleDataStore.edit { it.clear() }
    }
}
