/*
 * Implements a launcher search panel that matches installed apps and contacts as the user types
 * and shows the results in separate rows. Each text change cancels the running search and starts a
 * new one on a background dispatcher. Filtering runs there, and the adapters and row visibility
 * are then updated on the main thread. An empty query shows the start apps supplied through
 * setApps again. Contact rows offer SMS and calling, and a CALL_PHONE permission request decides
 * between a direct call and the dialer. App results can be long-pressed and dragged onto the
 * workspace, with this view as the drag source.
 */
package com.android.gui.ui.feature.launcher.topsearch

import android.Manifest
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
import com.android.launcher3.DragSource
import com.android.launcher3.DropTarget
import com.android.launcher3.Insettable
import com.android.launcher3.Launcher
import com.android.launcher3.R
import com.android.launcher3.dragndrop.DragController
import com.android.launcher3.dragndrop.DragOptions
import com.android.launcher3.model.data.AppInfo
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import adapters.PopupListAdapter
import app.ui.binding.DetailScreenBinding
import app.ui.binding.BubbleContentBinding
import app.ui.binding.IconListItemBinding
import external.ExternalSearch
import image.createTextDrawable
import app.model.PopupItem
import app.model.AllAppsModel
import app.model.ContactModel
import app.popup.showPopupList
import app.library.AppSearch
import app.util2.PermissionUtils.hasPermission
import app.util2.loadImage
import app.util2.logDebug
import app.util2.showKeyboard
import app.util2.startActivitySafely

/**
 * TopSearchView 是一个自定义的搜索视图，用于实现搜索功能。
 * 它继承自FrameLayout，并实现了DragSource和Insettable接口。
 *
 * 主要功能：
 * 1. 搜索应用和联系人
 * 2. 显示搜索结果
 * 3. 处理用户交互事件
 *
 * 实现的接口：
 * - DragSource：用于处理拖拽事件
 * - Insettable：用于设置视图的内边距
 */
