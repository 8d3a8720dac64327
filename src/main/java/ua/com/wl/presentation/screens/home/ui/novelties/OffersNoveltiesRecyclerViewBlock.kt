/*
 * Shows the novelties list as a horizontal RecyclerView inside a FrameLayout, hosted in Compose
 * through AndroidView and placed under a "show all" title. The adapter comes from the caller. The
 * LinearLayoutManager is built once per composition. When it is built, it restores the scroll
 * position from a Bundle kept with rememberSaveable. When the block leaves composition, the
 * manager's state is written back into that Bundle, so the list reopens where the user left it.
 */
package ua.com.wl.presentation.screens.home.ui.novelties

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import io.uployal.brokenbro.R
import ua.com.wl.presentation.screens.home.ui.ListTitle

@Composable
fun OffersNoveltiesRecyclerViewBlock(
    noveltiesAdapter: HomeOffersNoveltiesAdapter,
    showAll: () -> Unit
) {

    val context = LocalContext.current

    // Null until the block has been disposed at least once, so on the first showing there is no
    // state to restore.
    var scrollState: Bundle? by rememberSaveable { mutableStateOf(null) }

    // Remembered so the manager, and the position it restores, are reused across recompositions
    // instead of being reset each time.
    val manager = remember {
        LinearLayoutManager(
            context
        ).apply {
            // API 33 and above use the typed getParcelable, and older versions use the untyped
            // one. The key must match the one written in onDispose.
            val state: Parcelable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                scrollState?.getParcelable("RecyclerviewState", Parcelable::class.java)
            else
                scrollState?.getParcelable("RecyclerviewState")
            onRestoreInstanceState(state)
            orientation = LinearLayoutManager.HORIZONTAL
        }
    }

    ListTitle(title = R.string.NOVELTIES, showAll = showAll)

    AndroidView(
        factory = { ctx ->
            FrameLayout(ctx).also {
                // Only the start padding is changed, and the other three sides keep their current
                // values.
                it.setPadding(
                    it.resources.getDimensionPixelSize(R.dimen.unit_dp_12),
                    it.paddingTop,
                    it.paddingRight,
                    it.paddingBottom
                )
                val view = RecyclerView(ctx, null)
                // Zero change duration and no change animations stop items from flickering when
                // the adapter updates them. If the animator is not a SimpleItemAnimator, it is
                // removed entirely.
                view.itemAnimator?.changeDuration = 0
                (view.itemAnimator as? SimpleItemAnimator)?.apply {
                    supportsChangeAnimations = false
                } ?: run {
                    view.itemAnimator = null
                }
                view.layoutManager = manager
                view.adapter = noveltiesAdapter
                it.addView(view)
            }
        },
        modifier = Modifier.fillMaxSize().padding(top = 16.dp)
    )

    // Keyed on Unit, so it is registered once and its onDispose runs only when the block leaves
    // composition.
    DisposableEffect(Unit) {
        onDispose {
            // Keep the list position so it can be restored when the block is shown again
            scrollState = Bundle().apply {
                putParcelable("RecyclerviewState", manager.onSaveInstanceState())
            }
        }
    }
}
