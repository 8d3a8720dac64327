/*
 * Binds an error stub shown over a paged list. The root's visibility is taken directly from
 * errorCode, and when the state is a PagingUiState.Failure the image and text describe the error.
 * setState and setErrorCode each store their value, set a bit in flagTime and request a rebind.
 * executeBindings takes and clears the bits under the lock and updates only the parts whose input
 * changed, while bit 0x4 forces both.
 */
package ua.com.wl.dlp.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.google.android.material.textview.MaterialTextView
import io.uployal.brokenbro.R
import ua.com.wl.dlp.domain.exceptions.api.ApiErrorType
import ua.com.wl.dlp.utils.getApiErrorType
import ua.com.wl.presentation.screens.PagingUiState
import ua.com.wl.presentation.views.stub_utils.getStubDescription

class LayoutStubErrorListBindingImpl private constructor(
    component: DataBindingComponent?,
    view: View?,
    objects: Array<Any?>
) : LayoutStubErrorListBinding(
    component, view,
    objects[1] as AppCompatImageView,
    objects[2] as MaterialTextView
) {
    constructor(component: DataBindingComponent?, view: View?) :
            this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, null))

    @JvmField
    var flagTime: Long = -1L

    @JvmField
    val rootLayout: FrameLayout

    init {
        stubImageView.tag = null
        rootLayout = objects[0] as FrameLayout
        rootLayout.tag = null
        stubTextView.tag = null

        setRootTag(view)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (flagTime != 0L) { return true } }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            flagTime = 0x4L
        }
        requestRebind()
    }

    /**
     * This binding observes no fields, so no change notification ever schedules a rebind.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Id 9 is the state and id 12 the error code; any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (9 == variableId) {
            this.setState(variable as PagingUiState?)
        } else if (12 == variableId) {
            this.setErrorCode(variable as Int?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setState(state: PagingUiState?) {
        this.state = state

        synchronized(this) {
            flagTime = flagTime or 0x1L
        }

        notifyPropertyChanged(9)
        super.requestRebind()
    }

    override fun setErrorCode(integer: Int?) {
        this.errorCode = integer

        synchronized(this) {
            flagTime = flagTime or 0x2L
        }

        notifyPropertyChanged(12)
        super.requestRebind()
    }

    public override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = flagTime
            flagTime = 0
        }
        val state: PagingUiState? = this.state
        val errorCode: Int? = this.errorCode
        // Masks that combine each variable's bit with 0x4, so a full invalidation refreshes both
        // parts.
        val stateChanged = dirtyFlags and 0x5L
        val errorCodeChanged = dirtyFlags and 0x6L
        // The error code is used as a View visibility value, and a null becomes 0, which is
        // View.VISIBLE; passing View.GONE hides the whole stub.
        val rootVisibility = if (errorCodeChanged != 0L) ViewDataBinding.safeUnbox(errorCode) else 0

        if (stateChanged != 0L) {
            // States other than Failure leave the image and text as they were.
            if (state is PagingUiState.Failure) {
                val context = stubImageView.context
                stubImageView.setImageDrawable(
                    when (getApiErrorType(state.error)) {
                        ApiErrorType.NETWORK_CONNECTION -> context.getDrawable(R.drawable.ic_stub_error_network)
                        ApiErrorType.SERVER_UNREACHABLE -> context.getDrawable(R.drawable.ic_stub_error_server_unreachable)
                        ApiErrorType.INTERNAL_SERVER_ERROR -> context.getDrawable(R.drawable.ic_stub_error_server_internal)
                        else -> context.getDrawable(2131231143)
                    }
                )
            }
            if (state is PagingUiState.Failure) {
                val context = stubTextView.context
                // The description is built from the same error, with null as the third argument.
                stubTextView.text = getStubDescription(context, state.error, null)
            }
        }

        if (errorCodeChanged != 0L) {
            rootLayout.visibility = rootVisibility
        }
    }
}
