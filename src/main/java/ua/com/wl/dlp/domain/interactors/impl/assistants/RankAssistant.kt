package ua.com.wl.dlp.domain.interactors.impl.assistants

import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.domain.interactors.events.ConsumerEvents

/**
 * Stores the consumer's rank and its story and tells [eventListener] about rank changes; its
 * process function is the RankAssistantProcessRankResponse extension beside it.
 */
internal class RankAssistant(
    val database: UployalDatabase,
    val eventListener: suspend (ConsumerEvents) -> Unit
)
