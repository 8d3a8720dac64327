package ua.com.wl.dlp.data.store.proto

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/** One DataStore per process for the file, whatever the number of PagingKeysDataStore objects. */
private val Context.pagingKeysDataStore: DataStore<PagingKeysPrefs> by dataStore(
    fileName = "paging_keys_data_store.pb",
    serializer = PagingKeysSerializer
)

/**
 * Keeps the next page of each remote-mediated list ("paging_keys_data_store.pb"). Reads and writes
 * block the caller until done.
 */
class PagingKeysDataStore(
    private val context: Context
) {

    fun getPrefs(): PagingKeysPrefs = runBlocking(Dispatchers.IO) {
        context.pagingKeysDataStore.data.first()
    }

    fun savePrefs(prefs: PagingKeysPrefs) {
        runBlocking(Dispatchers.IO) {
            context.pagingKeysDataStore.updateData { prefs }
        }
    }

    /** The same as getPrefs. */
    fun readKeys(): PagingKeysPrefs = getPrefs()

    /** The same as savePrefs. */
    fun writeKeys(prefs: PagingKeysPrefs) = savePrefs(prefs)

    suspend fun clearDataStore() {
        context.pagingKeysDataStore.updateData { it.toBuilder().clear().build() }
    }
}

/**
 * The next page of a rubric's offers; 0 when none is kept.
 */
fun PagingKeysPrefs.getOffersNextKey(rubricId: Long): Int = getOffersNextKeysOrDefault(rubricId, 0)
