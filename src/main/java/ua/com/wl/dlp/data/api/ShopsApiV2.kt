/*
 * Declares the Retrofit suspend calls for cities, shop chains and shops, each answering with the
 * server's envelope with its payload under "data". List calls take search text, filters and
 * page/page_size as nullable query values, which Retrofit leaves out when null, and return a
 * PagedResponse. Detail and reward calls take one id as a URL path segment. HTTP errors do not
 * throw here: they come back as an unsuccessful Response, whose error body ErrorsMapper turns into
 * an ApiException.
 */
package ua.com.wl.dlp.data.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query
import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.BaseShopPermissionsDto
import ua.com.wl.dlp.data.api.responses.shop.BaseShopChainResponse
import ua.com.wl.dlp.data.api.responses.shop.ShopResponse
import ua.com.wl.dlp.data.api.responses.shop.ShopRewardReceiptResponse
import ua.com.wl.dlp.data.api.responses.shop.ShopRewardRegularResponse
import ua.com.wl.dlp.data.api.responses.shop.ShopShortResponse
import ua.com.wl.dlp.data.api.responses.shop.chain.BaseChainResponse
import ua.com.wl.dlp.data.api.responses.shop.chain.ChainResponse
import ua.com.wl.dlp.data.api.responses.shop.city.CityResponse

/**
 * API Section: Cities, chains and shops
 */
interface ShopsApiV2 {

    /**
     * Cities are listed before sign-up too, so the call carries the permit header.
     */
    @Headers("Unauthorized: permit")
    @GET("/api/mobile/v2/city/")
    suspend fun getCities(
        @Query("search") query: String?,
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?
    ): Response<DataResponse<PagedResponse<CityResponse>>>

    /**
     * Lists chains, optionally narrowed to one city id. orderBy goes to the server as an unchanged
     * string, so the server decides which values it accepts.
     */
    @GET("/api/mobile/v2/shop-chain/")
    suspend fun getChains(
        @Query("city") cityId: Long?,
        @Query("search") query: String?,
        @Query("order_by") orderBy: String?,
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?
    ): Response<DataResponse<PagedResponse<BaseChainResponse<BaseShopChainResponse>>>>

    /**
     * The id fills {chain_id}, e.g. 7 gives /api/mobile/v2/shop-chain/7/.
     */
    @GET("/api/mobile/v2/shop-chain/{chain_id}/")
    suspend fun getChain(
        @Path("chain_id") chainId: Long
    ): Response<DataResponse<ChainResponse>>

    /**
     * Every filter is nullable and left out of the query when null.
     */
    @GET("/api/mobile/v2/shop/")
    suspend fun getShops(
        @Query("city") cityId: Long?,
        @Query("chain") chainId: Long?,
        @Query("search") query: String?,
        @Query("is_open") isOpen: Boolean?,
        @Query("has_delivery") hasDelivery: Boolean?,
        @Query("has_pickup") hasPickup: Boolean?,
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?
    ): Response<DataResponse<PagedResponse<ShopShortResponse<BaseShopPermissionsDto>>>>

    /**
     * Fetches one shop as the full ShopResponse rather than the short list-item shape.
     */
    @GET("/api/mobile/v2/shop/{shop_id}/")
    suspend fun getShop(
        @Path("shop_id") shopId: Long
    ): Response<DataResponse<ShopResponse>>

    /**
     * Answers with the shop's receipt rewards as a plain list under "data", not a paged one.
     */
    @GET("/api/mobile/v2/shop/{shop_id}/reward/receipt/")
    suspend fun getShopRewardsReceipt(
        @Path("shop_id") shopId: Long
    ): Response<DataResponse<List<ShopRewardReceiptResponse>>>

    /**
     * Has the same shape as the receipt call, but returns the shop's regular rewards.
     */
    @GET("/api/mobile/v2/shop/{shop_id}/reward/regular/")
    suspend fun getShopRewardsRegular(
        @Path("shop_id") shopId: Long
    ): Response<DataResponse<List<ShopRewardRegularResponse>>>
}
