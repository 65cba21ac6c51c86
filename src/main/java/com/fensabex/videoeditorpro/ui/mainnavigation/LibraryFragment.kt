/*
 * Shows the device's media library in a pinch-zoomable grid, lets the user open all images or all
 * videos as an album, and lets them multi-select items to delete, share or favorite. Storage
 * permissions are checked in onViewCreated, and only once they are granted are the LiveData
 * observers attached and media loaded through LibraryViewModel, followed by a delayed notification
 * permission prompt. A SelectionTracker keyed by item id strings drives an ActionMode kept in
 * App.actionMode. The menu actions resolve the selected ids against the adapter's current list.
 * Deletion uses MediaStore delete requests on Android 11+ or DeleteMediaViewModel below it, and
 * favorites for deleted items are removed afterwards.
 */
package com.fensabex.videoeditorpro.ui.mainnavigation

import android.Manifest
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import com.fensabex.videoeditorpro.R
import com.fensabex.videoeditorpro.adapter.LibraryAdapter
import com.fensabex.videoeditorpro.databinding.LayoutLibraryBinding
import com.fensabex.videoeditorpro.main.App
import com.fensabex.videoeditorpro.model.MediaItemObj
import com.fensabex.videoeditorpro.ui.bottomsheet.SettingsBottomSheet
import com.fensabex.videoeditorpro.ui.custom.RecyclerViewScale
import com.fensabex.videoeditorpro.utils.MediaDetailsLookup
import com.fensabex.videoeditorpro.utils.MediaKeyProvider
import com.fensabex.videoeditorpro.utils.isGranted
import com.fensabex.videoeditorpro.utils.shareListMedias
import com.fensabex.videoeditorpro.utils.showDeleteMedias
import com.fensabex.videoeditorpro.utils.showMessage
import com.fensabex.videoeditorpro.utils.storagePermissions
import com.fensabex.videoeditorpro.viewmodel.DeleteMediaViewModel
import com.fensabex.videoeditorpro.viewmodel.FavoritesViewModel
import com.fensabex.videoeditorpro.viewmodel.LibraryViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Also implements RecyclerViewScale.SpanListener so that span counts produced by the recycler
 * view's scale gesture come back through onSnapChanged.
 */
@AndroidEntryPoint(Fragment::class)
class LibraryFragment : Hilt_LibraryFragment(), RecyclerViewScale.SpanListener {
    private lateinit var binding: LayoutLibraryBinding
    /**
     * Built in setUpTracker during onViewCreated. The ActionMode callback and the delete, share
     * and favorite actions read it, so they must not run before the view exists.
     */
    private lateinit var selectionTracker: SelectionTracker<String>
    /**
     * All three view models are scoped to the hosting activity, so their state is shared with
     * other fragments of that activity rather than tied to this fragment.
     */
    private val viewModel: LibraryViewModel by activityViewModels()
    private val deleteMediaViewModel: DeleteMediaViewModel by activityViewModels()
    private val favoritesViewModel : FavoritesViewModel by activityViewModels()

    /**
     * Created lazily because requireActivity() throws before the fragment is attached. The first
     * access happens in onCreateView, when the recycler view is bound.
     */
    private val adapter: LibraryAdapter by lazy {
        LibraryAdapter(requireActivity())
    }

    /**
     * Becomes true only after both storage permissions are granted, through either the immediate
     * check or the request callback. checkNotificationPermission reads it as a gate.
     */
    private var storagePermissionsGranted = false
    /**
     * Snapshot of the items chosen in deleteMedia. It outlives the ActionMode so that
     * deleteResultLauncher can remove their favorites after the system dialog returns, and it is
     * cleared only on RESULT_OK.
     */
    private var itemsToDelete = listOf<MediaItemObj>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutLibraryBinding.inflate(inflater, container, false)
        binding.apply {
            collapsingToolbar.title = getString(R.string.library)

            layoutNoData.apply {
                icon.setImageResource(R.drawable.ic_library)
                txtNoData.text = getString(R.string.no_library)
            }

            recyclerView.apply {
                adapter = this@LibraryFragment.adapter
                // Passes this fragment as the listener, so each snapped span count reaches the
                // adapter via onSnapChanged.
                enableScaleGesture(
                    2,
                    8,
                    this@LibraryFragment
                )
            }

            btnMenu.visibility = View.VISIBLE
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The tracker is set up before the permission flow, so the adapter already holds its
        // selectionTracker when setObservers submits the first list.
        setUpTracker()
        setListeners()
        checkStoragePermissions()
    }

