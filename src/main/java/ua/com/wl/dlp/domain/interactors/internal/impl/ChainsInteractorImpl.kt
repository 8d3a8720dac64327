package ua.com.wl.dlp.domain.interactors.internal.impl

import ua.com.wl.dlp.data.api.ShopsApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.interactors.ShopChainsInteractor
import ua.com.wl.dlp.domain.interactors.internal.ChainOrderBy

class ChainsInteractorImpl(
    errorsMapper: ErrorsMapper,
    private val shopsApi: ShopsApiV2,
    private val database: UployalDatabase
) : UseCase(errorsMapper), ShopChainsInteractor {

    /** The current shop's link, pending or not, of whichever chain. */
    override fun selectedShopChain() = database.getShopsDao().observeCurrentShopChain(false, true)

    override suspend fun loadChains(page: Int, pageSize: Int) =
        loadChains(null, null, null, ChainOrderBy.NAME, null, page, pageSize)

    /**
     * A page of the chains of the city [filterId] matching [query], sorted by [sortBy] and then
     * [secondarySortBy]; the API knows no filter flag.
     */
    suspend fun loadChains(
        filterId: Long?,
        filterFlag: Boolean?,
        query: String?,
        sortBy: ChainOrderBy?,
        secondarySortBy: ChainOrderBy?,
        page: Int,
        pageSize: Int
    ) = callApi({
        shopsApi.getChains(
            filterId,
            query,
            listOfNotNull(sortBy, secondarySortBy).joinToString(",") { it.value }.ifEmpty { null },
            page,
            pageSize
        )
    }, null).map { it.payload }
}
