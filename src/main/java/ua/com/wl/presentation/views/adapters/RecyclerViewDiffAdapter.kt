/*
 * Narrows RecyclerViewAdapter to LifecycleBindingViewHolder holders and adds no members of its
 * own.
 */
package ua.com.wl.presentation.views.adapters

import androidx.databinding.ViewDataBinding
import ua.com.wl.presentation.views.holders.LifecycleBindingViewHolder

abstract class RecyclerViewDiffAdapter<T : Any, VH : LifecycleBindingViewHolder<out ViewDataBinding, T>> :
    RecyclerViewAdapter<T, VH>()
