/*
 * Reads a shop id and table code from a menu deep link.
 */
package ua.com.wl.dlp.utils

import android.net.Uri

object DeepLinksUtil {

    fun parseTableCode(url: String?): DeepLink.TableCode? {
        if (url == null) {
            return null
        }

        val uri = Uri.parse(url)

        // Expected path: /shops/(shopId)/menu/..., table code in the "table_number" query parameter

        return if (uri.pathSegments.contains("shops") && uri.pathSegments.contains("menu")) {
            // The shop id is taken from the second path segment. For example,
            // "/shops/42/menu?table_number=7" gives segments shops, 42 and menu, which produces
            // TableCode(42, "7").
            val shopId = uri.pathSegments.getOrNull(1)?.toLongOrNull()

            if (shopId != null) {
                // A link with no table_number parameter gives null, even when the shop id is
                // valid.
                uri.getQueryParameter("table_number")?.let { tableCode ->
                    DeepLink.TableCode(shopId, tableCode)
                }
            } else {
                null
            }
        } else {
            null
        }
    }
}
