/*
 * Formats money amounts for display in a single currency chosen once per formatter instance. The
 * ISO code comes from the stored business info, or from the configurator when that is blank. It is
 * looked up in the companion table for a preferred symbol and locale, and as a java.util.Currency.
 * Everything is computed lazily on first use and then cached, so a code changed in the store later
 * is not picked up by this instance. formatAmount reconfigures one shared DecimalFormat on each
 * call before formatting, with a plain-string fallback if formatting throws.
 */
package ua.com.wl.utils

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.store.proto.BusinessDataStore

@Singleton
class CurrencyFormatter @Inject constructor(
    private val configurator: Configurator,
    private val businessDataStore: BusinessDataStore
) {
    
    /**
     * Pairs a display symbol with the locale whose currency pattern decides symbol placement and
     * separators; a null symbol defers to the Currency lookup in currencySymbol.
     */
    data class CurrencyInfo(
        val symbol: String?,
        val locale: Locale
    )
    
    // Business currency code, falling back to the configured default when blank
    private val isoCode: String by lazy {
        /**
         * Only a blank result from the store triggers the configurator lookup, so any non-blank
         * value is used as the code even if it is not a valid ISO code.
         */
        businessDataStore.businessInfo().getSymbol().ifBlank {
            configurator.getProperty("DLP_CURRENCY", "UAH")
        }
    }
    
    /**
     * Null when the code is not a known ISO 4217 currency, so the properties below must treat a
     * missing Currency as normal.
     */
    private val currencyInstance: Currency? by lazy {
        try {
            // Throws for unknown codes; catching Throwable turns that into null instead of failing
            // the lazy initialiser on each access.
            Currency.getInstance(isoCode)
        } catch (e: Throwable) {
            null
        }
    }
    
    private val currencyInfo: CurrencyInfo by lazy {
        // A code absent from the table, including a valid one such as "NGN", gets no preferred
        // symbol and the device default locale.
        currencyInfos.getOrDefault(isoCode, CurrencyInfo(null, Locale.getDefault()))
    }
    
    /**
     * Resolution order is table symbol, then the JDK symbol for the chosen locale, then a fixed
     * literal. For example, "USD" yields "$" from the table, "NGN" falls to Currency.getSymbol
     * under the default locale, and an invalid code such as "XYZ" reaches the literal.
     */
    val currencySymbol: String by lazy {
        currencyInfo.symbol 
            ?: currencyInstance?.getSymbol(currencyInfo.locale) 
            ?: "\u20b4"
    }
    
    private val numberFormat: DecimalFormat by lazy {
        // The locale fixes the pattern, so the symbol position and the decimal and grouping
        // separators come from currencyInfo.locale rather than the device locale.
        val format = NumberFormat.getCurrencyInstance(currencyInfo.locale) as DecimalFormat
        // Aligns the formatter's currency with the ISO code when it is valid; the symbol this sets
        // is replaced in every formatAmount call anyway.
        currencyInstance?.let { format.currency = it }
        format
    }
    
    /**
     * Each call resets precision, grouping and the symbol on the shared formatter, so no option
     * from an earlier call carries over.
     */
    fun formatAmount(
        amount: Double,
        precision: Int = 2,
        isRemoveDotZero: Boolean = false,
        withGroupingSeparator: Boolean = false,
        onlySymbol: Boolean = false,
        withCurrencySymbol: Boolean = !onlySymbol
    ): String {
        // A whole amount drops the fraction entirely when isRemoveDotZero is set. For example,
        // 12.0 gives precision 0 and prints "12", while 12.5 keeps the requested precision and
        // prints "12.50" with the default of 2.
        val prec = if (isRemoveDotZero && amount % 1 == 0.0) 0 else precision
        return try {
            numberFormat.apply {
                // Setting the maximum and minimum fraction digits to the same value forces exactly
                // prec digits. For example, 3.1 at precision 2 prints "3.10" and 3.456 prints
                // "3.46".
                maximumFractionDigits = prec
                minimumFractionDigits = prec
                // Grouping is off by default, so 1234567.0 prints without thousands separators
                // unless withGroupingSeparator is true.
                isGroupingUsed = withGroupingSeparator
                
                // DecimalFormat hands back a copy of its symbols, so edits to this object have no
                // effect until it is assigned back below.
                val symbols = decimalFormatSymbols
                // With onlySymbol true, or withCurrencySymbol false, the symbol becomes empty,
                // leaving just the locale-formatted number. Otherwise the resolved currencySymbol
                // replaces whatever Currency put there.
                symbols.currencySymbol = if (onlySymbol || !withCurrencySymbol) "" else currencySymbol
                // This write-back is what applies the edited symbol; without it, the formatter
                // keeps the symbol from the previous call or from initialisation.
                decimalFormatSymbols = symbols
            }.format(amount)
        } catch (e: Throwable) {
            // The fallback ignores precision, grouping and locale, and appends the symbol with no
            // separator. For example, 12.5 becomes "12.5" followed directly by currencySymbol, and
            // a whole amount keeps its ".0".
            amount.toString() + if (onlySymbol || !withCurrencySymbol) "" else currencySymbol
        }
    }
    
    /**
     * The table is built once per class load and shared by all instances; codes missing from it
     * fall back to the default locale and the JDK symbol.
     */
    companion object {
        // Preferred symbol and formatting locale per ISO 4217 currency code
        private val currencyInfos = mapOf(
            "AED" to CurrencyInfo("\u062f.\u0625", Locale("ar", "AE")),
            "ALL" to CurrencyInfo("L", Locale("sq", "AL")),
            "AMD" to CurrencyInfo("\u058f", Locale("hy", "AM")),
            "ANG" to CurrencyInfo("\u0192", Locale("nl", "CW")),
            "ARS" to CurrencyInfo("$", Locale("es", "AR")),
            "AUD" to CurrencyInfo("$", Locale("en", "AU")),
            "AWG" to CurrencyInfo("\u0192", Locale("nl", "AW")),
            "AZN" to CurrencyInfo("\u20bc", Locale("az", "AZ")),
            "BAM" to CurrencyInfo("KM", Locale("bs", "BA")),
            "BBD" to CurrencyInfo("$", Locale("en", "BB")),
            "BDT" to CurrencyInfo("\u09f3", Locale("bn", "BD")),
            "BGN" to CurrencyInfo("\u043b\u0432", Locale("bg", "BG")),
            "BHD" to CurrencyInfo(".\u062f.\u0628", Locale("ar", "BH")),
            "BIF" to CurrencyInfo("FBu", Locale("fr", "BI")),
            "BOB" to CurrencyInfo("Bs.", Locale("es", "BO")),
            "BRL" to CurrencyInfo("R$", Locale("pt", "BR")),
            "BSD" to CurrencyInfo("$", Locale("en", "BS")),
            "BTN" to CurrencyInfo("Nu.", Locale("dz", "BT")),
            "BWP" to CurrencyInfo("P", Locale("en", "BW")),
            "BZD" to CurrencyInfo("$", Locale("en", "BZ")),
            "CAD" to CurrencyInfo("$", Locale("en", "CA")),
            "CDF" to CurrencyInfo("FC", Locale("fr", "CD")),
            "CHF" to CurrencyInfo("CHF", Locale("de", "CH")),
            "CLP" to CurrencyInfo("$", Locale("es", "CL")),
            "CNY" to CurrencyInfo("\u00a5", Locale("zh", "CN")),
            "COP" to CurrencyInfo("$", Locale("es", "CO")),
            "CRC" to CurrencyInfo("\u20a1", Locale("es", "CR")),
            "CZK" to CurrencyInfo("K\u010d", Locale("cs", "CZ")),
            "DKK" to CurrencyInfo("kr", Locale("da", "DK")),
            "DOP" to CurrencyInfo("$", Locale("es", "DO")),
            "DZD" to CurrencyInfo("\u062f.\u062c", Locale("ar", "DZ")),
            "EGP" to CurrencyInfo("\u00a3", Locale("ar", "EG")),
            "EUR" to CurrencyInfo("\u20ac", Locale("en", "EU")),
            "GBP" to CurrencyInfo("\u00a3", Locale("en", "GB")),
            "GEL" to CurrencyInfo("\u20be", Locale("ka", "GE")),
            "HKD" to CurrencyInfo("$", Locale("zh", "HK")),
            "HRK" to CurrencyInfo("kn", Locale("hr", "HR")),
            "HTG" to CurrencyInfo("G", Locale("ht", "HT")),
            "HUF" to CurrencyInfo("Ft", Locale("hu", "HU")),
            "IDR" to CurrencyInfo("Rp", Locale("id", "ID")),
            "ILS" to CurrencyInfo("\u20aa", Locale("he", "IL")),
            "INR" to CurrencyInfo("\u20b9", Locale("hi", "IN")),
            "ISK" to CurrencyInfo("kr", Locale("is", "IS")),
            "JPY" to CurrencyInfo("\u00a5", Locale("ja", "JP")),
            "KMF" to CurrencyInfo("CF", Locale("fr", "KM")),
            "KRW" to CurrencyInfo("\u20a9", Locale("ko", "KR")),
            "KWD" to CurrencyInfo("\u062f.\u0643", Locale("ar", "KW")),
            "KYD" to CurrencyInfo("$", Locale("en", "KY")),
            "KZT" to CurrencyInfo("\u20b8", Locale("kk", "KZ")),
            "LAK" to CurrencyInfo("\u20ad", Locale("lo", "LA")),
            "LBP" to CurrencyInfo("\u0644.\u0644", Locale("ar", "LB")),
            "LKR" to CurrencyInfo("\u20a8", Locale("si", "LK")),
            "LRD" to CurrencyInfo("$", Locale("en", "LR")),
            "LSL" to CurrencyInfo("L", Locale("en", "LS")),
            "LYD" to CurrencyInfo("\u0644.\u062f", Locale("ar", "LY")),
            "MAD" to CurrencyInfo("\u062f.\u0645.", Locale("ar", "MA")),
            "MDL" to CurrencyInfo("L", Locale("ro", "MD")),
            "MGA" to CurrencyInfo("Ar", Locale("mg", "MG")),
            "MKD" to CurrencyInfo("\u0434\u0435\u043d", Locale("mk", "MK")),
            "MMK" to CurrencyInfo("K", Locale("my", "MM")),
            "MNT" to CurrencyInfo("\u20ae", Locale("mn", "MN")),
            "MOP" to CurrencyInfo("MOP$", Locale("zh", "MO")),
            "MRU" to CurrencyInfo("UM", Locale("ar", "MR")),
            "MUR" to CurrencyInfo("\u20a8", Locale("en", "MU")),
            "MVR" to CurrencyInfo("Rf", Locale("dv", "MV")),
            "MWK" to CurrencyInfo("MK", Locale("en", "MW")),
            "MXN" to CurrencyInfo("$", Locale("es", "MX")),
            "MYR" to CurrencyInfo("RM", Locale("ms", "MY")),
            "NOK" to CurrencyInfo("kr", Locale("no", "NO")),
            "NPR" to CurrencyInfo("\u20a8", Locale("ne", "NP")),
            "NZD" to CurrencyInfo("$", Locale("en", "NZ")),
            "PAB" to CurrencyInfo("B/.", Locale("es", "PA")),
            "PEN" to CurrencyInfo("S/", Locale("es", "PE")),
            "PGK" to CurrencyInfo("K", Locale("en", "PG")),
            "PHP" to CurrencyInfo("\u20b1", Locale("tl", "PH")),
            "PKR" to CurrencyInfo("\u20a8", Locale("ur", "PK")),
            "PLN" to CurrencyInfo("z\u0142", Locale("pl", "PL")),
            "PYG" to CurrencyInfo("\u20b2", Locale("es", "PY")),
            "QAR" to CurrencyInfo("\u0631.\u0642", Locale("ar", "QA")),
            "RON" to CurrencyInfo("lei", Locale("ro", "RO")),
            "RSD" to CurrencyInfo("\u0434\u0438\u043d", Locale("sr", "RS")),
            "RWF" to CurrencyInfo("FRw", Locale("rw", "RW")),
            "SAR" to CurrencyInfo("\u0631.\u0633", Locale("ar", "SA")),
            "SCR" to CurrencyInfo("\u20a8", Locale("en", "SC")),
            "SEK" to CurrencyInfo("kr", Locale("sv", "SE")),
            "SGD" to CurrencyInfo("$", Locale("en", "SG")),
            "SHP" to CurrencyInfo("\u00a3", Locale("en", "SH")),
            "SLE" to CurrencyInfo("Le", Locale("en", "SL")),
            "SRD" to CurrencyInfo("$", Locale("nl", "SR")),
            "SSP" to CurrencyInfo("\u00a3", Locale("en", "SS")),
            "STN" to CurrencyInfo("Db", Locale("pt", "ST")),
            "SYP" to CurrencyInfo("\u00a3", Locale("ar", "SY")),
            "SZL" to CurrencyInfo("E", Locale("en", "SZ")),
            "THB" to CurrencyInfo("\u0e3f", Locale("th", "TH")),
            "TJS" to CurrencyInfo("SM", Locale("tg", "TJ")),
            "TMT" to CurrencyInfo("m", Locale("tk", "TM")),
            "TND" to CurrencyInfo("\u062f.\u062a", Locale("ar", "TN")),
            "TOP" to CurrencyInfo("T$", Locale("to", "TO")),
            "TRY" to CurrencyInfo("\u20ba", Locale("tr", "TR")),
            "TTD" to CurrencyInfo("$", Locale("en", "TT")),
            "TVD" to CurrencyInfo("$", Locale("en", "TV")),
            "TWD" to CurrencyInfo("NT$", Locale("zh", "TW")),
            "TZS" to CurrencyInfo("TSh", Locale("sw", "TZ")),
            "UAH" to CurrencyInfo("\u20b4", Locale("uk", "UA")),
            "UGX" to CurrencyInfo("USh", Locale("en", "UG")),
            "USD" to CurrencyInfo("$", Locale("en", "US")),
            "UYU" to CurrencyInfo("$", Locale("es", "UY")),
            "UZS" to CurrencyInfo("\u0441\u045e\u043c", Locale("uz", "UZ")),
            "VES" to CurrencyInfo("Bs.", Locale("es", "VE")),
            "VND" to CurrencyInfo("\u20ab", Locale("vi", "VN")),
            "VUV" to CurrencyInfo("VT", Locale("bi", "VU")),
            "WST" to CurrencyInfo("WS$", Locale("sm", "WS")),
            "XAF" to CurrencyInfo("FCFA", Locale("fr", "CM")),
            "XCD" to CurrencyInfo("$", Locale("en", "AG")),
            "XOF" to CurrencyInfo("CFA", Locale("fr", "SN")),
            "XPF" to CurrencyInfo("\u20a3", Locale("fr", "PF")),
            "YER" to CurrencyInfo("\ufdfc", Locale("ar", "YE")),
            "ZAR" to CurrencyInfo("R", Locale("en", "ZA")),
            "ZMW" to CurrencyInfo("ZK", Locale("en", "ZM")),
            "ZWL" to CurrencyInfo("$", Locale("en", "ZW"))
        )
    }
}
