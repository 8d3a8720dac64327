/*
 * Adds to the binding holder the lifecycle owner taken from the item view's context and that
 * lifecycle's coroutine scope; unbinding removes the holder as an observer when it is one.
 */
package ua.com.wl.presentation.views.holders

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope

@Suppress("LeakingThis")
open class LifecycleBindingViewHolder<B : ViewDataBinding, T>(view: View) :
    BindingViewHolder<B, T>(view) {

    /**
     * The view's context must itself be a LifecycleOwner, or construction throws.
     */
    val lifecycleOwner: LifecycleOwner = (root.context as? LifecycleOwner)!!
    val lifecycleScope = lifecycleOwner.lifecycle.coroutineScope

    override fun unbind() {
        // Holders that observe the lifecycle stop doing so once unbound
        if (this is LifecycleObserver) {
            lifecycleOwner.lifecycle.removeObserver(this)
        }
    }
}
