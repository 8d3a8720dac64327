/*
 * Base RecyclerView adapter for BindingViewHolder holders whose item count, binding and recycling
 * are final, so subclasses cannot override them.
 */
package ua.com.wl.presentation.views.adapters

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import ua.com.wl.presentation.views.holders.BindingViewHolder

abstract class RecyclerViewAdapter<T : Any, VH : BindingViewHolder<out ViewDataBinding, T>> :
    RecyclerView.Adapter<VH>() {

    final override fun getItemCount() = throw NullPointerException()

    final override fun onBindViewHolder(holder: VH, position: Int) {
        throw NullPointerException()
    }

    /**
     * Calls unbind on each holder as RecyclerView recycles its view.
     */
    final override fun onViewRecycled(holder: VH) {
        holder.unbind()
    }
}
