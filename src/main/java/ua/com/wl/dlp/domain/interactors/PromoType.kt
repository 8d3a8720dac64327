package ua.com.wl.dlp.domain.interactors

/** Promotion types by their wire values; a name joining two kinds sends both, comma-separated. */
enum class PromoType(val value: String) {
    OFFER_DISCOUNT_AND_PRODUCT_DISCOUNT("offer_discount,product_discount"),
    OFFER_CASH_BACK_AND_PRODUCT_CASH_BACK("offer_cash_back,product_cash_back"),
    RECEIPT_DISCOUNT("receipt_discount"),
    RECEIPT_CASH_BACK("receipt_cash_back"),
    CATEGORY_DISCOUNT_AND_CATEGORY_TREE_DISCOUNT("category_discount,category_tree_discount"),
    CATEGORY_CASH_BACK_AND_CATEGORY_TREE_CASH_BACK("category_cash_back,category_tree_cash_back"),
}