class TopSearchView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs),
    DragSource, Insettable {
    // 视图绑定
    val binding = DetailScreenBinding.inflate(LayoutInflater.from(context), this, true)

    // 协程相关变量，用于异步操作
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Holds the latest search. afterTextChanged cancels it before starting the next one, so
     * normally only the newest query updates the lists.
     */
    private var searchJob: Job? = null

    // 相关变量，用于管理应用的数据和操作
    private val launcher = Launcher.getLauncher(context)//get instance
    /**
     * Start apps kept by setApps, at most four. They are shown again whenever the query becomes
     * empty.
     */
    private val apps = ArrayList<AppInfo>()
    private val contactPermissionLauncher: ActivityResultLauncher<String>
    /**
     * Checked again on every read, so a grant made elsewhere is seen by the next search or
     * visibility update.
     */
    private val hasReadContact: Boolean
        get() = hasPermission(launcher, Manifest.permission.READ_CONTACTS)
    /**
     * Untrimmed text. The web, market and video searches use it as typed, while the live search
     * uses a trimmed copy.
     */
    private val query get() = binding.inputField.text.toString()

    init {
        // 注册权限请求回调，无论结果如何都隐藏联系人区域
        contactPermissionLauncher = launcher.registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            binding.row3.visibility = GONE
            binding.headerLayout.visibility = GONE
        }
    }

    // 用于拨打电话的权限请求回调
    private val callPermissionLauncher: ActivityResultLauncher<String> =
        launcher.registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // The number is read from pendingNumber, so it must be set before launch. If the
            // permission is granted, callNumber places the call directly. If it is denied,
            // dialNumber opens the dialer with the number filled in.
            if (it) {
                callNumber(context, pendingNumber)
            } else {
                dialNumber(context, pendingNumber)
            }
        }
    private var pendingNumber: String = ""

    // 惰性初始化的应用建议适配器
    private val appSuggestionAdapter: PopupListAdapter<AppInfo> by lazy {
        PopupListAdapter<AppInfo>(
            listOf(BubbleContentBinding::inflate),
            { o, n ->
                o.componentName == n.componentName
            },
            { b, item, p ->
                val binding: BubbleContentBinding = b as BubbleContentBinding
                binding.root.setOnClickListener(launcher.getItemOnClickListener())
                binding.content.applyFromApplicationInfo(item)
                // 设置长按拖拽处理
                binding.content.setOnLongClickListener { v ->
                    if (launcher.canStartDrag() && !launcher.getDragController().isDragging()) {
                        launcher.hideKeyboard()
                        val dragController = launcher.getDragController()
                        // The listener hides the pressed cell while its copy is dragged and shows
                        // it again when the drag ends. It then removes itself, so listeners do not
                        // pile up across drags.
                        val listener = object : DragController.DragListener {
                            override fun onDragEnd() {
                                v.visibility = VISIBLE
                                dragController.removeDragListener(this)
                            }

                            override fun onDragStart(dragObject: DropTarget.DragObject, options: DragOptions) {
                                v.visibility = INVISIBLE
                            }
                        }
                        dragController.addDragListener(listener)
                        val dragOptions = DragOptions()
                        dragOptions.dragAction = 2
                        // Passes this view as the DragSource, so onDropCompleted below is called
                        // when the drop finishes.
                        launcher.getWorkspace().beginDragShared(v, this, dragOptions)
                    }
                    true
                }
            },
            { oi, ni ->
                oi.title == ni.title && oi.componentName == ni.componentName
            }
        )
    }

    // 联系人适配器，用于显示联系人列表
    private val contactAdapter: PopupListAdapter<ContactModel> by lazy {
        PopupListAdapter<ContactModel>(
            listOf(IconListItemBinding::inflate),
            { o, n ->
                o.contactID == n.contactID
            },
            { b, item, p ->
                val binding: IconListItemBinding = b as IconListItemBinding
                binding.label.text = item.name

                val placeHolderBitmap = createTextDrawable(
                    context, item.name,
                    resources.getDimensionPixelSize(R.dimen.contact_photo_size)
                )
                loadImage(
                    Glide.with(context),
                    item.photoURI ?: "", binding.arrow, placeHolderBitmap
                )
                // The separator is hidden under the last row and whenever there is at most one
                // row. With three contacts, positions 0 and 1 show it and position 2 does not.
                binding.separator.visibility =
                    if ( p == contactAdapter.itemCount - 1 || contactAdapter.itemCount <= 1) GONE else VISIBLE
                // 处理短信按钮点击事件
                binding.badge.setOnClickListener {
                    val numbers = item.numbers
                    // A single number sends at once. Otherwise a popup lists the numbers, each
                    // indexed by its position, and the chosen entry's title is used as the number.
                    if (numbers.size == 1) {
                        sendSms(context, numbers[0])
                    } else {
                        val items = ArrayList<PopupItem>()
                        numbers.forEachIndexed{p, e-> items.add(PopupItem(p, e)) }
                        it.showPopupList(items) {
                            sendSms(context, it.title)
                        }
                    }
                }
                // 处理电话按钮点击事件
                binding.icon.setOnClickListener {
                    val numbers = item.numbers
                    if (numbers.size == 1) {
                        // Stored for callPermissionLauncher's callback, which reads it once the
                        // permission result arrives.
                        pendingNumber = numbers[0]
                        callPermissionLauncher.launch(Manifest.permission.CALL_PHONE)
                    } else {
                        val items = ArrayList<PopupItem>()
                        numbers.forEachIndexed{p, e-> items.add(PopupItem(p, e)) }
                        it.showPopupList(items) {
                            pendingNumber = it.title
                            callPermissionLauncher.launch(Manifest.permission.CALL_PHONE)
                        }
                    }
                }
            },
            { oi, ni ->
               oi.name == ni.name && oi.contactID == ni.contactID
            }
        )
    }
