package ua.com.wl.dlp.data.db.entities.embedded.promotion

import com.google.gson.annotations.SerializedName

/**
 * The kinds of promotion that count as a discount; any other kind (a cash back) reads as null.
 */
enum class PromotionType {
    @SerializedName("offer_discount")
    OFFER_DISCOUNT,
    @SerializedName("product_discount")
    PRODUCT_DISCOUNT,
    @SerializedName("receipt_discount")
    RECEIPT_DISCOUNT,
    @SerializedName("category_discount")
    CATEGORY_DISCOUNT,
    @SerializedName("category_tree_discount")
    CATEGORY_TREE_DISCOUNT
}
