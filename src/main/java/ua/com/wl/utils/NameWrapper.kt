/*
 * Value-equal holder for three nullable name parts.
 */
package ua.com.wl.utils

data class NameWrapper(val firstName: String?, val patronymic: String?, val familyName: String?)
