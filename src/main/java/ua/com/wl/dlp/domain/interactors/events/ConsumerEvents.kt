package ua.com.wl.dlp.domain.interactors.events

/** Events about the consumer. */
sealed class ConsumerEvents : GeneralEvent() {
    sealed class RanksEvent : ConsumerEvents() {
        /** The consumer has no rank any more. */
        object NoRankEvent : RanksEvent()
        /** The consumer got the rank [rankId]. */
        data class RankEvent(val rankId: Long?) : RanksEvent()
    }
}
