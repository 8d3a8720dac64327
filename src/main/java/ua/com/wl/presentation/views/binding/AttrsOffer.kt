/*
 * Shows a promotion badge on an offer's text view. setPromo compares the offer's overall promo
 * type with the expected type and shows a discount or cash-back badge when they agree. Otherwise
 * it falls back to a novelty badge or hides the view. Each badge sets its text and color, then
 * setTintedBackground paints a faint rounded fill in that same color.
 */
package ua.com.wl.presentation.views.binding

import android.content.res.ColorStateList
import android.view.View
import androidx.core.graphics.ColorUtils
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textview.MaterialTextView
import io.uployal.brokenbro.R
import ua.com.wl.core.extensions.widgets.hide
import ua.com.wl.dlp.data.db.entities.embedded.promotion.PromotionOverallType
import ua.com.wl.dlp.data.db.entities.offer.Offer

object AttrsOffer {

    fun setTintedBackground(view: View, color: Int) {
        val cornerSize = view.resources.getDimension(R.dimen.unit_dp_2)
        // An alpha of 20 out of 255 is about 8% opacity, so the fill is a light tint of the text
        // color.
        val bg = ColorUtils.setAlphaComponent(color, 20)
        // All four corners share the one radius read from the dimension resource.
        val shapeAppearanceModel = ShapeAppearanceModel.Builder().apply { setAllCornerSizes(cornerSize) }.build()
        view.background = MaterialShapeDrawable(shapeAppearanceModel).also { materialShapeDrawable ->
            materialShapeDrawable.fillColor = ColorStateList.valueOf(bg)
        }
    }

    fun setPromo(view: MaterialTextView,
                 offer: Offer?,
                 potentialType: PromotionOverallType?,
                 showNovelty: Boolean?) {
        // A null offer hides the badge and skips every other check.
        if (offer == null) {
            view.hide()
            return
        }
        if (offer.hasPromo) {
            when (offer.promos?.overallType) {
                // ALL matches either a discount or a cash-back expectation. An UNDEFINED
                // expectation falls to the novelty check, and any other expected value, null
                // included, hides the view.
                PromotionOverallType.ALL -> {
                    when (potentialType) {
                        PromotionOverallType.DISCOUNT -> {
                            setDiscount(view)
                            view.visibility = View.VISIBLE
                        }

                        PromotionOverallType.CASH_BACK -> {
                            setCashBack(view)
                            view.visibility = View.VISIBLE
                        }

                        PromotionOverallType.UNDEFINED -> {
                            view.visibility =
                                    if (setNovelty(showNovelty, offer, view)) View.VISIBLE else View.GONE
                        }

                        else -> view.hide()
                    }
                }
                // A discount offer is shown only when a discount is expected. A cash-back or null
                // expectation hides it.
                PromotionOverallType.DISCOUNT -> {
                    when (potentialType) {
                        PromotionOverallType.DISCOUNT -> {
                            setDiscount(view)
                            view.visibility = View.VISIBLE
                        }

                        PromotionOverallType.UNDEFINED -> {
                            view.visibility =
                                    if (setNovelty(showNovelty, offer, view)) View.VISIBLE else View.GONE
                        }

                        else -> view.hide()
                    }
                }
                // This mirrors the discount branch: the badge shows only when cash-back is
                // expected.
                PromotionOverallType.CASH_BACK -> {
                    when (potentialType) {
                        PromotionOverallType.CASH_BACK -> {
                            setCashBack(view)
                            view.visibility = View.VISIBLE
                        }
                        PromotionOverallType.UNDEFINED -> {
                            view.visibility =
                                    if (setNovelty(showNovelty, offer, view)) View.VISIBLE else View.GONE
                        }
                        else -> view.hide()
                    }
                }
                // An UNDEFINED overall type acts like having no promo. Null promos, or any other
                // value, reach the empty branch and leave the view's text and visibility as they
                // were.
                PromotionOverallType.UNDEFINED -> {
                    view.visibility = if (setNovelty(showNovelty, offer, view)) View.VISIBLE else View.GONE
                }
                else -> {}
            }
        } else {
            // Without a promo, only the novelty check decides visibility.
            view.visibility = if (setNovelty(showNovelty, offer, view)) View.VISIBLE else View.GONE
        }
    }

    /**
     * Returns true only when both flag and offer.isNew are true; otherwise the view is not
     * touched and callers set it GONE.
     */
    fun setNovelty(flag: Boolean?, offer: Offer, v: MaterialTextView): Boolean {
        // Comparing with true makes a null flag behave like false.
        if (flag == true && offer.isNew) {
            v.text = v.context.getString(R.string.NOVELTY)
            val color = v.context.getColor(R.color.color_novelty)
            v.setTextColor(color)
            setTintedBackground(v, color)
            return true
        }
        return false
    }

    /**
     * setCashBack and setDiscount differ only in their string and color resources. Neither changes
     * visibility, so setPromo sets it after calling them.
     */
    fun setCashBack(view: MaterialTextView) {
        view.text = view.context.getString(R.string.CASH_BACK)
        val color = view.context.getColor(R.color.color_cash_back)
        view.setTextColor(color)
        setTintedBackground(view, color)
    }

    fun setDiscount(view: MaterialTextView) {
        view.text = view.context.getString(R.string.DISCOUNT)
        val color = view.context.getColor(R.color.color_discount)
        view.setTextColor(color)
        setTintedBackground(view, color)
    }
}
