package ua.com.wl.dlp.data.api.responses.offer

import ua.com.wl.dlp.data.db.entities.embedded.offer.variety.OfferVariant
import ua.com.wl.dlp.data.db.entities.embedded.offer.variety.OfferVariantType
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.offer.OfferPermissions

/**
 * The offer row of this answer. What the answer leaves out is kept from the stored [offer]: the
 * description, the collected bonuses and the shop, unless the answer is of the shop [shopId].
 */
fun BaseOfferResponse.toOffer(offer: Offer? = null, shopId: Long? = null): Offer = Offer(
    id = id,
    name = name,
    about = about,
    description = (this as? OfferResponse)?.description ?: offer?.description,
    imageUrl = imageUrl ?: (this as? OfferResponse)?.images?.firstOrNull(),
    price = price,
    oldPrice = oldPrice,
    bonuses = bonuses,
    isNew = isNew ?: false,
    isFavourite = isFavourite ?: offer?.isFavourite ?: false,
    isBonusesCollected = offer?.isBonusesCollected ?: false,
    isWeighted = isWeighted ?: false,
    weightStep = weightStep,
    tradeItemId = tradeItemId,
    shopId = shopId ?: offer?.shopId,
    ingredients = (this as? OfferResponse)?.ingredients ?: offer?.ingredients,
    isPriceHidden = isPriceHidden,
    permissions = permissions?.let { OfferPermissions(it.isPreOrderAllowed, it.promotionsHidden, it.isDeliveryAllowed) },
    variant = variant?.let { OfferVariant(OfferVariantType.of(it.type), it.price, it.discountPrice) },
)
