/*
 * Loads app settings once, at construction, from the configurations.properties asset into a shared
 * Properties object, and exposes typed getters over it. Each getter falls back to a default, so a
 * missing asset leaves every lookup returning its default. String lookups go through getProperty2,
 * while long and boolean lookups cast the raw value and fall back when that throws.
 */
package ua.com.wl.data.properties

import android.content.Context
import android.text.format.DateFormat
import java.util.Properties

class Configurator(private val context: Context) {

    companion object

    val properties = Properties()

    init {
        // Any failure is swallowed, leaving properties empty.
        try { context.assets.open("configurations.properties").use { properties.load(it) } } catch (e: Exception) {}
    }

    fun getAuthResendSmsIntervalSeconds() =
        try {
            (properties["DLP_AUTH_RESEND_SMS_INTERVAL_SECONDS"] as String).toLong()
        } catch (e: Exception) {
            // This is used when the key is absent (the cast of null throws) or the value is not a
            // whole number, e.g. "30s".
            30L
        }

    fun getProperty2(key: String, defaultValue: String): String = properties.getProperty(key, defaultValue)
    fun getProperty(key: String, defaultValue: String): String = getProperty2(key, defaultValue)
    fun getString(key: String, defaultValue: String): String = getProperty2(key, defaultValue)

    /**
     * Enum valueOf is case-sensitive and throws for any name that matches no Template constant.
     */
    fun getTemplate() = Template.valueOf(getProperty2("DLP_TEMPLATE", "UNKNOWN"))
    fun isUseRuLocale() = getBoolean("DLP_USE_RU_LOCALE", false)
    fun isTwelveHourFormat() = DateFormat.is24HourFormat(context).not()
    fun isPendingShopAllowed() = getBoolean("DLP_IS_PENDING_SHOP_ALLOWED", false)
    /** The chain of a single-chain app (DLP_CHAIN_ID); null when unset or not a number. */
    fun chainId(): Long? = getProperty2("DLP_CHAIN_ID", "").toLongOrNull()

    /**
     * An absent key makes the cast throw, giving the default; toBoolean is true only for "true" in
     * any case, so "yes" gives false.
     */
    fun getBoolean(key: String, defaultValue: Boolean) = try {
        properties[key] as String
    } catch (e: Exception) {
        defaultValue.toString()
    }.toBoolean()

    /**
     * A null or blank argument falls back to DLP_BARCODE_FORMAT, then "QR"; an unknown name makes
     * valueOf throw.
     */
    fun getBarcodeFormat(barcodeFormat: String?) =
        BarcodeFormat.valueOf(if (barcodeFormat == null || barcodeFormat.isBlank()) getProperty2("DLP_BARCODE_FORMAT", "QR") else barcodeFormat)

    enum class ProjectName {
        LVIV_CROISSANTS, YAMI, SUSHI_BANG, EDES, UNKNOWN;
    }

    enum class BarcodeFormat {
        QR, EAN8, EAN13, CODE128;

        fun toZxingFormat() = when (this) {
            QR -> com.google.zxing.BarcodeFormat.QR_CODE
            EAN8 -> com.google.zxing.BarcodeFormat.EAN_8
            EAN13 -> com.google.zxing.BarcodeFormat.EAN_13
            CODE128 -> com.google.zxing.BarcodeFormat.CODE_128
        }
    }
}
