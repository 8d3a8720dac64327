package ua.com.wl.data.properties

/**
 * The kind of business the app is set up for (DLP_TEMPLATE): restaurants and cafes, or shops.
 */
enum class Template {
    HORECA, RETAIL
}
