package ua.com.wl.presentation.screens.establishments.filter

/**
 * One row of the city list; id -1 is the all-cities header.
 */
data class CityFilterWrapper(
    val id: Long,
    val name: String,
    val isSelected: Boolean
)
