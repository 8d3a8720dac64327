package ua.com.wl.dlp.data.db.entities.embedded.consumer.profile

/**
 * Stored by constant name.
 */
enum class Gender {
    MALE,
    FEMALE
}
