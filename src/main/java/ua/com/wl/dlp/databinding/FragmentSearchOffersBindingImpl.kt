/*
 * Drives the offer search screen from a SearchOffersFragmentVM, choosing which of the result list,
 * the loading Compose view, the error stub, the empty-result stub and the search-prompt stub is
 * shown. setVariable and onFieldChange only OR bits into dirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock and recomputes every
 * visibility from the current paging state and search query. The view model's paging flow becomes
 * a LiveData once per view model instance, and three included stub bindings follow this binding's
 * lifecycle owner, invalidation and bind passes.
 */
package ua.com.wl.dlp.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.appbar.AppBarLayout
import ua.com.wl.core.extensions.lifecycle.viewModelContext
import ua.com.wl.presentation.screens.PagingUiState
import ua.com.wl.presentation.screens.offers.search.SearchOffersFragmentVM

/**
 * The superclass gets views by slot in the mapped array: 9 cart space view, 6 search-offers stub,
 * 3 list, 2 Compose view, 1 stubs container, 8 toolbar.
 */
open class FragmentSearchOffersBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, os: Array<Any?>) : FragmentSearchOffersBinding(bindingComponent, root, os[9] as View?, os[6] as LayoutStubSearchOffersBinding?, os[3] as RecyclerView?, os[2] as ComposeView?, os[1] as FrameLayout?, os[8] as Toolbar?) {
    /**
     * Bit 1 marks the search-offers stub, 2 the paging-state LiveData, 4 the search-query
     * LiveData, 8 the view model and 16 a full refresh. Higher bits are only set on
     * executeBindings' local copy.
     */
    @JvmField
    var dirtyFlags: Long = -1L

    @JvmField
    val layoutStubErrorList: LayoutStubErrorListBinding = os[4] as LayoutStubErrorListBinding

    @JvmField
    val layoutStubEmptySearch: LayoutStubEmptySearchBinding = os[5] as LayoutStubEmptySearchBinding

    /**
     * Rebuilt only when a different view model instance arrives, so rebinds with the same view
     * model keep observing one LiveData.
     */
    private var pagingStateVM: SearchOffersFragmentVM? = null
    private var pagingStateData: LiveData<*>? = null

    /**
     * mapBindings fills a ten-slot array: included layouts at 4 to 6 and id-matched views at 7 to
     * 9, as set up in the companion object.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View): this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds))

    /**
     * Attaches the three included bindings so they follow this one, then schedules the first full
     * bind.
     */
    init {
        os[7] as AppBarLayout?
        setContainedBinding(layoutStubSearchOffers)
        (os[0] as ConstraintLayout).tag = null
        setContainedBinding(layoutStubErrorList)
        setContainedBinding(layoutStubEmptySearch)
        recyclerView.tag = null
        composeView.tag = null
        stubsContainer.tag = null
        setRootTag(root)
        this.invalidateAll()
    }

