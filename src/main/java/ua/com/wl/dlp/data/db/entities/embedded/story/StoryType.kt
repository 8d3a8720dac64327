/*
 * Story kinds, stored by value; StoriesDao_Impl maps the type column back by matching value and
 * throws when none matches.
 */
package ua.com.wl.dlp.data.db.entities.embedded.story

/**
 * Stored by [value].
 */
enum class StoryType(val value: String) {
    HAPPY_BIRTHDAY("happy_birthday"),
    NEW_RANK("new_rank"),
    YOUR_FRIEND_IS_WITH_YOU("your_friend_is_with_you"),
    WELCOME_TO_APP("welcome_to_app"),
    NO_QR_CODES("no_qr_codes"),
    RECAP("recap"),
    SAVE_WITH_MONO("save_with_mono")
}
