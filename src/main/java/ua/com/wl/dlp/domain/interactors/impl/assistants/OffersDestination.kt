package ua.com.wl.dlp.domain.interactors.impl.assistants

/** Which list a page of offers is written for; IN_MEMORY writes to the in-memory database. */
enum class OffersDestination {
    RUBRIC,
    SEARCH,
    PROMOS,
    NOVELTIES,
    FAVOURITES,
    IN_MEMORY,
}
