/*
 * Declares Retrofit endpoints for listing coupons, fetching one coupon, and fetching a coupon's
 * wallet data by barcode. Each returns a Response with a DataResponse body.
 */
package ua.com.wl.dlp.data.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.coupon.CouponResponse
import ua.com.wl.dlp.data.api.responses.coupon.CouponWalletResponse

interface CouponsApiV2 {

    /**
     * Null filters are dropped from the query, so getCoupons(null, 5, 1, null) requests
     * /api/mobile/v2/coupon/?city=5&page=1.
     */
    @GET("/api/mobile/v2/coupon/")
    suspend fun getCoupons(
        @Query("shop") shop: Long?,
        @Query("city") city: Long?,
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?
    ): Response<DataResponse<PagedResponse<CouponResponse>>>

    @GET("/api/mobile/v2/coupon/{coupon_id}/")
    suspend fun getCoupon(
        @Path("coupon_id") couponId: Long
    ): Response<DataResponse<CouponResponse>>

    /**
     * Retrofit percent-encodes both path values, so a barcode containing "/" stays within one path
     * segment.
     */
    @GET("/api/mobile/v2/coupon/{coupon_id}/gpay/{coupon_barcode}/")
    suspend fun getCouponWallet(
        @Path("coupon_id") couponId: Long,
        @Path("coupon_barcode") couponBarcode: String
    ): Response<DataResponse<CouponWalletResponse>>

}
