package ua.com.wl.presentation.views.custom

import android.content.Context
import android.graphics.drawable.AnimatedVectorDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.google.android.material.bottomappbar.BottomAppBarTopEdgeTreatment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import io.uployal.brokenbro.R

/**
 * A bottom navigation bar whose top edge curves down around a raised centre item.
 *
 * [centerItemView] is the raised view (e.g. a floating button) laid over the curve; its selected
 * state follows the menu selection of [centerItemId]. The listener set with
 * [setOnItemSelectedListener] is kept as [onItemSelectedListener] and called after the centre item
 * is updated.
 */
class CurvedBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.bottomNavigationStyle
) : BottomNavigationView(context, attrs, defStyleAttr) {

    private var outerItemSelectedListener: OnItemSelectedListener? = null

    /** The listener the owner set; the bar's own listener forwards every selection to it. */
    val onItemSelectedListener: OnItemSelectedListener?
        get() = outerItemSelectedListener

    /** The raised view over the curve. Null until the owner assigns it. */
    var centerItemView: ImageView? = null

    /** Menu item that the raised view stands for: the middle item of the menu unless set. */
    var centerItemId: Int = View.NO_ID
        get() = if (field != View.NO_ID || menu.size() == 0) field else menu.getItem(menu.size() / 2).itemId

    /** Item the bar goes back to: the centre item unless set. */
    var defaultItemId: Int = View.NO_ID
        get() = if (field != View.NO_ID) field else centerItemId

    /** With the centre item disabled the top edge is flat and [centerItemView] is left alone. */
    var centerItemEnabled: Boolean = true
        set(value) {
            field = value
            applyTopEdge()
        }

    init {
        super.setOnItemSelectedListener { item ->
            // The center item's selected state is kept in step with the menu selection only while
            // the center item is enabled.
            if (centerItemEnabled) {
                centerItemView?.isSelected = item.itemId == centerItemId
                val layerDrawable = centerItemView?.drawable
                // Selecting plays the animation, and any other selection resets it to its first
                // frame.
                if (layerDrawable is AnimatedVectorDrawable) {
                    if (centerItemView?.isSelected == true) {
                        layerDrawable.start()
                    } else {
                        layerDrawable.reset()
                    }
                }
            }
            // With no outer listener this returns false, which NavigationBarView treats as the
            // selection not being shown.
            onItemSelectedListener?.onNavigationItemSelected(item) ?: false
        }
        applyTopEdge()
    }

    override fun setOnItemSelectedListener(listener: OnItemSelectedListener?) {
        outerItemSelectedListener = listener
    }

    /** Cuts the cradle into the top edge of the bar's shape background, or makes the edge flat. */
    private fun applyTopEdge() {
        val shape = background as? MaterialShapeDrawable ?: return
        val builder = ShapeAppearanceModel.builder()
        if (centerItemEnabled) {
            val topEdge = BottomAppBarTopEdgeTreatment(
                resources.getDimension(R.dimen.curved_nav_cradle_margin),
                resources.getDimension(R.dimen.curved_nav_cradle_corner),
                resources.getDimension(R.dimen.curved_nav_cradle_vertical_offset)
            )
            topEdge.fabDiameter = resources.getDimension(R.dimen.curved_nav_cradle_diameter)
            builder.setTopEdge(topEdge)
        }
        shape.shapeAppearanceModel = builder.build()
    }
}
