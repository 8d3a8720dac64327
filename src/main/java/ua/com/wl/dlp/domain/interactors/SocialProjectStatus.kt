package ua.com.wl.dlp.domain.interactors

/** The status filter of social projects, by its wire value. */
enum class SocialProjectStatus(val value: String) {
    ACTIVE("active"),
    FINISHED_AND_FINISHED_MANUALLY("finished,finished_manually"),
}
