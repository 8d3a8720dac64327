package ua.com.wl.presentation.views.helpers.recycler_view.paging

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import ua.com.wl.dlp.databinding.ItemAppendBinding

/**
 * The footer of a paged list: while the next page loads (or its load failed) it shows one append
 * row, the item_append progress indicator; otherwise it shows nothing.
 */
class PagingAppendAdapter : LoadStateAdapter<PagingAppendAdapter.AppendViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): AppendViewHolder =
        AppendViewHolder(ItemAppendBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: AppendViewHolder, loadState: LoadState) {}

    class AppendViewHolder(val binding: ItemAppendBinding) : RecyclerView.ViewHolder(binding.root)
}
