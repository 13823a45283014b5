/*
 * Extension functions that wire a fragment's screen to a data source and swap its content view for
 * an error or empty overlay as that data changes. One variant collects a single `StateFlow` of
 * `ResponseState` results, and the other feeds a paging flow into a `PagingDataAdapter` and reacts
 * to the adapter's load states. Each setup call creates its own `OverlayRef`. The show helpers
 * inflate a `LayoutErrorBinding` into that ref once, hide the content view and refill the
 * overlay's text and listeners. The hide helpers remove the overlay and make the content visible
 * again.
 */
package io.selrivan.core.base

import android.content.Intent
import android.net.Uri
import android.text.Html
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.selrivan.core.R
import io.selrivan.core.databinding.LayoutErrorBinding
import io.selrivan.core.model.Container
import io.selrivan.core.network.Envelope
import io.selrivan.core.network.ResponseState
import java.net.ConnectException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Renders a single non-paged result. A non-empty success hands the data to `onSuccess`, while an
 * empty success or an error replaces `content` with the overlay. Other loading states besides
 * `Initial` change only the refresh indicator.
 */
fun <T: Container> Fragment.setupEverything(
    data: StateFlow<ResponseState<Envelope<T>>>,
    parent: ViewGroup,
    swipeRefreshLayout: SwipeRefreshLayout?,
    content: View?,
    refresh: () -> Unit,
    onInitial: () -> Unit,
    onSuccess: (T, isNew: Boolean) -> Unit,
) {
    // Created once per call and captured by the collector, so successive states share a single
    // overlay.
    val overlay = OverlayRef()
    swipeRefreshLayout?.setOnRefreshListener {
        refresh()
    }

    // Collects only while the fragment is at least STARTED, in the view lifecycle scope, so
    // collection stops when the view is destroyed.
    data
        .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        .onEach { state ->
            swipeRefreshLayout?.isRefreshing = state is ResponseState.Loading.Refreshing
            when (state) {
                is ResponseState.Loading.Initial -> onInitial()
                is ResponseState.NetworkResponse.Success -> {
                    // Emptiness is decided by the payload's own `isEmpty()`, not by null checks.
                    if (!state.data.data.isEmpty()) {
                        hideOverlay(content, overlay, parent)
                        onSuccess(state.data.data, state.isNew)
                    } else {
                        // No title, description or image is passed, so the overlay shows only its
                        // refresh button.
                        showOverlay(content, overlay, this, parent, data,refresh)
                    }
                }

                is ResponseState.NetworkResponse.Error -> {
                    showOverlay(content, overlay, this, parent, data, refresh,
                        R.string.server_error_title, R.string.server_error_description, R.drawable.ic_server_error)
                }

                else -> {}
            }
        }
        .launchIn(viewLifecycleOwner.lifecycleScope)

}

/**
 * Safe to call with no overlay attached: only the content visibility and the null assignment take
 * effect.
 */
private fun hideOverlay(view: View?, overlay: OverlayRef, group: ViewGroup) {
    view?.isVisible=true
    overlay.element?.let {
        group.removeView(it.root)
    }
    // Clearing the ref makes the next show inflate a fresh binding rather than reuse a detached
    // one.
    overlay.element = null
}

private fun <T: Container> showOverlay(
    view: View?,
    overlay: OverlayRef,
    fragment: Fragment,
    group: ViewGroup,
    state: StateFlow<ResponseState<Envelope<T>>>,
    refresh: () -> Unit,
    @StringRes title: Int? = null,
    @StringRes description: Int? = null,
    @DrawableRes image: Int? = null,
    includeSupport: Boolean = false
) {
    view?.isVisible = false
    if (overlay.element == null) {
        // With attachToRoot set to true, the inflated layout is added to `group`. Inflation
        // happens only once, so repeated errors update the existing overlay instead of stacking
        // copies.
        overlay.element = LayoutErrorBinding.inflate(
            fragment.layoutInflater,
            group,
            true
        )
    }
    // Every null argument hides its view, so an empty payload shows no title, description or
    // image; the refresh button is always shown.
    overlay.element!!.apply {
        if (title != null) {
            this.title.isVisible = true
            this.title.text = fragment.getString(title)
        } else {
            this.title.isVisible = false
        }
        if (description != null) {
            this.description.isVisible = true
            this.description.text = fragment.getString(description)
        } else {
            this.description.isVisible = false

        }
        if (image != null) {
            this.image.isVisible = true
            this.image.background = ContextCompat.getDrawable(fragment.requireContext(), image)
        } else {
            this.image.isVisible = false
        }
    }
    // Every caller here leaves `includeSupport` false, so the support view ends up GONE.
    overlay.element!!.support.visibility = if (includeSupport) {
        View.VISIBLE
    } else {
        View.GONE
    }
    overlay.element!!.refresh.setOnClickListener {
        // Reads the flow's current value at click time and ignores taps while a refresh is already
        // in progress.
        if (state.value !is ResponseState.Loading.Refreshing)
            refresh()
    }
}

/**
 * Paged variant in which the adapter's load states, not the data flow, drive the refresh indicator
 * and the overlays.
 */
