/*
 * Paging adapter that binds each item into a LifecycleBindingViewHolder: lifecycle-aware holders
 * get their owner attached, the item is set on the binding and applied at once, then bind runs for
 * loaded items.
 */
package ua.com.wl.presentation.views.adapters

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleObserver
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import kotlinx.coroutines.Dispatchers
import ua.com.wl.presentation.views.holders.LifecycleBindingViewHolder

abstract class RecyclerViewPagingAdapter<T : Any, VH : LifecycleBindingViewHolder<out ViewDataBinding, T>>(
    diffCallback: DiffUtil.ItemCallback<T>
) : PagingDataAdapter<T, VH>(diffCallback, Dispatchers.Main, Dispatchers.Default) {

    final override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)

        if (holder is LifecycleObserver) {
            val lifecycleOwner = holder.lifecycleOwner
            lifecycleOwner.lifecycle.addObserver(holder)
            holder.binding.lifecycleOwner = lifecycleOwner
        }

        // data binding variable id of the bound item
        holder.binding.setVariable(4, item)
        holder.binding.executePendingBindings()

        // Placeholder positions yield null, so the binding gets null but bind is skipped.
        if (item != null) {
            holder.bind(item)
        }
    }

    final override fun onViewRecycled(holder: VH) {
        holder.unbind()
    }
}