    private fun setListeners() {
        binding.apply {
            btnImages.setOnClickListener { view ->
                viewModel.images.value?.let {
                    // Hands the list to the album screen through the global App.mediaItems as a
                    // new mutable copy. For 12 images the album title becomes "Images · 12". If
                    // images has no value yet, the click does nothing.
                    App.mediaItems = it.toMutableList()
                    val bundle = bundleOf("albumNameKey" to "Images · ${it.size}")
                    Navigation.findNavController(view)
                        .navigate(R.id.action_libraryFragment_to_albumInfoFragment, bundle)
                }
            }

            btnVideos.setOnClickListener { view ->
                viewModel.videos.value?.let {
                    App.mediaItems = it.toMutableList()
                    val bundle = bundleOf("albumNameKey" to "Videos · ${it.size}")
                    Navigation.findNavController(view)
                        .navigate(R.id.action_libraryFragment_to_albumInfoFragment, bundle)
                }
            }

            btnMenu.setOnClickListener {
                activity?.let {
                    val bottomSheet = SettingsBottomSheet()

                    bottomSheet.show(it.supportFragmentManager, "settings")
                }
            }
        }
    }

    private fun setUpTracker() {
        // String keys come from MediaKeyProvider and are later matched against item.id.toString().
        // String storage lets the selection be saved and restored with the instance state.
        selectionTracker = SelectionTracker.Builder(
            "libraryMediaTracker",
            binding.recyclerView,
            MediaKeyProvider(adapter),
            MediaDetailsLookup(binding.recyclerView),
            StorageStrategy.createStringStorage()
        ).build()
        adapter.selectionTracker = selectionTracker

        selectionTracker.addObserver(object : SelectionTracker.SelectionObserver<String>() {
            override fun onSelectionChanged() {
                // Runs on every selection change. For example, selecting a third item sets the
                // title to "3 Items", while a single item gives "1 Item". A new ActionMode is
                // started only when none is active.
                if (selectionTracker.hasSelection()) {
                    // Create ActionMode if it's not already active
                    if (App.actionMode == null) {
                        App.actionMode = requireActivity().startActionMode(actionModeCallback)
                    }
                    val selectionCount = selectionTracker.selection.size()
                    val title = selectionCount.toString() + if (selectionCount == 1) {
                        " Item"
                    } else {
                        " Items"
                    }

                    App.actionMode?.title = title
                } else {
                    // Finish the ActionMode if there are no selections
                    App.actionMode?.finish()
                }
            }
        })
    }

    private fun checkStoragePermissions() {
        // If the fragment has no context, nothing happens and media is never loaded. Entries 0 and
        // 1 of storagePermissions are checked, and if either is missing the whole array is
        // requested and handled by requestMultiplePermissions.
        context?.let {
            val readPermission = isGranted(
                storagePermissions[0],
                it
            )
            val writePermission = isGranted(
                storagePermissions[1],
                it
            )

            if (!readPermission || !writePermission) {
                requestMultiplePermissions.launch(storagePermissions)
            } else {
                storagePermissionsGranted = true

                setObservers()
                loadMediaItems()
                
                // After handling storage permissions, check notification permission
                checkNotificationPermission()
            }
        }
    }

