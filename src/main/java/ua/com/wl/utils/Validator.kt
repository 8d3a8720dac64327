/*
 * Holds the phone regex for the configured country, which defaults to UKRAINE, and a loose email
 * pattern.
 */
package ua.com.wl.utils

import ua.com.wl.data.properties.Configurator
import ua.com.wl.data.properties.Country

class Validator(configurator: Configurator) {
    /**
     * valueOf throws if the property does not name a Country constant.
     */
    val regex = Country.valueOf(configurator.getProperty("DLP_COUNTRY", "UKRAINE")).regex
    val emailRegex = "^(.+)@(.+)$"
}
