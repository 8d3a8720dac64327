package ua.com.wl.dlp.domain.interactors.impl.assistants

import ua.com.wl.dlp.data.db.UployalDatabase

/**
 * Writes the orders that the API answers with into the database; its process functions are the
 * OrdersAssistantProcess* extensions beside it.
 */
internal class OrdersAssistant(val database: UployalDatabase)
