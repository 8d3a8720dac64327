package ua.com.wl.dlp.domain.interactors

import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import java.util.Locale

import kotlinx.coroutines.flow.Flow

import ua.com.wl.dlp.data.api.requests.consumer.profile.ProfileRequest
import ua.com.wl.dlp.data.api.requests.consumer.referral.InviteRequest
import ua.com.wl.dlp.domain.interactors.events.GeneralEvent
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsConsumer

/**
 * The scope must be supplied through bindScope; its lifetime is the caller's.
 */
interface ConsumerInteractor : EventsConsumer<GeneralEvent> {

    fun bindScope(consumerScope: CloseableCoroutineScope)

    /**
     * Uses the device locale's ISO language code, for example "en" for an English locale.
     */
    suspend fun setDefaultLanguage() = setLanguage(Locale.getDefault().language)
    suspend fun deleteAccount(): Any
    /**
     * Each field is nullable, so callers can send only the fields they change.
     */
    suspend fun updateProfile(
            firstName: String?,
            lastName: String?,
            middleName: String?,
            email: String?
    ): Any

    suspend fun loadBalanceHistory(page: Int, size: Int): Any
    suspend fun saveProfile(request: ProfileRequest): Any
    suspend fun refreshProfile(): Any
    suspend fun refreshConsumer(): Any
    suspend fun setPhone(phone: String): Any
    suspend fun setCountry(country: String): Any
    suspend fun loadSettings(): Any
    suspend fun setLanguage(language: String): Any
    /**
     * The deleteAvatar flag travels alongside the uri and size.
     */
    suspend fun updateAvatar(avatarUri: String, avatarSize: Int, deleteAvatar: Boolean): Any
    suspend fun sendInvite(inviteRequest: InviteRequest) : Any

    /**
     * Unlike observeProfile, this is keyed by a nullable login.
     */
    fun observeLocalProfile(login: String?): Flow<*>
    fun observeProfile(): Flow<*>
    fun observeConsumer(): Flow<*>
    fun observeBalance(): Flow<*>
    fun observeSettings(): Flow<*>

    fun getBalanceHistoryPaged(
            page: Int,
            size: Int,
            config: PagingConfig
    ): Flow<PagingData<*>>

}
