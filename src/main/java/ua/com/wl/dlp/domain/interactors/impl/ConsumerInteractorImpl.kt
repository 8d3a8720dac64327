/*
 * Handles the consumer's profile, device info, business settings, referrals, stories and feedback
 * over ConsumerApiV1, ConsumerApiV2 and AuthApiV2, caching the answers in Room and
 * BusinessDataStore. Every profile answer passes through cacheProfile. There BalanceAssistant and
 * RankAssistant compare the answer with stored data and publish balance and rank events to the
 * private EventsPublisher, which consume hands on. The observe methods read the database or the
 * data store, so they emit again whenever these calls write.
 */
package ua.com.wl.dlp.domain.interactors.impl

import android.content.Context
import android.os.Build
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.room.withTransaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import ua.com.wl.dlp.data.api.AuthApiV2
import ua.com.wl.dlp.data.api.ConsumerApiV1
import ua.com.wl.dlp.data.api.ConsumerApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.api.requests.auth.DeviceInfoRequest
import ua.com.wl.dlp.data.api.requests.consumer.profile.ProfileRequest
import ua.com.wl.dlp.data.api.requests.consumer.referral.InviteRequest
import ua.com.wl.dlp.data.api.responses.consumer.feedback.FeedbackResponse
import ua.com.wl.dlp.data.api.responses.consumer.info.toBusinessInfoPrefs
import ua.com.wl.dlp.data.api.responses.consumer.profile.ProfileResponse
import ua.com.wl.dlp.data.api.responses.consumer.profile.toProfile
import ua.com.wl.dlp.data.api.responses.embedded.consumer.rank.toRankSelectionCriteria
import ua.com.wl.dlp.data.api.responses.embedded.history.transactions.BalanceChangeResponse
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.dlp.data.db.entities.embedded.consumer.rank.RankSelectionCriteria
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.events.GeneralEvent
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsHandler
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsPublisher
import ua.com.wl.dlp.domain.interactors.impl.assistants.BalanceAssistant
import ua.com.wl.dlp.domain.interactors.impl.assistants.RankAssistant
import ua.com.wl.dlp.domain.interactors.impl.assistants.processRankResponse
import ua.com.wl.dlp.domain.pagination.paging_sources.consumer.ConsumerReferralsPagingSource

