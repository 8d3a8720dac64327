/*
 * Maps each supported pre-order version to its exact version string.
 */
package ua.com.wl.dlp.data.db.entities.embedded.shop.permissions

enum class PreOrderVersion(val version: String) {
    V2("2"),
    V2_1("2.1"),
}
