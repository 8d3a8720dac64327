/*
 * Builds the navigation actions that lead away from the home screen. Each nested class pairs a
 * fixed destination id from R.id with the values that destination receives, and packs those values
 * into a new Bundle whenever arguments is read. Callers get an instance from one of the
 * companion's action functions and pass it to a NavController, which reads actionId and arguments.
 * Equality, hashing and toString are written out from each class's values, so two actions built
 * from the same inputs compare equal. Instances share no state; the cart flags and the rank value
 * are constants fixed per class.
 */
package ua.com.wl.presentation.screens.home

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import io.uployal.brokenbro.R
import java.io.Serializable
import ua.com.wl.presentation.screens.promotions.filter.PromotionsFilter

/**
 * Holds no data itself; it only groups the action classes and their factory functions.
 */
@StabilityInferred(parameters = 0)
class HomeFragmentDirections {
  class Story(public val type: String) : NavDirections {
    public override val actionId: Int = R.id.story

    public override val arguments: Bundle
      @CheckResult
      get() {
        val result = Bundle()
        // The key string is the only link to whatever reads this Bundle, so renaming it means the
        // value is no longer found under the old name.
        result.putString("type", this.type)
        return result
      }

    /**
     * The identity check skips the field comparison when both sides are the same instance, and the
     * type check keeps an action of a different class from ever being equal.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Story) return false
      if (type != other.type) return false
      return true
    }

    public override fun hashCode(): Int = type.hashCode()

    public override fun toString(): String = "Story(type=$type)"
  }

  class NewsFeed(public val source: String) : NavDirections {
    public override val actionId: Int = R.id.newsFeed

    public override val arguments: Bundle
      @CheckResult
      get() {
        val result = Bundle()
        // Nothing checks the string, so an empty source is passed on as it is.
        result.putString("source", this.source)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is NewsFeed) return false
      if (source != other.source) return false
      return true
    }

    public override fun hashCode(): Int = source.hashCode()

    public override fun toString(): String = "NewsFeed(source=$source)"
  }

  class Article(public val newsItemId: Long) : NavDirections {
    public override val actionId: Int = R.id.article

    public override val arguments: Bundle
      @CheckResult
      get() {
        val result = Bundle()
        // Stored with putLong, so a reader has to use getLong under news_item_id to get the id
        // back.
        result.putLong("news_item_id", this.newsItemId)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Article) return false
      if (newsItemId != other.newsItemId) return false
      return true
    }

    public override fun hashCode(): Int = newsItemId.hashCode()

    public override fun toString(): String = "Article(newsItemId=$newsItemId)"
  }

  class Offer(
    public val offerId: Long,
    public val shopId: Long,
  ) : NavDirections {
    public override val actionId: Int = R.id.offer

    public override val arguments: Bundle
      @CheckResult
      get() {
        val result = Bundle()
        result.putLong("offer_id", this.offerId)
        result.putLong("shop_id", this.shopId)
        // Both flags come after the ids and are always true, because they are fixed fields rather
        // than constructor parameters.
        result.putBoolean("is_cart_enabled", this.isCartEnabled)
        result.putBoolean("is_pre_order_allowed", this.isPreOrderAllowed)
        return result
      }

    /**
     * equals can leave this flag out because it never differs between instances, while hashCode
     * still mixes it in.
     */
    public val isCartEnabled: Boolean = true