//dial
    fun dialNumber(context: Context, phoneNumber: String) {
        val dialIntent = Intent(Intent.ACTION_DIAL)
        // ACTION_DIAL needs no permission and only opens the dialer. Nothing happens if no app
        // handles it.
        dialIntent.data = Uri.parse("tel:$phoneNumber")
        if (dialIntent.resolveActivity(this.context.packageManager) != null) {
            this.context.startActivity(dialIntent)
        }
    }
    //call
    fun callNumber(context: Context, number: String) {
        // Does nothing for an empty number or when CALL_PHONE is not granted, which is why the
        // denied path uses dialNumber instead.
        if (number.isNotEmpty()) {
           logDebug(context, "makeCall $number")
            if (hasPermission(context, Manifest.permission.CALL_PHONE)) {
                val callIntent = Intent(Intent.ACTION_CALL)
                callIntent.data = Uri.parse("tel:$number")
                if (callIntent.resolveActivity(this.context.packageManager) != null) {
                    this.context.startActivity(callIntent)
                }
            }
        }
    }

    //sms
    fun sendSms(context: Context, number: String) {
        val smsIntent = Intent(Intent.ACTION_SENDTO)
        // With a null fragment this gives a URI such as smsto:12345, which the messaging app
        // resolves to a conversation with that number.
        smsIntent.data = Uri.fromParts("smsto", number, null)
        context.startActivitySafely(smsIntent)
    }

    private fun openContacts() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = ContactsContract.Contacts.CONTENT_URI
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    /**
     * 设置搜索是否激活,交互
     */
    fun setSearchActive(isFront: Boolean) {
        // Closing clears the text, which fires the TextWatcher and so runs an empty-query search
        // that restores the start apps. updateContactsVisibility then shows the permission row
        // again if READ_CONTACTS is still missing.
        if (isFront) {
            binding.inputField.requestFocus()//聚焦输入框
            binding.inputField.showKeyboard()
        } else {
            clearQuery()
            binding.inputField.clearFocus()//失去焦点
            launcher.hideKeyboard()
            updateContactsVisibility()
        }
    }

    /**
     * 搜索/联系人
     */
    private suspend fun search(query: String) {
        // An empty or blank query shows the start apps instead of search results. When
        // READ_CONTACTS is not granted, the contacts area is restored by updateContactsVisibility,
        // so the permission row shows again.
        if (query.isEmpty()) {
            withContext(Dispatchers.Main) {
                // Here apps is the start-app field filled by setApps.
                appSuggestionAdapter.setItems(apps)
                binding.row1.visibility = VISIBLE
                binding.row2.visibility = GONE
                // 如果有读取联系人的权限，隐藏联系人列表视图
                if (hasReadContact) binding.row3.visibility = GONE else updateContactsVisibility()
                appSuggestionAdapter.notifyDataSetChanged()
            }
            return//return
        }

        val list = java.util.ArrayList<ContactModel>()
// 搜索应用列表
        val model = launcher.getAppsViewModel().resultLiveData.value
        // From here on, this local apps shadows the start-app field for the rest of the function.
        var apps = AppSearch.filterApps(model?.apps ?: listOf(), query)
        // 如果结果超过7条，只取前8条
        apps = if (apps.size > 7) {
            apps.subList(0, 8)
        } else {
            apps
        }
        // 搜索联系人
        list.clear()
        // Contact lookup and app filtering run on the Default dispatcher launched from
        // afterTextChanged, which keeps them off the main thread.
        list.addAll(AppSearch.searchContacts(context, query))

        // withContext checks for cancellation on entry, so a search cancelled before this point
        // does not overwrite the lists of a newer query.
        withContext(Dispatchers.Main) {
            // 更新联系人列表
            contactAdapter.setItems(list)
            contactAdapter.notifyDataSetChanged()
            // 更新应用建议列表
            appSuggestionAdapter.setItems(apps)
            appSuggestionAdapter.notifyDataSetChanged()
            // 更新视图显示
            binding.row2.visibility = if (apps.isEmpty()) VISIBLE else GONE
            binding.row1.visibility = if (apps.isNotEmpty()) VISIBLE else GONE
            binding.row3.visibility = if (list.isNotEmpty()) VISIBLE else GONE
        }
    }

    // 清空搜索框
    fun clearQuery() {
        // Clearing fires afterTextChanged, so every clear is followed by an empty-query search.
        binding.inputField.text?.clear()
    }

    // 搜索框是否有内容
    fun hasQuery(): Boolean = query.isNotEmpty()

    /**
     * 重写生命周期方法。在视图从窗口分离时调用，用于资源清理。
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Once cancelled, the scope starts no further coroutines. Any running search stops, and
        // later text changes launch nothing.
        scope.cancel()
    }

    /**
     * 重写生命周期方法。在视图填充完成后调用，是初始化视图的最佳位置。
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // Each setup step attaches adapters or listeners. updateContactsVisibility then sets the
        // contact row to match the permission state before any text is typed.
        setupSearchField()
        setupAppSuggestions()
        setupActionButtons()
        setupContactsList()
        updateContactsVisibility()
        setupScrollListener()
        setupPlaceholder()
        setupExitButton()
    }

    // 设置搜索框
    private fun setupSearchField() {
        binding.titleText.setOnClickListener {
            // 清空搜索框，稍后关闭搜索
            scope.launch {
                clearQuery()
                // Runs in the main-thread scope. Clearing first triggers the empty-query search,
                // and the 20 ms pause comes before the panel is hidden.
                delay(20)
                launcher.hideTopSearch()
            }
        }
        binding.icon.setOnClickListener {
            clearQuery()
        }
        // 设置文本变化监听器
        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // The clear button is shown only while there is text.
                binding.icon.visibility = if (editable.isNullOrEmpty()) GONE else VISIBLE
                // Every change starts a new search with the trimmed text; the previous search is
                // cancelled first.
                editable?.trim()?.let {
                    searchJob?.cancel()
                    searchJob = scope.launch(Dispatchers.Default) {
                        search(it.toString())
                    }
                }
            }
        })
    }

    // 设置外部搜索按钮
    private fun setupActionButtons() {
        binding.layout4.setOnClickListener {
            ExternalSearch.searchWeb(launcher, query)
        }
        binding.rowLayout1.setOnClickListener {
            ExternalSearch.searchMarket(launcher, query)
        }
        binding.layout3.setOnClickListener {
            ExternalSearch.searchVideos(launcher, query)
        }
    }

    // 设置应用建议列表
    private fun setupAppSuggestions() {
        binding.footerList.itemAnimator = null
        binding.footerList.adapter = appSuggestionAdapter
    }

    /**
     * 设置联系人列表
     */
    private fun setupContactsList() {
        binding.list.itemAnimator = null
        binding.list.adapter = contactAdapter
        binding.headerLayout.setOnClickListener {
            launcher.hideKeyboard()
            // The keyboard is hidden before the system permission dialog appears. The callback
            // hides the contact area whatever the user answers.
            contactPermissionLauncher.launch(Manifest.permission.READ_CONTACTS)

        }
        binding.avatar.setOnClickListener {
            openContacts()
        }
    }
    /**
     * 动态显示请求权限或建议
     */
    private fun updateContactsVisibility() {
       // A rationale is shown when READ_CONTACTS was asked for and denied before. In that case the
       // contact row stays hidden instead of prompting again.
       if(launcher.shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
           binding.row3.visibility = GONE
           return
       }
        if (!hasReadContact) {
            binding.row3.visibility = VISIBLE
            binding.headerLayout.visibility = VISIBLE
        } else {
            binding.row3.visibility = GONE
            binding.headerLayout.visibility = GONE
        }

    }

    // 设置滚动监听器，向下滚动时隐藏键盘
    private fun setupScrollListener() {
        binding.scrollContainer.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY > oldScrollY) {
                launcher.hideKeyboard()
            }
        }
    }

    // 设置占位符
    private fun setupPlaceholder() {
    }

    // 设置退出按钮
    private fun setupExitButton() {
        binding.footerRow2.setOnClickListener {
            launcher.hideTopSearch()
        }
    }

    // 设置应用列表
    @SuppressLint("NotifyDataSetChanged")
    fun setApps(apps: AllAppsModel) {
        this.apps.clear()
        // Keeps at most four start apps. Six become the first four, and three stay three.
        if (apps.startApps.size < 4) {
            this.apps.addAll(apps.startApps)
        } else {
            this.apps.addAll(apps.startApps.subList(0, 4))
        }
        appSuggestionAdapter.setItems(this.apps)
        appSuggestionAdapter.notifyDataSetChanged()
    }

    /**
     * 设置内边距。
     */
    override fun setInsets(insets: Rect) = setPadding(insets.left, insets.top, insets.right, insets.bottom)

    /**
     * 处理拖拽完成事件。
     */
    override fun onDropCompleted(view: View?, dragObj: DropTarget.DragObject, flingToDelete: Boolean) {
        // For a normal drop, clears the flag so the drag view is not kept for cleanup after the
        // drop animation. A fling-to-delete leaves the flag unchanged.
        if (!flingToDelete) dragObj.deferDragViewCleanupPostAnimation = false
    }
}