    /**
     * Empty below Android 13, where the request below is never launched.
     */
    private val notificationPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf(Manifest.permission.POST_NOTIFICATIONS)
    } else {
        emptyArray<String>()
    }

    /**
     * Only reports the outcome to the user with a message. No other state depends on whether
     * notifications were granted.
     */
    private val requestNotificationPermission = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val notificationPermissionGranted = permissions[Manifest.permission.POST_NOTIFICATIONS]
            if (notificationPermissionGranted == true) {
                context?.showMessage("Notification permission granted!")
            } else {
                context?.showMessage("Notification permission denied. You won't receive push notifications.")
            }
        }
    }

    /**
     * Below Android 13 notifications need no runtime grant, so this returns true. Without a
     * context it returns false.
     */
    private fun isNotificationPermissionGranted(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context?.let {
                isGranted(Manifest.permission.POST_NOTIFICATIONS, it)
            } ?: false
        } else {
            true
        }
    }

    private fun checkNotificationPermission() {
        if (storagePermissionsGranted && !isNotificationPermissionGranted() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The request is posted 500 ms after the storage flow completes. If the view is
            // already gone nothing is posted, and isAdded guards against a fragment removed during
            // the delay.
            view?.postDelayed({
                if (isAdded && !isDetached) {
                    requestNotificationPermission.launch(notificationPermission)
                }
            }, 500)
        }
    }

    companion object {
        var currentPosition = 0
    }

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment is started. A single denied entry stops processing: for example, if read
     * is granted but write is denied, permissionsDenied runs and nothing loads.
     */
    private val requestMultiplePermissions = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        permissions.entries.forEach {
            if (!it.value)
                return@registerForActivityResult permissionsDenied()
        }

        storagePermissionsGranted = true
        
        setObservers()
        loadMediaItems()

        // After handling storage permissions, check notification permission
        checkNotificationPermission()
    }

    private fun permissionsDenied() {
        requireContext().showMessage(
            "Storage permissions are necessary to access media files."
        )
        // Storage access is mandatory here, so a denial closes the whole activity, not just this
        // screen.
        requireActivity().finish()
    }

    private fun setObservers() {
        // Observers are bound to viewLifecycleOwner and attached only after permission. An empty
        // list shows the no-data layout and hides the Images/Videos buttons.
        viewModel.mediaItems.observe(viewLifecycleOwner) { list ->
            val isListEmpty = list.isEmpty()

            binding.apply {
                layoutNoData.root.visibility = if (isListEmpty) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                layoutButtonsMedia.visibility = if (isListEmpty) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

            }

            adapter.submitList(list)
        }

        deleteMediaViewModel.mediaItemDeleted.observe(viewLifecycleOwner) { item ->
            if (item != null) {
                favoritesViewModel.deleteFavorite(item)
            }
        }

        // A non-null value is an IntentSender that asks the user to allow deletion. Its result
        // goes to deleteMediaForResult, which finishes the pending deletion on RESULT_OK.
        deleteMediaViewModel.permissionForDeleteMedia.observe(viewLifecycleOwner) {
            if (it != null) {
                val intentSenderRequest =
                    IntentSenderRequest.Builder(it).build()

                deleteMediaForResult.launch(intentSenderRequest)
            }
        }
    }

    private fun loadMediaItems() {
        viewModel.loadMediaItems()
    }

    override fun onSnapChanged(spanCount: Int) {
        // The adapter receives the new column count so it can size its items to match.
        adapter.span = spanCount
    }

    private val actionModeCallback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            activity?.menuInflater?.inflate(R.menu.action_menu, menu)
            return true
        }

        // Returning false tells the framework that the menu inflated in onCreateActionMode needs
        // no update.
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return when (item.itemId) {
                R.id.actionDelete -> {
                    deleteMedia()
                    true
                }

                R.id.actionShare -> {
                    shareMedias()
                    true
                }

                R.id.actionFavorite -> {
                    addToFavorites()
                    true
                }

                else -> false
            }
        }

        // Runs whenever the mode ends, whether the user dismisses it or an action finishes it. It
        // clears the selection and nulls the global so the next selection starts a fresh mode.
        override fun onDestroyActionMode(mode: ActionMode) {
            selectionTracker.clearSelection()
            App.actionMode = null
        }
    }

    private fun deleteMedia() {
        // Selected keys are id strings, so items are matched by id.toString(). Keys with no item
        // in the current list are dropped.
        val selectedIds = selectionTracker.selection.toList()
        itemsToDelete = adapter.currentList.filter { selectedIds.contains(it.id.toString()) }
        context?.let {
            it.showDeleteMedias(itemsToDelete.size)
            { dialog, _ ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val uriList = itemsToDelete.map { it.uri }
                    // On Android 11+ the system performs the deletion after the user confirms. The
                    // outcome arrives in deleteResultLauncher.
                    val deleteRequest = MediaStore.createDeleteRequest(
                        requireContext().contentResolver,
                        uriList
                    )
                    deleteResultLauncher.launch(
                        IntentSenderRequest.Builder(deleteRequest.intentSender).build()
                    )
                } else {
                    // Below Android 11, each item is deleted individually through the view model.
                    itemsToDelete.forEach { item ->
                        deleteMediaViewModel.deleteMedia(item)
                    }
                }

                dialog.dismiss()
            }

        }

        // Finish action mode
        App.actionMode?.finish()
    }

    /**
     * Only on RESULT_OK are the captured items removed from favorites. If the user cancels, the
     * list stays until the next deleteMedia call overwrites it.
     */
    private val deleteResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Files deleted successfully
            itemsToDelete.forEach { item ->
                favoritesViewModel.deleteFavorite(item)
            }
            itemsToDelete = emptyList()
        }
    }

    private val deleteMediaForResult =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                deleteMediaViewModel.deletePendingMedia()
            }
        }

    private fun shareMedias() {
        val selectedIds = selectionTracker.selection.toList()
        // Uses the same id matching as deleteMedia, then ends the selection once the share is
        // started.
        val medias =  adapter.currentList.filter { selectedIds.contains(it.id.toString()) }
        requireActivity().shareListMedias(medias)

        App.actionMode?.finish()
    }

    private fun addToFavorites() {
        val selectedIds = selectionTracker.selection.toList()
        val medias =  adapter.currentList.filter { selectedIds.contains(it.id.toString()) }
        // Each selected item is inserted into favorites separately, and then the mode is closed.
        medias.forEach { item ->
            favoritesViewModel.insertFavorite(item)
        }

        App.actionMode?.finish()
    }

}