fun <T: Any> Fragment.setupEverything(
    data: Flow<PagingData<T>>,
    adapter: PagingDataAdapter<T, *>,
    parent: ViewGroup,
    swipeRefreshLayout: SwipeRefreshLayout,
    content: View,
    refresh: () -> Unit,
    scrollToTop: () -> Unit,
    @StringRes onEmptyTitle: Int,
    @StringRes onEmptySubtitle: Int,
    @DrawableRes onEmptyDrawable: Int,
    alsoOnStateChange: (CombinedLoadStates) -> Unit
) {
    val overlay = OverlayRef()
    swipeRefreshLayout.setOnRefreshListener {
        refresh()
    }

    data
        .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        .onEach { pagingData ->
            adapter.submitData(pagingData)
        }
        .launchIn(viewLifecycleOwner.lifecycleScope)

    adapter.loadStateFlow
        .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        .onEach { loadState ->
            if(swipeRefreshLayout.isRefreshing && loadState.refresh !is LoadState.Loading){
                scrollToTop()
            }
            swipeRefreshLayout.isRefreshing = loadState.refresh is LoadState.Loading
            // A list that has items always drops the overlay, even when an append error is
            // pending.
            if (adapter.itemCount > 0)
                hidePagingOverlay(content, overlay, parent)
            if (adapter.itemCount == 0) {
                // The empty overlay appears only after a refresh settles and no further page
                // exists. For example, a first page with zero items and no next key triggers it,
                // while zero items during loading does not.
                if (loadState.refresh is LoadState.NotLoading &&  loadState.append.endOfPaginationReached) {
                    showPagingOverlay(
                        content,
                        overlay,
                        this,
                        parent,
                        swipeRefreshLayout,
                        refresh,
                        onEmptyTitle,
                        onEmptySubtitle,
                        onEmptyDrawable,
                        R.string.support
                    )

                }
                // An append error takes priority over a refresh error when both are present.
                val error = when {
                    loadState.append is LoadState.Error -> (loadState.append as LoadState.Error).error
                    loadState.refresh is LoadState.Error -> (loadState.refresh as LoadState.Error).error
                    else -> null
                }
                // Because the same binding is reused, an error overlay shown here overwrites an
                // empty-state overlay set just above in the same pass.
                if (error != null) {
                    // We have an error
                    if (error is ConnectException) {
                        // No Internet Connection
                        showPagingOverlay(
                            content,
                            overlay,
                            this,
                            parent,
                            swipeRefreshLayout,
                            refresh,
                            R.string.no_internet_title,
                            R.string.no_internet_description,
                            R.drawable.ic_no_internet
                        )
                    } else {
                        // Server error or some other error
                        showPagingOverlay(
                            content,
                            overlay,
                            this,
                            parent,
                            swipeRefreshLayout,
                            refresh,
                            R.string.server_error_title,
                            R.string.server_error_description,
                            R.drawable.ic_server_error,
                            R.string.support_long
                        )
                    }
                }
            }
            // Runs for every load state after the overlay logic, whatever the item count.
            alsoOnStateChange(loadState)


        }.launchIn(viewLifecycleOwner.lifecycleScope)
}

private fun hidePagingOverlay(
    view: View,
    overlay: OverlayRef,
    group: ViewGroup
) {
    view.isVisible=true
    overlay.element?.let {
        group.removeView(it.root)
    }
    overlay.element = null
}


private fun showPagingOverlay(
    view: View,
    overlay: OverlayRef,
    fragment: Fragment,
    group: ViewGroup,
    swipeRefreshLayout: SwipeRefreshLayout,
    refresh: () -> Unit,
    @StringRes title: Int,
    @StringRes description: Int,
    @DrawableRes image: Int,
    @StringRes support: Int? = null
) {
    // Unlike `showOverlay`, this always sets title, description and image, since all three are
    // required.
    view.isVisible = false

    if (overlay.element == null) {
        overlay.element = LayoutErrorBinding.inflate(
            fragment.layoutInflater,
            group,
            true
        )
    }
    overlay.element!!.apply {
        this.title.text = fragment.getString(title)
        this.description.text = fragment.getString(description)
        this.image.background = ContextCompat.getDrawable(fragment.requireContext(), image)
        // The support view is shown only when a string id is given, and its text is parsed as
        // legacy-mode HTML.
        this.support.visibility = if (support != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
        support?.let {
            this.support.text = Html.fromHtml(fragment.getString(support), Html.FROM_HTML_MODE_LEGACY)
        }
        // The click listener is attached even when the support view is GONE, so it is in place
        // whenever a later call shows it.
        this.support.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://wa.me/15550100000")
            fragment.startActivity(intent)
        }
        this.refresh.setOnClickListener {
            // Reads the spinner directly and ignores taps while a refresh is already running.
            if(!swipeRefreshLayout.isRefreshing)
                refresh()
        }
    }
}

/**
 * The error overlay a screen shows in its parent; element is null while none is attached.
 */
private class OverlayRef {
    /**
     * Set by the show helpers and cleared by the hide helpers. When non-null, its root is a child
     * of the parent passed to setup.
     */
    var element: LayoutErrorBinding? = null
}
