/*
 * Runs the launcher's top search panel. It wires a text watcher that cancels and restarts a
 * background search on each edit, and shows matching apps and contacts through two list adapters.
 * When the query is empty it falls back to the suggested apps cached by setApps. Contact rows
 * start calls or SMS messages, and app icons can be long-pressed to drag them into the workspace,
 * with this view receiving onDropCompleted as the drag source. An ad observer switches between a
 * loading placeholder and a native ad, and setSearchMode opens or resets the panel.
 */
package com.brisalor.mobile.presentation.feature.launcher.topsearch

import C3.ListAdapter
import I3.ActivityStarter
import I3.BiometricSupportChecker
import I3.KeyboardUtils
import I3.loadImage
import K3.AdState
import K3.AdUtils
import M3.DimenRes
import M3.LayoutRes
import S3.ItemTopSearchAppBinding
import S3.RowTopSearchContactBinding
import S3.TopSearchBinding
import W3.AppsState
import W3.ContactItem
import X4.AvatarFactory
import a5.PopupMenuHelper
import c5.PhoneNumberItem
import com.bumptech.glide.Glide
import com.brisalor.mobile.presentation.LauncherActivity
import com.brisalor.mobile.presentation.feature.launcher.AppItem
import com.brisalor.mobile.presentation.feature.launcher.DeleteDropTarget
import com.brisalor.mobile.presentation.feature.launcher.DropTarget
import com.brisalor.mobile.presentation.feature.launcher.InsetsConsumer
import com.brisalor.mobile.presentation.feature.launcher.dragndrop.DragController
import com.brisalor.mobile.presentation.feature.launcher.dragndrop.DragOptions
import com.brisalor.mobile.presentation.feature.launcher.folder.Folder
import com.brisalor.mobile.presentation.feature.launcher.DropZone.DragObject
import O6.Logger
import r3.AdLoader
import t4.ActionHelper
import v4.SearchEngine
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.core.view.isVisible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TopSearchView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), DropTarget, InsetsConsumer {

    val binding: TopSearchBinding = TopSearchBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The SupervisorJob keeps one failed search coroutine from cancelling the others, and Main is
     * the default dispatcher so UI code launched here touches views safely. The scope is cancelled
     * in onDetachedFromWindow.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Holds the latest search so each text change can cancel the previous one first. withContext
     * checks for cancellation on entry, so a cancelled search does not reach the Main block that
     * writes results.
     */
    private var searchJob: Job? = null
    private val activity = LauncherActivity.from(context)

    /**
     * Cache of at most four suggested apps, filled by setApps and shown whenever the query is
     * empty; search() declares a local apps list that shadows this field, so searching leaves the
     * cache untouched.
     */
    private val apps = ArrayList<AppItem>()

    // The contacts prompt is hidden once the user has answered the permission request.
    private val contactPermissionLauncher: ActivityResultLauncher<String> =
        activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { _ ->
            binding.contactsContainer.visibility = GONE
            binding.contactPermission.visibility = GONE
        }

    /**
     * Carries the chosen number across the asynchronous permission request into the callback
     * below; it is written just before every launch of callPermissionLauncher.
     */
    private var pendingNumber: String = ""

    private val callPermissionLauncher: ActivityResultLauncher<String> =
        activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                makeCall(context, pendingNumber)
            } else {
                dialNumber(context, pendingNumber)
            }
        }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The two lazy adapters are first created inside setupAppSuggestions and setupContactList,
        // when they are attached to their lists.
        setupSearchView()
        setupAppSuggestions()
        setupButtons()
        setupContactList()
        updateContactsVisibility()
        setupScrollListener()
        observeAds()
    }

    private fun observeAds() {
        // The activity is the lifecycle owner, so this observer lives as long as the activity
        // rather than this view.
        activity.adViewModel.adState.observe(activity) { state ->
            when (state) {
                is AdState.AdLoaded -> {
                    val nativeAdWrapper = state.nativeAdWrapper

                    if (nativeAdWrapper != null) {
                        // A manually loaded ad is only shown while the loading placeholder is visible
                        val adShimmerVisible =
                            binding.adShimmer.adLoading.isVisible

                        // A non-manual ad is always shown, while a manual ad is shown only while
                        // the placeholder is still visible; for example, a manual ad that arrives
                        // after the placeholder was hidden is not displayed.
                        if (nativeAdWrapper.isManual.not() || adShimmerVisible) {
                            val nativeAd = nativeAdWrapper.nativeAd

                            AdLoader.showNativeAd(
                                activity,
                                nativeAd,
                                binding.adLayout,
                                LayoutRes.native_ad_top_search
                            )
                        }
                    } else {
                        binding.adLayout.visibility = GONE
                    }
                }

                is AdState.AdFailed -> {
                    binding.adLayout.visibility = GONE
                }

                else -> {
                    // Loading and other states need no handling here
                }
            }

            // Runs after every state, so the placeholder's visibility follows AdUtils.isLoading on
            // each emission, including AdLoaded and AdFailed.
            binding.adShimmer.adLoading.apply { isVisible = AdUtils.isLoading(state) }
        }
    }

    private fun setupScrollListener() {
        binding.scrollView.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (scrollY > oldScrollY) {
                KeyboardUtils.hideKeyboard(this)
            }
        }
    }

    private fun setupSearchView() {
        binding.actionBack.setOnClickListener {
            scope.launch {
                // Clearing the text fires the watcher, which starts an empty-query search that
                // restores the suggestions, so the panel reopens without the old results.
                clearSearch()
                delay(20)
                activity.closeTopSearch()
            }
        }
        binding.actionClear.setOnClickListener { clearSearch() }

        binding.searchView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Uses the raw text, so a query of only spaces shows the clear button while the
                // trimmed query is empty and the suggestions are shown.
                val hasText = s.isNullOrEmpty().not()
                binding.actionClear.visibility = if (hasText) VISIBLE else GONE

                // Every edit trims the text, cancels the running search and starts a new one, so
                // only the newest query's results are applied.
                s?.trim()?.let { query ->
                    searchJob?.cancel()
                    // The search runs on the IO dispatcher, and search() returns to Main itself
                    // before touching any view.
                    searchJob = scope.launch(Dispatchers.IO) {
                        search(query.toString())
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    private fun setupButtons() {
        // The query is read when the button is clicked and is not trimmed, unlike the text passed
        // to search().
        binding.searchWeb.setOnClickListener { ActionHelper.searchWeb(activity, query) }
        binding.searchStore.setOnClickListener { ActionHelper.searchStore(activity, query) }
        binding.searchVideo.setOnClickListener { ActionHelper.searchVideo(activity, query) }
    }

    private fun setupAppSuggestions() {
        binding.suggestionList.apply {
            // Removing the item animator means the full-list rebinds done with
            // notifyDataSetChanged redraw without change animations.
            itemAnimator = null
            adapter = appSuggestionAdapter
        }
    }

    private fun setupContactList() {
        binding.contactList.apply {
            itemAnimator = null
            adapter = contactAdapter
        }

        binding.contactPermission.setOnClickListener {
            contactPermissionLauncher.launch(android.Manifest.permission.READ_CONTACTS)
        }

        binding.actionOpenContacts.setOnClickListener {
            openContacts()
        }
    }

    private val contactAdapter: ListAdapter<ContactItem> by lazy {
        // Rows are identified by contact id, and content counts as equal when name and id match,
        // so a change of photo or numbers alone does not mark a row as changed in the diff.
        ListAdapter(listOf(RowTopSearchContactBinding::inflate), { oi, ni -> contactsSame(oi, ni) }, { binding, item, position ->
            val b = binding as RowTopSearchContactBinding
            b.name.text = item.name
            val placeholderIcon = AvatarFactory.create(context, item.name, resources.getDimensionPixelSize(
                DimenRes.contact_photo_size))
            Glide.with(context)
                .loadImage(
                    item.photoUri ?: "",
                    b.photo,
                    placeholderIcon,
                )

            // The divider is hidden on the last row and whenever the list has one or no items;
            // with three contacts, positions 0 and 1 show it and position 2 does not.
            b.divider.visibility = if (position == contactAdapter.itemCount - 1 ||
                contactAdapter.itemCount <= 1
            ) GONE else VISIBLE

            b.actionMessage.setOnClickListener { v ->
                val numbers = item.numbers
                when {
                    // A contact with a single number gets the SMS straight away; otherwise a popup
                    // anchored on the button lists the numbers, indexed in order, and the chosen
                    // one is used.
                    numbers.size == 1 -> {
                        sendSms(context, numbers.first())
                    }

                    else -> {
                        val items = numbers.mapIndexed { index, number ->
                            PhoneNumberItem(
                                index,
                                number,
                            )
                        }

                        PopupMenuHelper.show(
                            anchor = v,
                            items = items
                        ) { clicked ->
                            sendSms(context, clicked.number)
                        }
                    }
                }
            }
            b.actionCall.setOnClickListener { v ->
                val numbers = item.numbers
                when {
                    numbers.size == 1 -> {
                        // The number is stored before the request so the permission callback knows
                        // which number to call or dial.
                        pendingNumber = numbers.first()
                        callPermissionLauncher.launch(android.Manifest.permission.CALL_PHONE)
                    }

                    else -> {
                        val items = numbers.mapIndexed { index, number ->
                            PhoneNumberItem(
                                index,
                                number
                            )
                        }

                        PopupMenuHelper.show(
                            anchor = v,
                            items = items
                        ) { clicked ->
                            pendingNumber = clicked.number
                            callPermissionLauncher.launch(android.Manifest.permission.CALL_PHONE)
                        }
                    }
                }
            }
        }, { oi, ni -> contactContentsSame(oi, ni) }
        )

    }

    private val appSuggestionAdapter: ListAdapter<AppItem> by lazy {
        // App rows are identified by key, and content counts as equal when title and key match.
        ListAdapter(listOf(ItemTopSearchAppBinding::inflate), { oi, ni -> areAppsSame(oi, ni) }, { binding, item, _ ->
            val b = binding as ItemTopSearchAppBinding
            // Taps on a row are handled by the activity, which acts as the click listener.
            b.root.setOnClickListener(activity)
            b.appIcon.bind(item)

            b.appIcon.setOnLongClickListener { v ->
                if (activity.canStartDrag() && !activity.dragController.isDragging()) {
                    KeyboardUtils.hideKeyboard(this@TopSearchView)
                    val dragController = activity.dragController
                    // The listener hides the pressed icon while it is dragged and shows it again
                    // at the end, then removes itself so listeners do not pile up across long
                    // presses.
                    dragController.addDragListener(object : DragController.DragListener {
                        override fun onDragStart(dragObject: DragObject, options: DragOptions) {
                            v.visibility = INVISIBLE
                        }

                        override fun onDragEnd() {
                            v.visibility = VISIBLE
                            dragController.removeDragListener(this)
                        }
                    })

                    val options = DragOptions()
                    options.type = 2
                    // Passing this view as the drag source is what routes the drop result to
                    // onDropCompleted below.
                    activity.workspace.startDrag(v, this@TopSearchView, options)
                }
                // Returning true consumes the long press even when no drag was started.
                true
            }
        }, { oi, ni -> appContentsSame(oi, ni) }
        )
    }

    private fun areAppsSame(oi: AppItem, ni: AppItem): Boolean {
        return oi.key == ni.key
    }

    private fun appContentsSame(oi: AppItem, ni: AppItem): Boolean {
        return oi.title == ni.title && oi.key == ni.key
    }

    private fun contactsSame(oi: ContactItem, ni: ContactItem): Boolean {
        return oi.id == ni.id
    }

    private fun contactContentsSame(oi: ContactItem, ni: ContactItem): Boolean {
        return oi.name == ni.name && oi.id == ni.id
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A cancelled scope cannot be restarted, so once detached, this view no longer runs
        // searches or the back button's delayed close.
        scope.cancel()
    }

    /**
     * Raw field text, untrimmed; it is used by the web, store and video buttons and by hasQuery.
     */
    private val query: String get() = binding.searchView.text.toString()

    fun setSearchMode(
        isSearch: Boolean
    ) {
        // Opening focuses the field, shows the keyboard, logs the event and asks for an ad.
        // Closing clears the text, which triggers an empty search, and refreshes the contacts
        // prompt.
        if (isSearch) {
            binding.searchView.requestFocus()

            KeyboardUtils.showKeyboard(binding.searchView)

            activity.logEvent("open_top_search")
            activity.adViewModel
                .loadAd(context)
        } else {
            clearSearch()
            binding.searchView.clearFocus()
            KeyboardUtils.hideKeyboard(binding.searchView)

            updateContactsVisibility()
        }
    }

    fun clearSearch() {
        binding.searchView.text?.clear()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setApps(appsState: AppsState) {
        apps.clear()

        // Keeps at most the first four suggestions; a list of six keeps indices 0 to 3, and a list
        // of three is kept whole.
        apps.addAll(appsState.suggestedApps.let { list ->
            if (list.size < 4) list else list.subList(0, 4)
        })

        appSuggestionAdapter.submitList(apps)
        // notifyDataSetChanged rebinds every row, whatever the adapter's diff concluded.
        appSuggestionAdapter.notifyDataSetChanged()
    }

    private suspend fun search(query: String) {
        // An empty query restores the cached suggestions and hides the fallback container. The
        // contacts container is hidden only when the contacts permission is held, so the
        // permission prompt stays visible otherwise.
        if (query.isEmpty()) {
            withContext(Dispatchers.Main) {
                appSuggestionAdapter.submitList(apps)
                binding.suggestionContainer.visibility = VISIBLE
                binding.searchInAppsContainer.visibility = GONE

                if (hasReadContact) binding.contactsContainer.visibility = GONE

                appSuggestionAdapter.notifyDataSetChanged()
            }

            return
        }
        val contacts = ArrayList<ContactItem>()

        // If more than seven apps match, the first eight are kept: 12 matches give 8, while 7 or 8
        // matches are kept whole.
        val apps = SearchEngine.searchApps(
            activity.adViewModel.appsState.value?.allApps ?: emptyList(),
            query
        ).let { list -> if (list.size > 7) list.subList(0, 8) else list }
        contacts.clear()
        contacts.addAll(SearchEngine.searchContacts(context, query))

        withContext(Dispatchers.Main) {
            contactAdapter.submitList(contacts)
            contactAdapter.notifyDataSetChanged()

            appSuggestionAdapter.submitList(apps)
            appSuggestionAdapter.notifyDataSetChanged()

            // When no app matches, the fallback container is shown in place of the suggestion
            // list; the two are always set to opposite visibility here.
            binding.searchInAppsContainer.visibility = if (apps.isEmpty()) VISIBLE else GONE
            binding.suggestionContainer.visibility = if (apps.isNotEmpty())
                VISIBLE else GONE

            // The contacts container is shown only when at least one contact matched, which also
            // replaces the permission prompt's container state set earlier.
            binding.contactsContainer.visibility = if (contacts.isNotEmpty())
                VISIBLE else GONE
        }
    }

    fun hasQuery():
            Boolean {
        return query.isNotEmpty()
    }

    private val hasReadContact: Boolean
        get() {
            return BiometricSupportChecker.hasPermission(
                activity,
                android.Manifest.permission.READ_CONTACTS
            )
        }

    private fun updateContactsVisibility() {
        // When the activity reports that a rationale should be shown for READ_CONTACTS, the whole
        // contacts area is hidden and nothing else is changed.
        val permissionPermanentlyDenied =
            activity.shouldShowRequestPermissionRationale(
                android.Manifest.permission.READ_CONTACTS
            )

        if (permissionPermanentlyDenied) {
            binding.contactsContainer.visibility = GONE
            return
        }

        // Without the permission the prompt is shown; with it, the area stays hidden until a
        // search finds contacts.
        if (!hasReadContact) {
            binding.contactsContainer.visibility = VISIBLE
            binding.contactPermission.visibility = VISIBLE
        } else {
            binding.contactsContainer.visibility = GONE
            binding.contactPermission.visibility = GONE
        }
    }

    fun makeCall(
        context: Context,
        number: String
    ) {
        // An empty number is ignored. The call starts only if CALL_PHONE is held and some activity
        // resolves ACTION_CALL; otherwise nothing happens. The parameter context is used only for
        // the permission check, while this view's context resolves and starts the intent.
        if (number.isNotEmpty()) {
            Logger.log("makeCall $number")
            if (BiometricSupportChecker.hasPermission(
                    context,
                    android.Manifest.permission.CALL_PHONE
                )
            ) {
                val intentCall = Intent(Intent.ACTION_CALL)
                intentCall.data = "tel:$number".toUri()

                if (intentCall.resolveActivity(this.context.packageManager) != null) {
                    this.context.startActivity(intentCall)
                }
            }
        }
    }

    fun sendSms(
        context: Context,
        number: String
    ) {
        // An smsto URI built with fromParts opens a messaging app addressed to the number, and the
        // start is handed to ActivityStarter.
        val smsIntent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.fromParts(
                "smsto",
                number,
                null
            )
        }
        ActivityStarter
            .start(
                context,
                smsIntent
            )
    }

    fun dialNumber(context: Context, phoneNumber: String) {
        // ACTION_DIAL needs no permission; if no dialer resolves, nothing happens.
        val intentDial = Intent(Intent.ACTION_DIAL).apply {
            data = "tel:$phoneNumber".toUri()
        }
        if (intentDial.resolveActivity(this.context.packageManager) != null) {
            this.context.startActivity(intentDial)
        }
    }

    private fun openContacts() {
        // Opens the system contacts list if some app can show it.
        val contactsIntent = Intent(Intent.ACTION_VIEW).apply {
            data = ContactsContract.Contacts.CONTENT_URI
        }
        if (contactsIntent.resolveActivity(context.packageManager) != null) {
            this.context.startActivity(contactsIntent)
        }
    }

    override fun onDropCompleted(
        target: View?,
        d: DragObject,
        success: Boolean,
        externalDrag: Boolean
    ) {
        // The drag leaves spring-loaded mode unless it failed and was external with the workspace,
        // a delete target or a folder as the target. For example, a successful drop exits with the
        // arguments true, 500 and null.
        if (!success && externalDrag && (target == activity.workspace ||
                    target is DeleteDropTarget ||
                    target is Folder)
        ) {
        } else {
            activity.exitSpringLoaded(
                true, 500,
                null
            )
        }

        // Internal drags have their pending flag cleared here once the drop has finished.
        if (!externalDrag) {
            d.pending = false
        }
    }

    override fun setInsets(insets: Rect) {
        setPadding(
            paddingLeft,
            paddingTop,
            paddingRight,
            paddingBottom
        )
    }
}
