/*
 * Looks up the stored profile's city in the API's paged city list. loadCities fetches one page and
 * unwraps its payload. publishNativeCity reads the profile's cityId from the database and then
 * asks for pages of 100, starting at page 1, until an item's id matches or no next page is left.
 */
package ua.com.wl.dlp.domain.interactors.internal.impl

import ua.com.wl.dlp.data.api.ShopsApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.api.responses.shop.city.toCity
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.db.entities.shop.City
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.interactors.CityInteractor

class CitiesInteractorImpl(
    errorsMapper: ErrorsMapper,
    private val shopsApi: ShopsApiV2,
    private val database: UployalDatabase
) : UseCase(errorsMapper), CityInteractor {

    /** A page of the cities whose name matches [query]; the API knows no filter flag. */
    suspend fun loadCities(page: Int, pageSize: Int, query: String?, filterFlag: Boolean) =
        callApi({ shopsApi.getCities(query, page, pageSize) }, null).map { it.payload }

    override suspend fun publishNativeCity(): Result<City?> {
        // Without a profile or a city id, the result is success with null and no request is made.
        val cityId = database.getConsumerDao().getProfile()?.cityId ?: return Result.Success(null)
        var page: Int? = 1
        while (page != null) {
            // The first failed page is returned as it is. If the city is on page 3, pages 1 to 3
            // are fetched.
            val cities = when (val result = loadCities(page, PAGE_SIZE, null, false)) {
                is Result.Failure -> return result
                is Result.Success -> result.value
            }
            cities.items.firstOrNull { it.id == cityId }?.let { return Result.Success(it.toCity(true)) }
            // A null next page ends the loop, and the method then returns success with null.
            page = cities.nextPageNumber
        }
        return Result.Success(null)
    }

    private companion object {
        const val PAGE_SIZE = 100
    }
}
