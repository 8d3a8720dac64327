/*
 * Describes a shop's detailed permission payload as Gson reads it from JSON. It adds pre-order,
 * delivery, reservation and reward settings to the base flags inherited from
 * BaseShopPermissionsDto. Several JSON keys differ from the property names: delivery_payment feeds
 * preOrderPaymentOptions, pre_order_configuration feeds preOrderConfiguration and
 * delivery_minimal_sum feeds preOrderDeliveryMinimalAmount. toDetailedShopPermissions turns it
 * into a ShopPermissions entity.
 */
package ua.com.wl.dlp.data.api.responses.embedded.shop.permissions

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.pre_order.ShopPreOrderDeliveryOptionsDto
import ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.pre_order.ShopPreOrderPaymentOptionsDto
import ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.pre_order.ShopPreOrderScheduleDto
import ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.pre_order.delivery.ShopPreOrderDeliveryPriceDto
import ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.reservation.ShopReservationConfigurationDto
import ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.reservation.ShopReservationWorkScheduleDto

/**
 * Only featureVersion and preOrderDeliveryMinimalAmount are declared nullable. Gson fills fields
 * by reflection, so a missing key can still leave a non-null property null at runtime. The minimal
 * amount is kept as a string, not a number.
 */
class ShopDetailPermissionsDto(
    @SerializedName("feature_version") val featureVersion: ShopFeatureVersionDto?,
    @SerializedName("delivery_payment") val preOrderPaymentOptions: ShopPreOrderPaymentOptionsDto,
    @SerializedName("pre_order_configuration") val preOrderConfiguration: ShopPreOrderDeliveryOptionsDto,
    @SerializedName("delivery_minimal_sum") val preOrderDeliveryMinimalAmount: String?,
    @SerializedName("delivery_prices") val preOrderDeliveryPossiblePrices: List<ShopPreOrderDeliveryPriceDto>,
    @SerializedName("pre_order_work_schedule") val preOrderAvailableWorkSchedule: List<ShopPreOrderScheduleDto>,
    @SerializedName("reservation_configuration") val reservationConfiguration: ShopReservationConfigurationDto,
    @SerializedName("reservation_work_schedule") val reservationWorkSchedule: List<ShopReservationWorkScheduleDto>,
    @SerializedName("reward_receipt") val rewardReceipt: Boolean,
    @SerializedName("reward_regular") val rewardRegular: Boolean,
    @SerializedName("happy_hours") val happyHours: Boolean
) : BaseShopPermissionsDto()
