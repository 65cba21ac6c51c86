/*
 * Runs a photo-editing screen. It reads a media item from the launching intent, loads that image
 * into a PhotoEditor canvas and sends taps from a bottom sheet to the text, sticker, emoji, brush,
 * eraser, crop and filter tools. Dialogs report choices back through the listener interfaces this
 * activity implements, and each callback forwards to the shared PhotoEditor or to the PhotoEdit
 * helpers. Saving hands the canvas bitmap to SaveImageViewModel, whose two LiveData results drive
 * a toast, an optional interstitial ad, a share chooser and closing the screen. The ad unit id
 * comes from Remote Config, fetched in onCreate, and no ad is loaded for premium users.
 */
package com.fensabex.videoeditorpro.ui.edit

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.fensabex.videoeditorpro.R
import com.fensabex.videoeditorpro.adapter.FilterAdapter
import com.fensabex.videoeditorpro.databinding.ActivityPhotoEditBinding
import com.fensabex.videoeditorpro.model.Filter
import com.fensabex.videoeditorpro.model.MediaItemObj
import com.fensabex.videoeditorpro.ui.edit.photo.BrushDialog
import com.fensabex.videoeditorpro.ui.edit.photo.EmojiDialog
import com.fensabex.videoeditorpro.ui.edit.photo.StickerDialog
import com.fensabex.videoeditorpro.ui.edit.photo.TextDialog
import com.fensabex.videoeditorpro.utils.BrushListener
import com.fensabex.videoeditorpro.utils.EmojiListener
import com.fensabex.videoeditorpro.utils.FilterListener
import com.fensabex.videoeditorpro.utils.PhotoEdit
import com.fensabex.videoeditorpro.utils.PremiumManager
import com.fensabex.videoeditorpro.utils.StickerListener
import com.fensabex.videoeditorpro.utils.applyFilter
import com.fensabex.videoeditorpro.utils.bitmap
import com.fensabex.videoeditorpro.utils.getCropIntent
import com.fensabex.videoeditorpro.utils.setThumbnailSkippingCache
import com.fensabex.videoeditorpro.viewmodel.SaveImageViewModel
import com.yalantis.ucrop.UCrop

import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.PhotoEditorView

/**
 * Implements the tool listener interfaces so that dialogs and the filter adapter, which are built
 * with this activity as their argument, can send the user's choices back here.
 */
