/*
 * Holds one row of the city filter list and whether it is selected.
 */
package ua.com.wl.presentation.screens.establishments.filter

data class CityFilterWrapper(
    val cityId: Long,
    val cityName: String,
    val selected: Boolean
)
