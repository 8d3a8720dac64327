package ua.com.wl.dlp.domain.interactors

import ua.com.wl.dlp.data.db.entities.shop.City
import ua.com.wl.dlp.domain.Result

/** The cities of the business. */
interface CityInteractor {
    /** The consumer's own city (the city of the stored profile); null when it has none. */
    suspend fun publishNativeCity(): Result<City?>
}