class PhotoEditActivity : AppCompatActivity(), TextDialog.TextListener, StickerListener, EmojiListener,
    BrushListener, FilterListener {

    /**
     * True while brush drawing is on. toggleBrushMode flips it and hiding the sheet sets it to
     * false, keeping it in step with photoEditor and filterAdapter.brushModeEnabled.
     */
    private var brushEnabled = false

    private val saveImageViewModel: SaveImageViewModel by viewModels()

    /**
     * Inflated on first use, which is setContentView in onCreate. The lazy view fields below all
     * read through it.
     */
    private val binding by lazy { ActivityPhotoEditBinding.inflate(layoutInflater) }

    private val photoEditorView by lazy {
        binding.photoEditorView
    }
    /**
     * Lazy because photoRaw is still null at construction. It is first touched in
     * setupRecyclerViewFilters, after getExtras. The double-bang throws if the intent carried no
     * media item or the item has no uri.
     */
    private val filterAdapter: FilterAdapter by lazy {
        FilterAdapter(photoRaw!!.uri!!, this)
    }

    /**
     * Filled by getExtras from the "MediaKey" extra. Its uri is replaced after a successful crop,
     * so later filters, crops and slider changes all work on the cropped image.
     */
    private var photoRaw: MediaItemObj? = null

    /**
     * The last filter tapped. While it is null, slider changes pass a null filter type and
     * expanding the sheet shows no slider.
     */
    private var filterSelected: Filter? = null

    /**
     * The one editor that every tool callback, undo, redo and save act on. Text added to it can be
     * resized by pinching.
     */
    private val photoEditor: PhotoEditor by lazy {
        PhotoEditor.Builder(this, photoEditorView)
            .setPinchTextScalable(true)
            .build()
    }

    /**
     * Behaviour of the parent of the included sheet layout. Its states drive button enabling, the
     * brush reset and back handling.
     */
    private val bottomSheetFilter by lazy {
        BottomSheetBehavior.from(binding.bottomSheet.parent)
    }

    /**
     * Stays null until a load succeeds, and stays null for premium users or failed loads. Both
     * observers treat null as "no ad" when deciding whether to share and finish straight away.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Holds the share uri between its arrival and the end of the ad flow. checkForShareIntent uses
     * it up.
     */
    private var pendingShareUri: Uri? = null

    private lateinit var remoteConfig: FirebaseRemoteConfig
    private var interstitialAdUnitId: String = ""

    /**
     * Registered as a field initialiser, before the activity starts, as the Activity Result API
     * requires. On RESULT_OK the cropped uri from UCrop replaces photoRaw's uri and setImage
     * reloads the canvas. A cancel or a null output leaves the image as it was.
     */
    private val requestCropImage = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            result.data?.let { intent ->
                UCrop.getOutput(intent)?.let { uri ->
                    photoRaw?.uri = uri
                    setImage()
                }
            }
        }
    }

    /**
     * Order matters here. The content view comes first, and getExtras must run before setImage and
     * setupRecyclerViewFilters because both read photoRaw. The Remote Config fetch is asynchronous
     * and does not block the rest.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initializeRemoteConfig()

        getExtras()
        setImage()
        setupRecyclerViewFilters()
        setListeners()
        setObservers()
    }

    private fun initializeRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance()

        // A cached config younger than 3600 seconds (one hour) is reused instead of being fetched
        // again.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)

        // Registers a default for the ad key, so getString still returns an id when no fetched
        // value has been activated.
        remoteConfig.setDefaultsAsync(
            mapOf(RC_AD_ID_INTERSTITIAL to DEFAULT_INTERSTITIAL_AD_ID)
        )

        fetchRemoteConfigAndLoadAd()
    }

    /**
     * On success it reads the activated value, and on failure it falls back to the constant.
     * loadAd runs in both cases, so the ad request always uses the id resolved here.
     */
    private fun fetchRemoteConfigAndLoadAd() {
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                interstitialAdUnitId = if (task.isSuccessful) {
                    remoteConfig.getString(RC_AD_ID_INTERSTITIAL)
                } else {
                    DEFAULT_INTERSTITIAL_AD_ID
                }
                Log.d("AdDebug", "Interstitial Ad Unit ID: $interstitialAdUnitId")
                loadAd()
            }
    }

    private fun loadAd() {
        // Returning here leaves interstitialAd null, which makes the share observer open the
        // chooser and finish at once.
        if (PremiumManager.getInstance(this).isPremiumActive()) {
            Log.d("AdDebug", "User is premium. Skipping ad load.")
            return
        }

        val adRequest = AdRequest.Builder().build()
        // The load is asynchronous. If the user saves before it completes, interstitialAd is still
        // null and no ad is shown.
        InterstitialAd.load(
            this,
            interstitialAdUnitId,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    interstitialAd = null
                    Log.e("AdDebug", "Interstitial ad failed to load: ${adError.message}")
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    Log.d("AdDebug", "Interstitial ad loaded successfully.")
                }
            }
        )
    }

    private fun setupRecyclerViewFilters() {
        binding.bottomSheet.recyclerViewFilters.adapter = filterAdapter
    }

    private fun setObservers() {
        // On success, when an ad is loaded, a callback is attached first so that both dismissal
        // and a failure to show lead to sharing and closing. The safe call makes show do nothing
        // when there is no ad. On failure only a toast appears and the screen stays open.
        saveImageViewModel.saveImage.observe(this) { saved ->
            if (saved) {
                Toast.makeText(this, "Image saved", Toast.LENGTH_SHORT).show()
                if (interstitialAd != null) {
                    interstitialAd?.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                checkForShareIntent()
                                finish()
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                checkForShareIntent()
                                finish()
                            }
                        }
                }
                // If show throws, the same share-and-finish path runs.
                try {
                    interstitialAd?.show(this)
                } catch (e: Exception) {
                    checkForShareIntent()
                    finish()
                }
            } else {
                Toast.makeText(this, "Error saving image", Toast.LENGTH_SHORT).show()
            }
        }

        saveImageViewModel.shareImageUri.observe(this) { uri ->
            if (uri != null) {
                // The uri is kept here. With an ad, the chooser opens later from
                // checkForShareIntent, once the ad flow ends. Without one (premium users, or none
                // loaded) the chooser opens now and the screen closes.
                pendingShareUri = uri
                saveImageViewModel.clearShareImageUri() // Clear the value to prevent re-triggering
                if (interstitialAd == null) {
                    checkForShareIntent()
                    finish()
                }
            }
        }
    }

    /**
     * Opens the chooser for the pending uri and then clears it, so repeated calls (ad callbacks,
     * the catch, the share observer) open at most one chooser. Does nothing while no uri is
     * pending.
     */
    fun checkForShareIntent() {
        pendingShareUri?.let {
            showImageShareDialog(it)
            pendingShareUri = null
        }
    }

    /**
     * Builds an ACTION_SEND for any image type, with the uri as the stream and a caption as text.
     * FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read a content uri.
     */
    private fun showImageShareDialog(imageUri: Uri) {
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, imageUri)
            putExtra(Intent.EXTRA_TEXT, "Made with Reelvo \u2013 Edit. Create. Share \u2728")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(Intent.createChooser(shareIntent, "Share Image"))
    }

    private fun setListeners() {
        // Clears PhotoEditor's selection frame around added items before the bitmap is captured,
        // so the frame is not saved into the image.
        binding.btnSave.setOnClickListener {
            photoEditor.clearHelperBox()
            saveImageViewModel.saveBitmap(photoEditorView.bitmap)
        }

        // Goes through the dispatcher so the callback registered below decides whether to collapse
        // the sheet or finish.
        findViewById<ImageButton>(R.id.btnBack).setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.btnUndo.setOnClickListener { photoEditor.undo() }
        binding.btnRedo.setOnClickListener { photoEditor.redo() }

        binding.bottomSheet.btnText.setOnClickListener {
            TextDialog(this).show(supportFragmentManager, null)
        }

        binding.bottomSheet.btnCrop.setOnClickListener {
            photoRaw?.let {
                // The crop result comes back through requestCropImage.
                requestCropImage.launch(getCropIntent(it.uri!!))
            }
        }

        binding.bottomSheet.btnSticker.setOnClickListener {
            StickerDialog(this).show(supportFragmentManager, null)
        }

        binding.bottomSheet.btnEmoji.setOnClickListener {
            EmojiDialog(this).show(supportFragmentManager, null)
        }

        binding.bottomSheet.btnBrush.setOnClickListener { toggleBrushMode() }

        binding.bottomSheet.btnEraser.setOnClickListener { photoEditor.brushEraser() }

        // Reacts only to drags by the user, not to programmatic changes, and only while brush
        // drawing is off. It passes the slider value, the chosen filter type, the current photo
        // uri and the source image view to update.
        binding.bottomSheet.sliderFilter.addOnChangeListener { _, value, fromUser ->
            if (fromUser && !photoEditor.brushDrawableMode!!) {
                PhotoEdit.applyNewFilterValues(
                    value,
                    filterSelected?.filterType,
                    photoRaw?.uri,
                    photoEditorView.source
                )
            }
        }

        bottomSheetFilter.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            // While the sheet is expanded, every tool, undo, redo and save button is disabled.
            // They are re-enabled in every other state, dragging included.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                val isEnabled = newState != BottomSheetBehavior.STATE_EXPANDED
                binding.bottomSheet.btnText.isEnabled = isEnabled
                binding.bottomSheet.btnCrop.isEnabled = isEnabled
                binding.bottomSheet.btnSticker.isEnabled = isEnabled
                binding.bottomSheet.btnEmoji.isEnabled = isEnabled
                binding.bottomSheet.btnBrush.isEnabled = isEnabled
                binding.bottomSheet.btnEraser.isEnabled = isEnabled
                binding.btnRedo.isEnabled = isEnabled
                binding.btnUndo.isEnabled = isEnabled
                binding.btnSave.isEnabled = isEnabled

                when (newState) {
                    // onSlide hides the slider and colour list during any movement. On expansion
                    // they are shown again for the chosen filter's type.
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        filterSelected?.let { filter ->
                            PhotoEdit.showSlider(binding.bottomSheet.sliderFilter, filter.filterType)
                            PhotoEdit.showRecyclerView(
                                binding.bottomSheet.recyclerViewColors,
                                filter.filterType
                            )
                        }
                    }

                    // Hiding the sheet turns drawing off and resets the brush button tint to
                    // white, so the next brush tap turns it on again.
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        binding.bottomSheet.btnBrush.imageTintList =
                            ColorStateList.valueOf(Color.WHITE)
                        brushEnabled = false
                        filterAdapter.brushModeEnabled = false
                        photoEditor.setBrushDrawingMode(false)
                    }
                }
            }

            // For offsets above 0, the arrow turns, the editor shrinks to 75% and rises 250 px,
            // and the button rows fade out. For example, at 0.5: rotation 90, scale 0.875,
            // translationY -125, alpha 0.5. Negative offsets skip this, but the slider and colour
            // list are still hidden on every call.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (slideOffset > 0) {
                    binding.bottomSheet.imgArrow.rotation = slideOffset * 180
                    val scaleValue = 1f - (0.25f * slideOffset)
                    binding.photoEditorView.apply {
                        scaleX = scaleValue
                        scaleY = scaleValue
                        translationY = -(250 * slideOffset)
                    }
                    binding.layoutButtonsTop.alpha = (1 - slideOffset)
                    binding.bottomSheet.layoutButtons.alpha = (1 - slideOffset)
                }
                binding.bottomSheet.sliderFilter.visibility = View.GONE
                binding.bottomSheet.recyclerViewColors.visibility = View.GONE
            }
        })

        // Replaces the default back action. When the sheet is expanded it is collapsed, and in any
        // other state the screen finishes.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (bottomSheetFilter.state == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetFilter.state = BottomSheetBehavior.STATE_COLLAPSED
                } else {
                    finish()
                }
            }
        })
    }

    private fun toggleBrushMode() {
        // Turning brush mode on also opens BrushDialog for colour, size and opacity, and tells the
        // filter adapter; turning it off tells the adapter too.
        if (!brushEnabled) {
            filterAdapter.brushModeEnabled = true
            BrushDialog(this).show(supportFragmentManager, null)
        } else {
            filterAdapter.brushModeEnabled = false
        }
        // The tint is picked from the value before the flip below. Turning the brush on (false
        // beforehand) gives blue_500, and turning it off gives white.
        binding.bottomSheet.btnBrush.imageTintList = ColorStateList.valueOf(
            if (brushEnabled) Color.WHITE else ResourcesCompat.getColor(
                resources,
                R.color.blue_500,
                null
            )
        )
        brushEnabled = !brushEnabled
        photoEditor.setBrushDrawingMode(brushEnabled)
    }

    /**
     * Does nothing when no media item was passed. It also runs after a crop, loading the new uri
     * into the editor's source image.
     */
    private fun setImage() {
        photoRaw?.let {
            photoEditorView.source.setThumbnailSkippingCache(it.uri!!)
        }
    }

    /**
     * From API 33 (TIRAMISU) the typed getParcelable overload is used, and older versions use the
     * untyped one. The result is null when the intent has no extras.
     */
    private fun getExtras() {
        photoRaw = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getParcelable(
                "MediaKey",
                MediaItemObj::class.java
            )
        } else {
            intent.extras?.getParcelable("MediaKey")
        }
    }

    /**
     * Each call adds a new text item in the chosen colour, and earlier text is kept.
     */
    override fun onTextChanged(text: String, color: Int) {
        photoEditor.addText(text, color)
    }

    /**
     * Decodes the sticker drawable resource into a bitmap and adds it to the editor as a movable
     * image.
     */
    override fun onStickerClicked(imgRes: Int) {
        photoEditor.addImage(BitmapFactory.decodeResource(resources, imgRes))
    }

    override fun onEmojiClicked(emoji: String) {
        photoEditor.addEmoji(emoji)
    }

    /**
     * This callback and the two below come from BrushDialog and set the shared editor's brush
     * properties, which then apply to strokes drawn afterwards.
     */
    override fun onColorChanged(color: Int) {
        photoEditor.brushColor = color
    }

    override fun onOpacityChanged(opacity: Int) {
        photoEditor.setOpacity(opacity)
    }

    override fun onBrushSizeChanged(brushSize: Float) {
        photoEditor.brushSize = brushSize
    }

    /**
     * Keeps the filter for slider and sheet use, and applies its transformation starting from the
     * photo uri rather than the image on screen. It then sets up the slider range for the filter
     * type and shows or hides the slider and colour list to match.
     */
    override fun onFilterClicked(filter: Filter) {
        filterSelected = filter
        photoEditorView.source.applyFilter(photoRaw!!.uri!!, filter.transformation)
        PhotoEdit.configSlider(binding.bottomSheet.sliderFilter, filter.filterType)
        PhotoEdit.showSlider(binding.bottomSheet.sliderFilter, filter.filterType)
        PhotoEdit.showRecyclerView(binding.bottomSheet.recyclerViewColors, filter.filterType)
    }

    /**
     * The key names the Remote Config parameter for the interstitial id. The constant id is used
     * as the default and whenever the fetch fails.
     */
    companion object {
        private const val DEFAULT_INTERSTITIAL_AD_ID = "ca-app-pub-0000000000000000/0000000000"
        private const val RC_AD_ID_INTERSTITIAL = "rc_ad_id_interstitial"
    }
}