    /**
     * Own bits are read under the lock first; only when they are zero are the three stubs asked.
     */
    final override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        if (this.layoutStubErrorList.hasPendingBindings() || this.layoutStubEmptySearch.hasPendingBindings()) {
            return true
        }
        return layoutStubSearchOffers.hasPendingBindings()
    }

    /**
     * Assigns rather than ORs, so pending bits are replaced by bit 16, which every section of
     * executeBindings accepts, including the one-time list setup.
     */
    final override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 16
        }
        this.layoutStubErrorList.invalidateAll()
        this.layoutStubEmptySearch.invalidateAll()
        layoutStubSearchOffers.invalidateAll()
        this.requestRebind()
    }

    /**
     * Slot 0 (search-offers stub) maps to bit 1, slot 1 (paging state) to 2, slot 2 (query) to 4
     * and slot 3 (view model) to 8. Only fieldId 0 marks anything, and true asks the base class to
     * rebind. No section tests bit 1, so a stub change alone only runs the pass down to the child
     * bindings.
     */
    final override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        var status = false
        when (localFieldId) {
            0 -> {
                `object` as LayoutStubSearchOffersBinding?
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 1
                    }
                    status = true
                }
            }
            1 -> {
                `object` as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 2
                    }
                    status = true
                }
            }
            2 -> {
                `object` as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 4
                    }
                    status = true
                }
            }
            3 -> {
                `object` as SearchOffersFragmentVM?
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 8
                    }
                    status = true
                }
            }
        }
        return status
    }

    final override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        this.layoutStubErrorList.setLifecycleOwner(lifecycleOwner)
        this.layoutStubEmptySearch.setLifecycleOwner(lifecycleOwner)
        layoutStubSearchOffers.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Only variable id 11 is accepted. Registering under slot 3 routes the view model's
     * notifications to onFieldChange, and bit 8 makes the next pass re-read both LiveData sources.
     */
    final override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (11 == variableId) {
            updateRegistration(3, variable as SearchOffersFragmentVM?)
            viewModel = variable
            synchronized(this) {
                dirtyFlags = dirtyFlags or 8
            }
            this.notifyPropertyChanged(11)
            this.requestRebind()
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Changes arriving during the pass set fresh bits for the next pass. The local copy also gains
     * branch bits recording which derived values were taken. Visibility uses 0 for shown and 8 for
     * gone.
     */
    final override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val viewModel = this.viewModel
        var state: PagingUiState? = null
        var search: String? = null
        var isError = false
        var errorListVisibility = 0
        var tooFewSymbols = false
        var enoughSymbols = false

        // Both sources are registered again on each entry, so a new view model moves observation
        // to its own state and query. Without a view model, state and search stay null.
        if (dirtyFlags and 30L != 0L) {
            var stateData: LiveData<*>? = null
            var searchData: LiveData<*>? = null
            if (viewModel != null) {
                if (viewModel !== pagingStateVM) {
                    pagingStateVM = viewModel
                    pagingStateData = viewModel.pagingState.asLiveData(viewModel.viewModelContext())
                }
                stateData = pagingStateData
                searchData = viewModel.searchQuery
            }

            updateLiveDataRegistration(1, stateData)
            updateLiveDataRegistration(2, searchData)

            state = if (stateData != null) stateData.value as PagingUiState? else null
            search = if (searchData != null) searchData.value as String? else null

            // The error flag depends only on state, so mask 26 leaves out the query bit.
            // setErrorCode below runs under the same mask.
            if (dirtyFlags and 26L != 0L) {
                isError = if (state != null) state.isError else false
                if (dirtyFlags and 26L != 0L) {
                    dirtyFlags = if (isError) dirtyFlags or 256L else dirtyFlags or 128L
                }
                errorListVisibility = if (!isError) 8 else 0
            }

            // A null query counts as length 0. "pi" (2) sets bit 4194304; "piz" (3) sets 65536
            // plus 1024.
            val length = search?.length ?: 0
            tooFewSymbols = length < 3
            enoughSymbols = length >= 3

            if (dirtyFlags and 30L != 0L) {
                dirtyFlags = if (tooFewSymbols) dirtyFlags or 4194304L else dirtyFlags or 2097152L
            }
            if (dirtyFlags and 30L != 0L) {
                dirtyFlags = if (enoughSymbols) dirtyFlags or 66560L else dirtyFlags or 33280L
            }
        }

        var hasNoItems = false
        var showList = false

        // 0x410400 is 4194304, 65536 and 1024 combined, so hasNoItems is read on either side of
        // the three-symbol limit. showList is taken only on the long side.
        if (dirtyFlags and 0x410400L != 0L) {
            hasNoItems = if (state != null) state.hasNoItems() else false
            if (dirtyFlags and 65536L != 0L) {
                showList = !hasNoItems
            }
        }

        var listVisibility = 0
        var noResults = false

        if (dirtyFlags and 30L != 0L) {
            // noResults means a long query with no items, and showList needs a long query with
            // items. hasNoItems narrows to a short query with no items. Example: "pizza" with an
            // item-less state gives true, false and false.
            noResults = if (enoughSymbols) hasNoItems else false
            if (!enoughSymbols) {
                showList = false
            }
            // From here on it only holds while the query is still too short
            if (!tooFewSymbols) {
                hasNoItems = false
            }
            if (dirtyFlags and 30L != 0L) {
                dirtyFlags = if (noResults) dirtyFlags or 262144L else dirtyFlags or 131072L
            }
            if (dirtyFlags and 30L != 0L) {
                dirtyFlags = if (showList) dirtyFlags or 64L else dirtyFlags or 32L
            }
            if (dirtyFlags and 30L != 0L) {
                dirtyFlags = if (hasNoItems) dirtyFlags or 4096L else dirtyFlags or 2048L
            }
            listVisibility = if (showList) 0 else 8
        } else {
            hasNoItems = false
        }

        var isCompleted = false
        // Bit 262144 comes only with noResults, so completion is read just for a long item-less
        // query.
        if (dirtyFlags and 262144L != 0L && state != null) {
            isCompleted = state.isCompleted
        }

        var showSearchPrompt = false
        // Bit 4096 comes only with the narrowed hasNoItems, and the prompt is offered unless the
        // state is an error.
        if (dirtyFlags and 4096L != 0L) {
            if (state != null) {
                isError = state.isError
            }
            if (dirtyFlags and 26L != 0L) {
                dirtyFlags = if (isError) dirtyFlags or 256L else dirtyFlags or 128L
            }
            showSearchPrompt = !isError
        }

        var searchStubVisibility = 0
        var emptySearchVisibility = 0
        // Final gates: the prompt stub needs a short query, no items and no error. The
        // empty-search stub needs a long query, no items and a completed state.
        if (dirtyFlags and 30L != 0L) {
            if (!hasNoItems) {
                showSearchPrompt = false
            }
            if (!noResults) {
                isCompleted = false
            }
            if (dirtyFlags and 30L != 0L) {
                dirtyFlags = if (showSearchPrompt) dirtyFlags or 16384L else dirtyFlags or 8192L
            }
            if (dirtyFlags and 30L != 0L) {
                dirtyFlags = if (isCompleted) dirtyFlags or 1048576L else dirtyFlags or 524288L
            }
            searchStubVisibility = if (showSearchPrompt) 0 else 8
            emptySearchVisibility = if (!isCompleted) 8 else 0
        }

        if (dirtyFlags and 30L != 0L) {
            layoutStubSearchOffers.setVisibility(searchStubVisibility)
            this.layoutStubEmptySearch.setVisibility(emptySearchVisibility)
            recyclerView.visibility = listVisibility

            val loading = state as? PagingUiState.Loading
            // Shown only during an initial load of a query of three or more symbols.
            composeView.visibility = if ((loading?.isInitial ?: false) && (search?.length ?: 0) >= 3) 0 else 8
        }

        // Skipped on a query-only change. When it runs, it overwrites the list visibility set
        // above: the list shows only for a non-empty Loaded or a non-initial Loading state with a
        // long enough query, and any other or null state hides it.
        if (dirtyFlags and 26L != 0L) {
            this.layoutStubErrorList.setState(state)
            this.layoutStubErrorList.setErrorCode(errorListVisibility)

            val showContent = when (state) {
                is PagingUiState.Loaded -> !state.isEmpty
                is PagingUiState.Loading -> !state.isInitial
                else -> false
            }
            recyclerView.visibility = if (showContent && enoughSymbols) 0 else 8
        }

        // Full refresh only: a vertical, non-reversed layout manager, with change animations
        // turned off, or the animator dropped when it is not a SimpleItemAnimator.
        if (dirtyFlags and 16L != 0L) {
            recyclerView.context
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, 1, false)
            val itemAnimator = recyclerView.itemAnimator
            if (itemAnimator is SimpleItemAnimator) {
                itemAnimator.supportsChangeAnimations = false
            } else {
                recyclerView.itemAnimator = null
            }
        }

        // Included stubs bind after this layout has pushed their visibility and ui state. Their own
        // executePendingBindings would hand the work back to this binding, which is executing now.
        executeBindingsOn(this.layoutStubErrorList)
        executeBindingsOn(this.layoutStubEmptySearch)
        executeBindingsOn(layoutStubSearchOffers)
    }

    companion object {
        /**
         * The stubs sit under slot 1, the stubs container, and their bindings fill slots 4, 5 and
         * 6 in the listed order, matching how the class reads os[4], os[5] and os[6].
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(10)

        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // Layouts included into the view at index 1
            sIncludes.layouts[1] = arrayOf("layout_stub_error_list", "layout_stub_empty_search", "layout_stub_search_offers")
            sIncludes.indexes[1] = intArrayOf(4, 5, 6)
            sIncludes.layoutIds[1] = intArrayOf(
                io.uployal.brokenbro.R.layout.layout_stub_error_list,
                io.uployal.brokenbro.R.layout.layout_stub_empty_search,
                io.uployal.brokenbro.R.layout.layout_stub_search_offers,
            )
            sViewsWithIds.put(io.uployal.brokenbro.R.id.app_bar, 7)
            sViewsWithIds.put(io.uployal.brokenbro.R.id.toolbar, 8)
            sViewsWithIds.put(io.uployal.brokenbro.R.id.cart_space_view, 9)
        }
    }
}
