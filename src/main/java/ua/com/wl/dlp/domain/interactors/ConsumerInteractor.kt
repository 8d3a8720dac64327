package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingConfig
import androidx.paging.PagingData

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

import ua.com.wl.dlp.data.api.requests.consumer.profile.ProfileRequest
import ua.com.wl.dlp.data.api.requests.consumer.referral.InviteRequest
import ua.com.wl.dlp.data.api.responses.BaseResponse
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.consumer.profile.QrCodeResponse
import ua.com.wl.dlp.data.api.responses.consumer.referral.ConsumerReferralsResponse
import ua.com.wl.dlp.data.api.responses.consumer.referral.InviteResponse
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.dlp.data.api.responses.consumer.profile.ProfileResponse
import ua.com.wl.dlp.data.api.responses.consumer.rank.RankResponse
import ua.com.wl.dlp.data.db.entities.consumer.rank.Rank
import ua.com.wl.dlp.data.api.responses.recap.RecapResponse
import ua.com.wl.dlp.data.db.entities.story.Story
import ua.com.wl.dlp.data.store.proto.BusinessInfoPrefs
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.events.GeneralEvent
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsConsumer

/**
 * The signed-in consumer: the profile is fetched from the API and cached in the database, which
 * the observers read. The scope must be supplied through bindScope; its lifetime is the caller's.
 */
interface ConsumerInteractor : EventsConsumer<GeneralEvent> {

    fun bindScope(consumerScope: CoroutineScope)

    /**
     * Uses the device locale's ISO language code, for example "en" for an English locale.
     */
    suspend fun setDefaultLanguage() = setLanguage(Locale.getDefault().language)
    suspend fun setLanguage(language: String): Result<Unit>
    /** Sends the app's version [appVersion] with the device info. */
    suspend fun setPhone(appVersion: String?): Result<Unit>
    /** Sends the push token with the device info, then refreshes the profile as [loadSettings] does. */
    suspend fun setPushToken(token: String): Result<Profile>

    /** The cached profile; null when none is stored. */
    suspend fun getProfile(): Result<Profile?>
    /** Fetches the profile, caches it and its rank, and publishes the balance and rank changes. */
    suspend fun refreshProfile(): Result<Profile>
    /** Fetches and stores the business's settings (BusinessDataStore), then refreshes the profile. */
    suspend fun loadSettings(): Result<Profile>
    /** Sends only the fields set in the request; the answer is cached. */
    suspend fun saveProfile(request: ProfileRequest): Result<ProfileResponse>
    /** The consumer's QR code. */
    suspend fun refreshConsumer(): Result<QrCodeResponse>
    /** A page of the consumer's referrals. */
    /** The program's ranks, flagged for the signed-in consumer, in [language]. */
    suspend fun getRanks(language: String): Result<List<RankResponse>>

    suspend fun loadBalanceHistory(page: Int, pageSize: Int): Result<PagedResponse<ConsumerReferralsResponse>>
    suspend fun sendInvite(inviteRequest: InviteRequest): Result<InviteResponse>

    /** Sends a message to the business with the consumer's phone ([name] field) and email. */
    suspend fun sendFeedback(email: String, name: String, message: String, buildConfigName: String): Result<BaseResponse>

    fun observeProfile(): Flow<Profile?>
    /** The cached rank; null while none is stored. */
    fun observeBalance(): Flow<Rank?>
    /** The same as observeProfile. */
    fun observeSettings(): Flow<Profile?>
    /** The stored settings of the business (BusinessDataStore). */
    fun observeBusinessInfo(): Flow<BusinessInfoPrefs>

    /** The stored stories; each collection first stores the consumer's recap as its story ([refreshRecap]). */
    fun observeStories(): Flow<List<Story>>
    /** The stored story whose StoryType value is [type]; null while none is stored. */
    fun observeStory(type: String?): Flow<Story?>
    /** Stores the segment of the story of [type] last shown and whether it was seen to the end. */
    suspend fun updateStory(type: String?, currentSegment: Int, reviewed: Boolean)
    /** Fetches the consumer's recap and stores it as the recap story. */
    suspend fun refreshRecap(): Result<RecapResponse>

    fun getBalanceHistoryPaged(
            page: Int,
            size: Int,
            config: PagingConfig
    ): Flow<PagingData<ConsumerReferralsResponse>>
}
