/*
 * Shows the user's favorite media in a RecyclerView fed by FavoritesViewModel, with a placeholder
 * when the list is empty. A SelectionTracker keyed by media id strings lets items be
 * multi-selected. Any selection opens a contextual action mode, held in App.actionMode. From that
 * mode the selected items can be shared or removed from favorites. Ending the mode clears the
 * selection, and clearing the selection finishes the mode, so the two stay in step.
 */
package com.fensabex.videoeditorpro.ui.mainnavigation

import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import com.fensabex.videoeditorpro.R
import com.fensabex.videoeditorpro.adapter.LibraryAdapter
import com.fensabex.videoeditorpro.databinding.LayoutLibraryBinding
import com.fensabex.videoeditorpro.main.App
import com.fensabex.videoeditorpro.utils.MediaDetailsLookup
import com.fensabex.videoeditorpro.utils.MediaKeyProvider
import com.fensabex.videoeditorpro.utils.shareListMedias
import com.fensabex.videoeditorpro.viewmodel.FavoritesViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class FavoritesFragment : Hilt_FavoritesFragment() {

    private lateinit var binding: LayoutLibraryBinding
    private val viewModel by viewModels<FavoritesViewModel>()
    private lateinit var selectionTracker: SelectionTracker<String>
    /**
     * Built lazily on first use in onCreateView, when requireActivity() can succeed because the
     * fragment is attached.
     */
    private val adapter by lazy { LibraryAdapter(requireActivity()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutLibraryBinding.inflate(inflater, container, false)
        binding.collapsingToolbar.setTitle(getString(R.string.favorites))
        binding.layoutNoData.apply {
            icon.setImageResource(R.drawable.ic_favorites)
            txtNoData.setText(getString(R.string.no_favorites))
        }
        binding.recyclerView.apply {
            // The adapter must be attached here, before setUpTracker builds the SelectionTracker
            // against this RecyclerView.
            adapter = this@FavoritesFragment.adapter
            enableScaleGesture(2, 6)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setObservers()
        // Runs after onCreateView, so binding and the attached adapter already exist when the
        // tracker is built.
        setUpTracker()
    }

    private fun setObservers() {
        viewModel.favorites.observe(viewLifecycleOwner) {
            // An empty list shows the no-favorites placeholder; any item hides it.
            binding.layoutNoData.root.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            adapter.submitList(it)
        }
    }

    private fun setUpTracker() {
        // Keys are strings, matching StorageStrategy.createStringStorage(); the adapter gets the
        // tracker so it can reflect the selected state.
        selectionTracker = SelectionTracker.Builder(
            "favoritesMediaTracker",
            binding.recyclerView,
            MediaKeyProvider(adapter),
            MediaDetailsLookup(binding.recyclerView),
            StorageStrategy.createStringStorage()
        ).build().also { tracker ->
            adapter.selectionTracker = tracker
            tracker.addObserver(object : SelectionTracker.SelectionObserver<String?>() {
                override fun onSelectionChanged() {
                    if (selectionTracker.hasSelection()) {
                        // Only one action mode is kept app-wide; it starts on the first selection,
                        // and later changes only update its title.
                        if (App.actionMode == null) {
                            App.actionMode = requireActivity().startActionMode(actionModeCallback)
                        }
                        val size: Int = selectionTracker.selection.size()
                        // Builds the title from the count, e.g. 1 gives "1 Item" and 3 gives "3
                        // Items".
                        App.actionMode?.title = size.toString() + if (size == 1) " Item" else " Items"
                    } else App.actionMode?.finish()
                }
            })
        }
    }

    private fun shareMedias() {
        val selectedIds = selectionTracker.selection.toList()
        // Tracker keys are ids as strings, so items match by it.id.toString(); a selected key with
        // no matching current item is dropped.
        val listOfMedias = adapter.currentList.filter { selectedIds.contains(it.id.toString()) }
        requireActivity().shareListMedias(listOfMedias)
        // Finishing the mode triggers onDestroyActionMode, which clears the selection.
        App.actionMode?.finish()
    }

    private fun deleteFavorites() {
        val selectedIds = selectionTracker.selection.toList()
        val listOfMedias = adapter.currentList.filter { selectedIds.contains(it.id.toString()) }
        // Each selected media gets its own deleteFavorite call; the observer then receives the
        // updated list.
        listOfMedias.forEach {
            viewModel.deleteFavorite(it)
        }
        App.actionMode?.finish()
    }

    private val actionModeCallback = object : ActionMode.Callback {

        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            activity?.menuInflater?.inflate(R.menu.action_menu_favorites, menu)
            return true
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return when (item.itemId) {
                R.id.actionDeleteFavorite -> {
                    deleteFavorites()
                    true
                }
                R.id.actionShare -> {
                    shareMedias()
                    true
                }
                else -> false
            }
        }

        // Returning false reports that the menu was not changed.
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

        override fun onDestroyActionMode(mode: ActionMode) {
            // Runs however the mode ends, including the close button or back, so rows never stay
            // selected without a mode.
            selectionTracker.clearSelection()
            App.actionMode = null //Get rid of the reference
        }
    }
}
