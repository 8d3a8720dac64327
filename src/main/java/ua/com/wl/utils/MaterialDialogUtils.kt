/*
 * Builds and shows Material dialogs. One shows a fixed title-and-message layout, one shows any
 * data binding layout the caller fills in, and one is a progress dialog. Each dialog is created
 * and shown at once. The message and progress variants return it so the caller can dismiss it
 * later.
 */
package ua.com.wl.utils

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.uployal.brokenbro.R
import ua.com.wl.dlp.databinding.MaterialAlertDialogBinding

fun showMaterialDialog(
    context: Context,
    title: String? = null,
    message: String?,
    positiveText: String?,
    negativeText: String? = null,
    negativeCallback: ((DialogInterface) -> Unit)? = null,
    positiveCallback: ((DialogInterface) -> Unit)?,
    cancelable: Boolean = true
): AlertDialog {

    val inflater = LayoutInflater.from(context)
    val binding: MaterialAlertDialogBinding =
        MaterialAlertDialogBinding.inflate(inflater)
    val dialogBuilder =
        MaterialAlertDialogBuilder(context, R.style.AlertDialogTheme)

    // A null title or message leaves that binding variable unset rather than assigning null.
    if (title != null) {
        binding.dialogTitle = title
    }

    if (message != null) {
        binding.dialogMessage = message
    }

    // Without positiveText there is no positive button. With positiveText but no callback, a tap
    // still closes the dialog, because AlertDialog buttons dismiss on click.
    if (positiveText != null) {
        dialogBuilder.setPositiveButton(
            positiveText
        ) { dialog, _ -> positiveCallback?.invoke(dialog) }
    }

    // The negative text goes on the neutral button slot.
    if (negativeText != null) {
        dialogBuilder.setNeutralButton(
            negativeText
        ) { dialog, _ -> negativeCallback?.invoke(dialog) }
    }

    dialogBuilder.setCancelable(cancelable)
    dialogBuilder.setView(binding.root)
    val dialog = dialogBuilder.create()
    dialog.show()
    return dialog
}

fun showBindingDialog(
    context: Context,
    @LayoutRes layout: Int,
    positiveText: String?,
    negativeText: String? = null,
    onBind: (ViewDataBinding) -> Unit,
    negativeCallback: ((DialogInterface) -> Unit)? = null
) {

    val inflater = LayoutInflater.from(context)
    val binding: ViewDataBinding? =
        DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, null, false)
    val dialogBuilder =
        MaterialAlertDialogBuilder(context, R.style.AlertDialogTheme)

    if (positiveText != null)  dialogBuilder.setPositiveButton(
        positiveText
    ) { dialog, _ -> dialog.dismiss() }

    if (negativeText != null) {
        dialogBuilder.setNeutralButton(
            negativeText
        ) { dialog, _ -> negativeCallback?.invoke(dialog) }
    }

    dialogBuilder.setCancelable(true)
    dialogBuilder.setView(binding?.root)
    val dialog = dialogBuilder.create()
    // onBind runs after create and before show, so the caller's values are in place when the
    // dialog appears. The layout must inflate to a binding.
    onBind(binding!!)
    dialog.show()
}

fun showProgressDialog(context: Context): AlertDialog {
    val dialog = MaterialAlertDialogBuilder(context)
        .setView(R.layout.material_dialog_progress_layout)
        .setCancelable(false)
        .create()
    // The transparent window background leaves only the progress layout visible. The dialog cannot
    // be cancelled, so the caller must dismiss the returned dialog.
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.show()
    return dialog
}
