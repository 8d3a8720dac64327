/*
 * Thread statuses as the API sends them, mapped by Gson through each entry's SerializedName.
 */
package ua.com.wl.dlp.data.api.responses.embedded.thread

import com.google.gson.annotations.SerializedName

/**
 * Statuses of a thread.
 */
enum class ThreadStatus(val value: String) {
    /**
     * Each value string equals both its JSON name and its constant name, so value and name() give
     * the same text.
     */
    @SerializedName("OPENED") OPENED("OPENED"),
    @SerializedName("PROCESSING") PROCESSING("PROCESSING"),
    @SerializedName("RESOLVED") RESOLVED("RESOLVED"),
    @SerializedName("CLOSED_BY_CONSUMER") CLOSED_BY_CONSUMER("CLOSED_BY_CONSUMER");
}