class ConsumerInteractorImpl(
    errorsMapper: ErrorsMapper,
    private val context: Context,
    private val consumerApiV1: ConsumerApiV1,
    private val consumerApiV2: ConsumerApiV2,
    private val authApi: AuthApiV2,
    internal val database: UployalDatabase,
    private val businessDataStore: BusinessDataStore
) : UseCase(errorsMapper), ConsumerInteractor {

    private val events = EventsPublisher<GeneralEvent>()

    /**
     * Both assistants publish through the same publisher, so a single collector of consume
     * receives balance and rank events in the order they were published.
     */
    private val balanceAssistant = BalanceAssistant(database) { events.publish(it) }

    private val rankAssistant = RankAssistant(database) { events.publish(it) }

    /**
     * Stays null until bindScope sets it.
     */
    private var consumerScope: CoroutineScope? = null

    override suspend fun consume(handler: EventsHandler<GeneralEvent>) = events.consume(handler)

    override fun bindScope(consumerScope: CoroutineScope) {
        this.consumerScope = consumerScope
    }

    /**
     * Each device-info update sends a DeviceInfoRequest with exactly one field set; the other
     * fields keep the request's defaults. Only success or failure is returned.
     */
    override suspend fun setLanguage(language: String) =
        callApi({ authApi.updateDeviceInfo(DeviceInfoRequest(language = language)) }, null).map { }

    /**
     * Sends the app version, despite the method name.
     */
    override suspend fun setPhone(appVersion: String?) =
        callApi({ authApi.updateDeviceInfo(DeviceInfoRequest(appVersion = appVersion)) }, null).map { }

    /**
     * After the push token is accepted, the profile is reloaded and cached. The reload's Result
     * becomes this call's result, so a failed reload fails the whole call.
     */
    override suspend fun setPushToken(token: String) =
        callApi({ authApi.updateDeviceInfo(DeviceInfoRequest(pushToken = token)) }, null)
            .flatMapSuspend { refreshProfile() }

    /**
     * Reads only the stored profile; the result is null when none is stored.
     */
    override suspend fun getProfile(): Result<Profile?> = execute { database.getConsumerDao().getProfile() }

    override suspend fun refreshProfile() =
        callApi({ consumerApiV2.getProfile() }, null).mapSuspend { cacheProfile(it.payload) }

    /** Stores the business's settings (a failed fetch keeps the stored ones), then refreshes the profile. */
    override suspend fun loadSettings(): Result<Profile> {
        // The settings Result matters only on success; on failure nothing is saved and the flow
        // goes on.
        callApi({ consumerApiV2.getBusinessInfo() }, null)
            .onSuccess { businessDataStore.saveBusinessInfo(it!!.payload.toBusinessInfoPrefs()) }
        // The returned Result is that of the profile refresh alone.
        return refreshProfile()
    }

    /**
     * The updated profile goes through cacheProfile, which publishes balance and rank changes, and
     * the raw answer is returned.
     */
    override suspend fun saveProfile(request: ProfileRequest) =
        callApi({ consumerApiV2.updateProfile(request) }, null).mapSuspend { cacheProfile(it.payload); it.payload }

    override suspend fun refreshConsumer() =
        callApi({ consumerApiV2.getQrCode() }, null).map { it.payload }

    /**
     * The answer's items list is returned rather than a payload field.
     */
    override suspend fun getRanks(language: String) =
        callApi({ consumerApiV2.getRanks(language) }, null).map { it.items }

    override suspend fun loadBalanceHistory(page: Int, pageSize: Int) =
        callApi({ consumerApiV2.getReferrals(page, pageSize) }, null).map { it.payload }

    override suspend fun sendInvite(inviteRequest: InviteRequest) =
        callApi({ consumerApiV2.referLead(inviteRequest) }, null).map { it.payload }

    /**
     * The device line reads as "<manufacturer> <model>, Android <release>" from Build. The callApi
     * Result is returned without mapping.
     */
    override suspend fun sendFeedback(email: String, name: String, message: String, buildConfigName: String) =
        callApi({ consumerApiV1.sendFeedback(FeedbackResponse(email, name, message, buildConfigName, "${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE}")) }, null)

    override fun observeProfile() = database.getConsumerDao().observeProfile()

    override fun observeSettings() = observeProfile()

    override fun observeBusinessInfo() = businessDataStore.businessInfoFlow()

    override fun observeBalance() = database.getConsumerDao().observeRank()

    /**
     * Each new collector triggers refreshRecap before the stored stories are emitted. Its Result
     * is discarded, and a stored recap reaches the flow through the database write.
     */
    override fun observeStories() = database.getStoriesDao().observeStories().onStart { refreshRecap() }

    /**
     * Emits the first story whose type value equals type, or null when none matches. It emits
     * again on any change to stories.
     */
    override fun observeStory(type: String?) =
        database.getStoriesDao().observeStories().map { stories -> stories.firstOrNull { it.type.value == type } }

    override suspend fun updateStory(type: String?, currentSegment: Int, reviewed: Boolean) {
        // A null type or an unknown story makes this a no-op.
        val story = type?.let { database.getStoriesDao().getStoryByType(it) } ?: return
        // Only the segment and the reviewed flag change; copy keeps every other stored value.
        database.getStoriesDao().insertStory(story.copy(currentSegment = currentSegment, reviewed = reviewed))
    }

    /**
     * The recap is written as a story, which also refreshes observeStories, and the answer is
     * returned.
     */
    override suspend fun refreshRecap() =
        callApi({ consumerApiV1.getRecap() }, null).mapSuspend { upsertRecapStory(it.payload); it.payload }

    override fun getBalanceHistoryPaged(page: Int, size: Int, config: PagingConfig) =
        Pager(config, initialKey = size) { ConsumerReferralsPagingSource(page, this) }.flow

    /**
     * Publishes the balance changes against the stored profile, then stores the answer and its rank.
     */
    private suspend fun cacheProfile(response: ProfileResponse): Profile {
        val profile = response.toProfile()
        // The balance comparison runs inside the transaction before the insert, so it sees the
        // previously stored profile. Events already published are not taken back if the
        // transaction rolls back.
        database.withTransaction {
            balanceAssistant.processBalanceChangeResponse(
                BalanceChangeResponse(response.moneyBalance, response.bonusesBalance)
            )
            database.getConsumerDao().insertProfile(profile)
        }
        // The rank is processed after the transaction commits. A null rank is handed on with a
        // default RankSelectionCriteria.
        rankAssistant.processRankResponse(
            response.rank,
            response.rank?.toRankSelectionCriteria() ?: RankSelectionCriteria()
        )
        // Returns the converted answer, not a fresh read of the database.
        return profile
    }
}
