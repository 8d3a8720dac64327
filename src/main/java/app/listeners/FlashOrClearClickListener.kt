/*
 * Handles a click in one of two ways, chosen by an integer code: switching the scanner torch, or
 * clearing the offer search. For code 0 the owner must be the scanner activity and the view its
 * flash button. Any other code expects the search fragment and its search field.
 */
package app.listeners

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import androidx.appcompat.widget.AppCompatImageButton
import io.uployal.brokenbro.R
import ua.com.wl.core.extensions.widgets.ShowKeyboardRunnable
import ua.com.wl.presentation.helpers.zxing.CapturePortraitActivity
import ua.com.wl.presentation.screens.offers.search.SearchOffersFragment
import ua.com.wl.presentation.screens.offers.search.SearchOffersFragmentVM

class FlashOrClearClickListener(
    private val owner: Any,
    private val view: View,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val activity = owner as CapturePortraitActivity
                val flashButton = view as AppCompatImageButton
                // The isPaused flag doubles as the torch state. From false, a click sets it true,
                // tints the button with the branded colour and turns the torch on. The next click
                // reverses all three.
                if (activity.isPaused) {
                    activity.isPaused = false
                    flashButton.setColorFilter(activity.getColor(R.color.color_text_secondary))
                    activity.binding.barcodeScanner.setTorchOff()
                } else {
                    activity.isPaused = true
                    flashButton.setColorFilter(activity.getColor(R.color.color_branded))
                    activity.binding.barcodeScanner.setTorchOn()
                }
            }
            else -> {
                val fragment = owner as SearchOffersFragment
                (fragment.viewModel as SearchOffersFragmentVM?)?.searchQueryFlow?.value = ""
                val searchField = view as AutoCompleteTextView
                val context = searchField.context
                val inputMethodManager = context.getSystemService(InputMethodManager::class.java)
                // The keyboard is requested 400 ms later through a runnable posted on the field's
                // own handler.
                searchField.postDelayed(ShowKeyboardRunnable(inputMethodManager, searchField), 400L)
            }
        }
    }
}
