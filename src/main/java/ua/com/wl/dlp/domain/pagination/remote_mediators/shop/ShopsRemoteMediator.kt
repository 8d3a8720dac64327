/*
 * Supplies the shop-specific hooks of the generic remote mediator. Eight filter values are fixed
 * at construction: category, brand, name, city, address and three booleans. They are forwarded
 * with every page request to the shops interactor. The next page key is stored in shopsPage of the
 * shared keys store and cleared when the end is reached. Each write copies the whole message, so
 * other lists' keys remain.
 */
package ua.com.wl.dlp.domain.pagination.remote_mediators.shop

import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.BaseShopPermissionsDto
import ua.com.wl.dlp.data.api.responses.shop.ShopShortResponse
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.store.proto.PagingKeysDataStore
import ua.com.wl.dlp.domain.interactors.impl.ShopsInteractorImpl
import ua.com.wl.dlp.domain.pagination.remote_mediators.AbsRemoteMediator

/**
 * The three Boolean filters are non-null and are always sent, while the other five filters are
 * nullable.
 */
class ShopsRemoteMediator(
    initialPage: Int,
    private val categoryId: Long?,
    private val brandId: Long?,
    private val name: String?,
    private val city: String?,
    private val address: String?,
    private val isOpen: Boolean,
    private val hasDelivery: Boolean,
    private val hasPickup: Boolean,
    private val interactor: ShopsInteractorImpl,
    private val keysDataStore: PagingKeysDataStore
) : AbsRemoteMediator<PagedResponse<ShopShortResponse<BaseShopPermissionsDto>>,
        ShopShortResponse<BaseShopPermissionsDto>,
        Shop>(initialPage) {

    override suspend fun getNextKey(): Int {
        return keysDataStore.readKeys().shopsPage
    }

    override suspend fun fetchPage(
        page: Int,
        pageSize: Int
    ): Result<PagedResponse<ShopShortResponse<BaseShopPermissionsDto>>> {
        // The argument order differs from the constructor's, since isOpen comes before page and
        // pageSize, and name, city and address come after. Any change to loadShops's parameter
        // list must be matched here.
        return interactor.loadShops(
            categoryId,
            brandId,
            isOpen,
            page,
            pageSize,
            name,
            city,
            address,
            hasDelivery,
            hasPickup
        )
    }

    override suspend fun saveNextKey(nextKey: Int) {
        // Only shopsPage changes, because the current message is copied through its builder.
        keysDataStore.writeKeys(
            keysDataStore.readKeys()
                .toBuilder()
                .setShopsPage(nextKey)
                .build()
        )
    }

    override suspend fun onEndReached() {
        keysDataStore.writeKeys(
            keysDataStore.readKeys()
                .toBuilder()
                .clearShopsPage()
                .build()
        )
    }
}
