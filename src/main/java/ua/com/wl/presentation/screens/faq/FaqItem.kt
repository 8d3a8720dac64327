/*
 * Gson-mapped FAQ entry whose id and tag may be null, while title and description are declared
 * non-null.
 */
package ua.com.wl.presentation.screens.faq

import com.google.gson.annotations.SerializedName

data class FaqItem(
    @SerializedName("id")
    val id: Int?,

    @SerializedName("tag")
    val tag: FaqTag?,

    @SerializedName("title")
    val title: String,

    @SerializedName("description")
    val description: String
)
