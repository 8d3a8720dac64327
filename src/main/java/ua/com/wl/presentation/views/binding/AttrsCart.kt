/*
 * Shows a cart summary on a text view. It picks a plural template for the offer count from the
 * count's last two digits, formats the optional total with the currency formatter, and joins the
 * two with the amount in bold.
 */
package ua.com.wl.presentation.views.binding

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import com.google.android.material.textview.MaterialTextView
import io.uployal.brokenbro.R
import ua.com.wl.utils.CurrencyFormatter

fun MaterialTextView.setCart(total: Float?, offersCount: Int, currency: CurrencyFormatter) {
    // Plural form selection: 11..14 always take the "many" form
    val offerCountText = when {
        // With 112 offers, 112 % 100 = 12 falls in 11..14, so the many form is chosen before the %
        // 10 check could pick the few form from the digit 2.
        offersCount % 100 in 11..14 -> this.context.getString(R.string.OFFERS_COUNT_MANY_TEMPLATE,
                offersCount)
        offersCount % 10 == 1 -> this.context.getString(R.string.OFFERS_COUNT_SINGULAR_TEMPLATE,
                offersCount)
        offersCount % 10 in 2..4 -> this.context.getString(R.string.OFFERS_COUNT_FEW_TEMPLATE,
                offersCount)
        else -> this.context.getString(R.string.OFFERS_COUNT_MANY_TEMPLATE, offersCount)
    }

    val formattedAmount = total?.let { currency.formatAmount(it.toDouble()) } ?: ""

    // With a null total the text is never assigned, so whatever the view showed before stays.
    if (formattedAmount.isNotEmpty()) {
        // Wrapping the builder in SpannedString fixes the result as read-only text that keeps the
        // bold span.
        text = SpannedString(SpannableStringBuilder().apply {
            append(offerCountText)
            append(" - ")
            val boldSpan = StyleSpan(Typeface.BOLD)
            val spannableAmount = SpannableString(formattedAmount)
            spannableAmount.setSpan(boldSpan,
                    0,
                    spannableAmount.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            append(spannableAmount)
        })
    }
}
