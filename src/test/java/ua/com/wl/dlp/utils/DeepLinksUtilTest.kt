/*
 * Checks that a table link yields its shop id (a number) and table (a string), and that any link
 * missing either of them, or a null link, yields null.
 */
package ua.com.wl.dlp.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import ua.com.wl.AppTestRunner

@RunWith(AppTestRunner::class)
class DeepLinksUtilTest {

    @Test
    fun tableLinksGiveTheShopAndTable() {
        // The shop comes from the number after "shops" and the table from the table_number query
        // value. A missing table, a non-numeric shop, a path outside shops and null all give null.
        assertEquals(DeepLink.TableCode(42, "7"), DeepLinksUtil.parseTableCode("https://example.test/shops/42/menu?table_number=7"))
        assertNull(DeepLinksUtil.parseTableCode("https://example.test/shops/42/menu"))
        assertNull(DeepLinksUtil.parseTableCode("https://example.test/shops/abc/menu?table_number=7"))
        assertNull(DeepLinksUtil.parseTableCode("https://example.test/news/42?table_number=7"))
        assertNull(DeepLinksUtil.parseTableCode(null))
    }
}