    public val isPreOrderAllowed: Boolean = true

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Offer) return false
      if (offerId != other.offerId) return false
      if (shopId != other.shopId) return false
      return true
    }

    /**
     * Worked example: for Offer(1, 2), the Long hashes are 1 and 2 and true hashes to 1231, so the
     * result is 31*(31*(31*1+2)+1231)+1231 = 71105.
     */
    public override fun hashCode(): Int = 31 * (31 * (31 * offerId.hashCode() + shopId.hashCode()) +
        isCartEnabled.hashCode()) + isPreOrderAllowed.hashCode()

    public override fun toString(): String = "Offer(offerId=$offerId, shopId=$shopId, isCartEnabled=$isCartEnabled, isPreOrderAllowed=$isPreOrderAllowed)"
  }

  class Promotions(public val filter: PromotionsFilter) : NavDirections {
    public override val actionId: Int = R.id.promotions

    public override val arguments: Bundle
      @CheckResult
      get() {
        val result = Bundle()
        // The check looks at the declared class, not the runtime value, so every filter takes the
        // same branch. An enum type extends java.lang.Enum, which is Serializable, so an enum
        // takes the second branch.
        if (Parcelable::class.java.isAssignableFrom(PromotionsFilter::class.java)) {
          result.putParcelable("filter", this.filter as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PromotionsFilter::class.java)) {
          result.putSerializable("filter", this.filter as Serializable)
        } else {
          // Reached only if PromotionsFilter implements neither interface; then the constructor
          // still succeeds, but every read of arguments throws.
          throw UnsupportedOperationException(PromotionsFilter::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Promotions) return false
      if (filter != other.filter) return false
      return true
    }

    public override fun hashCode(): Int = filter.hashCode()

    public override fun toString(): String = "Promotions(filter=$filter)"
  }

  class Promotion(
    public val promotionId: Long,
    public val shopId: Long,
  ) : NavDirections {
    public override val actionId: Int = R.id.promotion

    public override val arguments: Bundle
      @CheckResult
      get() {
        val result = Bundle()
        result.putLong("promotion_id", this.promotionId)
        result.putLong("shop_id", this.shopId)
        result.putBoolean("is_cart_enabled", this.isCartEnabled)
        result.putBoolean("is_pre_order_allowed", this.isPreOrderAllowed)
        return result
      }

    /**
     * Fixed to true in the same way as in Offer, and left out of equals for the same reason.
     */
    public val isCartEnabled: Boolean = true

    public val isPreOrderAllowed: Boolean = true

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Promotion) return false
      if (promotionId != other.promotionId) return false
      if (shopId != other.shopId) return false
      return true
    }

    /**
     * Uses the same formula as Offer, so Promotion(1, 2) also hashes to 71105; the two still
     * compare unequal because equals checks the type.
     */
    public override fun hashCode(): Int = 31 * (31 * (31 * promotionId.hashCode() + shopId.hashCode())
        + isCartEnabled.hashCode()) + isPreOrderAllowed.hashCode()

    public override fun toString(): String = "Promotion(promotionId=$promotionId, shopId=$shopId, isCartEnabled=$isCartEnabled, isPreOrderAllowed=$isPreOrderAllowed)"
  }

  class OverallPromotions(
    public val promoOverallType: PromotionsFilter,
    public val isDiscount: Boolean,
  ) : NavDirections {
    public override val actionId: Int = R.id.overallPromotions

    public override val arguments: Bundle
      @CheckResult
      get() {
        val result = Bundle()
        // Uses the same Parcelable-then-Serializable dispatch as Promotions but under the key
        // promo_overall_type; is_discount is added only after that branch succeeds.
        if (Parcelable::class.java.isAssignableFrom(PromotionsFilter::class.java)) {
          result.putParcelable("promo_overall_type", this.promoOverallType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PromotionsFilter::class.java)) {
          result.putSerializable("promo_overall_type", this.promoOverallType as Serializable)
        } else {
          throw UnsupportedOperationException(PromotionsFilter::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("is_discount", this.isDiscount)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OverallPromotions) return false
      if (promoOverallType != other.promoOverallType) return false
      if (isDiscount != other.isDiscount) return false
      return true
    }

    /**
     * For a filter with hash h, the result is 31*h+1231 when isDiscount is true and 31*h+1237 when
     * it is false, since those are the Boolean hash values.
     */
    public override fun hashCode(): Int = 31 * promoOverallType.hashCode() + isDiscount.hashCode()

    public override fun toString(): String = "OverallPromotions(promoOverallType=$promoOverallType, isDiscount=$isDiscount)"
  }

  public class Ranks : NavDirections {
    public override val actionId: Int = R.id.ranks

    /**
     * Cannot be set from outside, so every Ranks action sends -1 under current_rank.
     */
    public val currentRank: Long = -1L

    public override val arguments: Bundle
      @CheckResult
      get() {
        val result = Bundle()
        result.putLong("current_rank", this.currentRank)
        return result
      }

    /**
     * Because currentRank is constant, any two Ranks instances compare equal.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Ranks) return false
      if (currentRank != other.currentRank) return false
      return true
    }

    /**
     * -1L hashes to 0: Long.hashCode xors the value with itself shifted right by 32 bits and keeps
     * the low 32 bits, and for -1 those bits cancel.
     */
    public override fun hashCode(): Int = currentRank.hashCode()

    public override fun toString(): String = "Ranks(currentRank=$currentRank)"
  }

  class Coupon(public val couponId: Long) : NavDirections {
    public override val actionId: Int = R.id.coupon

    public override val arguments: Bundle
      @CheckResult
      get() {
        val result = Bundle()
        // Any Long is accepted, including zero or negative ids; no range is checked here.
        result.putLong("coupon_id", this.couponId)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Coupon) return false
      if (couponId != other.couponId) return false
      return true
    }

    public override fun hashCode(): Int = couponId.hashCode()

    public override fun toString(): String = "Coupon(couponId=$couponId)"
  }

  class PreOrder(public val preOrderId: Long) : NavDirections {
    public override val actionId: Int = R.id.preOrder

    public override val arguments: Bundle
      @CheckResult
      get() {
        val result = Bundle()
        // Sent under pre_order_id with putLong, like the other id-carrying actions.
        result.putLong("pre_order_id", this.preOrderId)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PreOrder) return false
      if (preOrderId != other.preOrderId) return false
      return true
    }

    public override fun hashCode(): Int = preOrderId.hashCode()

    public override fun toString(): String = "PreOrder(preOrderId=$preOrderId)"
  }

  public companion object {
    @CheckResult
    public fun actionStory(type: String): NavDirections = Story(type)

    @CheckResult
    public fun actionNewsFeed(source: String): NavDirections = NewsFeed(source)

    @CheckResult
    public fun actionArticle(newsItemId: Long): NavDirections = Article(newsItemId)

    @CheckResult
    public fun actionOffer(offerId: Long, shopId: Long): NavDirections =
        Offer(offerId, shopId)

    @CheckResult
    public fun actionPromotions(filter: PromotionsFilter): NavDirections = Promotions(filter)

    @CheckResult
    public fun actionPromotion(promotionId: Long, shopId: Long): NavDirections =
        Promotion(promotionId, shopId)

    @CheckResult
    public fun actionOverallPromotions(promoOverallType: PromotionsFilter, isDiscount: Boolean):
        NavDirections = OverallPromotions(promoOverallType, isDiscount)

    /**
     * Takes no argument because the rank it sends is the fixed -1.
     */
    @CheckResult
    public fun actionRanks(): NavDirections = Ranks()

    @CheckResult
    public fun actionCoupon(couponId: Long): NavDirections = Coupon(couponId)
  }
}
