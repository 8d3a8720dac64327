/*
 * Base RecyclerView holder that attaches a data binding to its item view when constructed; bind
 * and unbind do nothing here and are for subclasses to override.
 */
package ua.com.wl.presentation.views.holders

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

@Suppress("LeakingThis")
open class BindingViewHolder<B : ViewDataBinding, T>(view: View) :
    RecyclerView.ViewHolder(view) {

    /**
     * Construction fails unless the view came from a data-binding layout.
     */
    val binding: B = DataBindingUtil.bind<B>(view)!!
    val root: View = binding.root

    open fun bind(item: T?) {}

    open fun unbind() {}
}
