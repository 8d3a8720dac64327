/*
 * Defines, for each supported country, a phone input mask, a regex that validates the formatted
 * number and a two-letter country code. Each regex mirrors its mask's layout, with one \d per mask
 * digit.
 */
package ua.com.wl.data.properties

enum class Country(val mask: String, val regex: String, val code: String) {
    /**
     * "+38(050)123-45-67" matches: the fixed 0 in the mask plus two bracketed digits give the
     * regex's \d{3}.
     */
    UKRAINE(
        mask = "+38(0[00])[000]-[00]-[00]",
        regex = "\\+38\\(\\d{3}\\)\\d{3}-\\d{2}-\\d{2}",
        code = "UA"
    ),
    /**
     * The first two patterns have no ^ or $ anchors, so whether they must cover the whole string
     * depends on the matching call the caller uses.
     */
    POLAND(
        mask = "+48 [000] [000] [000]",
        regex = "\\+48\\ \\d{3}\\ \\d{3} \\d{3}",
        code = "PL"
    ),
    BULGARIA(
        mask = "+359 [00] [000] [0000]",
        regex = "^\\+359\\s\\d{2}\\s\\d{3}\\s\\d{4}$",
        code = "BG"
    ),
    USA(
        mask = "+1 ([000]) [000]-[0000]",
        regex = "^\\+1\\s\\(\\d{3}\\)\\s\\d{3}-\\d{4}$",
        code = "US"
    ),
    CZECH(
        mask = "+420 [000] [000] [000]",
        regex = "^\\+420\\s\\d{3}\\s\\d{3}\\s\\d{3}$",
        code = "CZ"
    ),
    ALBANIA(
        mask = "+355 [00] [000] [0000]",
        regex = "^\\+355\\s\\d{2}\\s\\d{3}\\s\\d{4}$",
        code = "AL"
    ),
    AZERBAIJAN(
        mask = "+994 [00] [000] [00] [00]",
        regex = "^\\+994\\s\\d{2}\\s\\d{3}\\s\\d{2}\\s\\d{2}$",
        code = "AZ"
    ),
    MEXICO(
        mask = "+52 [00] [0000] [0000]",
        regex = "^\\+52\\s\\d{2}\\s\\d{4}\\s\\d{4}$",
        code = "MX"
    ),
    GEORGIA(
        mask = "+995 [000] [00] [00] [00]",
        regex = "^\\+995\\s\\d{3}\\s\\d{2}\\s\\d{2}\\s\\d{2}$",
        code = "GE"
    );
}
