package com.android.launcher3

import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ads.AdManager2
import app.icon.IconCache
import app.library.AppActionListener
import app.library.AppLibraryCategoryView
import app.model.AllAppsModel
import app.model.AppLibraryModel
import app.model.PopupItem
import app.popup.showPopupList
import app.preferences.AppPreferences
import app.settings.WeatherSettingsKeys
import app.swipe.LauncherSwipeController
import app.util2.openAppDetails
import app.util2.startActivitySafely
import billing.BillingManager
import com.android.gui.domain.model.RemoveAppModel
import com.android.gui.ui.feature.launcher.appwidget.AppSuggestionWidgetProvider
import com.android.gui.ui.feature.launcher.customize.CustomizeBottomFragment
import com.android.gui.ui.feature.launcher.dialog.RemoveAppDialog
import com.android.gui.ui.feature.launcher.dialog.RequireSecureDialog
import com.android.gui.ui.feature.launcher.dialog.SetupSecureDialog
import com.android.gui.ui.feature.launcher.editpage.EditPageFragment
import com.android.gui.ui.feature.launcher.premium.AskPremiumFragment
import com.android.gui.ui.feature.settings.secure.RequireSecureActivity
import com.android.gui.ui.feature.launcher.topsearch.TopSearchView
import com.android.launcher3.dragndrop.DragController
import com.android.launcher3.icons.LauncherIcons
import com.android.launcher3.model.data.AppInfo
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import launcher.LauncherViewModel

/**
 * The home screen: the home page (Workspace) with the app library below it, and the search panel
 * a swipe down pulls in.
 */
class Launcher : HiltLauncher(), AppActionListener {

    /** Set by the object graph through [LauncherInjector]. */
    lateinit var billingManager: BillingManager
    lateinit var adManager: AdManager2

    private lateinit var viewModel: LauncherViewModel
    private lateinit var dragController: DragController
    private lateinit var swipeController: LauncherSwipeController
    private val state = LauncherState.NORMAL
    private var pullDownPanelVisible = false
    private var swiping = false

    private lateinit var workspace: Workspace
    private lateinit var workspaceScroll: NestedScrollView
    private lateinit var library: LinearLayout
    private lateinit var hotseat: Hotseat
    private lateinit var searchBar: View
    private lateinit var scrim: View
    private lateinit var pullDownPanel: PullDownPanel
    private lateinit var topSearch: TopSearchView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[LauncherViewModel::class.java]
        dragController = DragController(this)
        setContentView(R.layout.launcher_activity)
        workspace = findViewById<Workspace>(R.id.workspace)!!
        workspaceScroll = findViewById<NestedScrollView>(R.id.workspace_scroll)!!
        library = findViewById<LinearLayout>(R.id.library)!!
        hotseat = findViewById<Hotseat>(R.id.hotseat)!!
        searchBar = findViewById<View>(R.id.search_bar)!!
        scrim = findViewById<View>(R.id.scrim)!!
        pullDownPanel = findViewById<PullDownPanel>(R.id.pull_down_panel)!!
        topSearch = findViewById<TopSearchView>(R.id.top_search)!!
        swipeController = LauncherSwipeController(this)
        searchBar.setOnClickListener { swipeController.animateIn() }
        viewModel.resultLiveData.observe(this) {
            bindLibrary(it)
            // The apps bound anew close the customize sheet, which waits on them.
            lifecycleScope.launch { viewModel.appsFlow.emit(it) }
        }
        viewModel.loadAppData(this)
        lifecycleScope.launch {
            // The customize sheet's theme, tint and icon size reach the widgets and the live icons of the suggestions.
            merge(viewModel.groupFlow, viewModel.recentFlow, viewModel.suggestFlow).collect {
                viewModel.loadAppData(this@Launcher)
                viewModel.refreshWeather(this@Launcher)
                AppSuggestionWidgetProvider.sendUpdate(this@Launcher, ArrayList(WeatherSettingsKeys.INSTANCE.appSuggestionKey.get(this@Launcher).split(";")))
            }
        }
        lifecycleScope.launch {
            viewModel.secureState.collect { rows ->
                @Suppress("UNCHECKED_CAST")
                val byMode = (rows as List<AppLibraryModel>).groupBy { it.secureMode }
                // The secure-apps screen's modes: 2 locks an app, 1 hides it.
                viewModel.updateLockedHidden(byMode[2].orEmpty(), byMode[1].orEmpty())
            }
        }
        findViewById<View>(R.id.workspace_page)!!.setOnLongClickListener { showHomeMenu(it); true }
        openFromWidget(intent)
        showSetupSecure(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openFromWidget(intent)
        showSetupSecure(intent)
    }

    /** [createPermissionIntent] brings the launcher up to ask for what a locked app needs. */
    private fun showSetupSecure(intent: Intent) {
        if (intent.getBooleanExtra(EXTRA_SETUP_SECURE, false)) SetupSecureDialog.newInstance().showDialog(supportFragmentManager)
    }

    override fun onResume() {
        super.onResume()
        // The view model skips a rebind within 5 s of the last one.
        viewModel.bindApps(this, loadApps())
        viewModel.refreshIfStale(this)
        viewModel.refreshWeather(this)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (dragController.onTouchEvent(ev)) return true
        if (swipeController.onControllerInterceptTouchEvent(ev)) {
            if (!swiping) {
                // The views under the finger lose the gesture the swipe has taken.
                swiping = true
                val cancel = MotionEvent.obtain(ev).apply { action = MotionEvent.ACTION_CANCEL }
                super.dispatchTouchEvent(cancel)
                cancel.recycle()
            }
            return true
        }
        swiping = false
        return super.dispatchTouchEvent(ev)
    }

    private fun loadApps(): List<AppInfo> {
        val icons = LauncherIcons.obtain(this)
        val cache = IconCache.getInstance(this)
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        return packageManager.queryIntentActivities(main, 0).map {
            val ai = it.activityInfo
            val cm = ComponentName(ai.packageName, ai.name)
            // A label or icon saved on the app-icon screen takes the place of the app's own.
            AppInfo(
                cm,
                cache.getTitle(cm.flattenToString(), it.loadLabel(packageManager).toString()),
                icons.createBadgedIconBitmap(cache.loadDrawable(this, cm.flattenToString()) ?: it.loadIcon(packageManager)).icon,
                ai.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0,
                packageManager.getPackageInfo(ai.packageName, 0).firstInstallTime
            )
        }
    }

    private fun bindLibrary(model: AllAppsModel) {
        topSearch.setApps(model)
        library.removeAllViews()
        // The hidden group shows only while the hidden apps are switched on.
        model.categoryModels.filter { !it.hidden }.forEach {
            val view = AppLibraryCategoryView(this)
            view.setupListener(this)
            view.setData(Triple(it.name, it.apps, true))
            library.addView(view)
        }
    }

    /** A tap on the app-suggestion widget opens the launcher with the app to start. */
    private fun openFromWidget(intent: Intent?) {
        val cm = intent?.getStringExtra("cm_from_widget") ?: return
        intent.removeExtra("cm_from_widget")
        ComponentName.unflattenFromString(cm)?.let { startApp(it) }
        viewModel.updateSuggestions(this, cm)
    }

    private fun startApp(cm: ComponentName) {
        startActivitySafely(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(cm))
    }

    fun getItemOnClickListener() = View.OnClickListener { v ->
        (v.tag as? AppInfo)?.let { openApp(it) }
    }

    /** A locked app opens under the lock gate, once the user chooses to unlock it. */
    private fun openApp(app: AppInfo) {
        if (app.componentNameID !in viewModel.lockedPackages) return startApp(app.componentName)
        RequireSecureDialog.newInstance(app.title.toString()) {
            if (it != 1) return@newInstance
            startApp(app.componentName)
            // Unlocking closes the gate over the app; failing brings the home screen back.
            startActivity(Intent(this, RequireSecureActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }.showDialog(supportFragmentManager)
    }

    /** Long-press on an item of the home page offers to remove it, or to uninstall its app. */
    fun getItemOnLongClickListener() = View.OnLongClickListener { v ->
        val app = v.tag as AppInfo
        val pkg = app.componentName.packageName
        RemoveAppDialog.newInstance(RemoveAppModel(0, app.title.toString(), pkg)) {
            if (it == 1) (v.parent as ViewGroup).removeView(v)
            else startActivity(Intent(Intent.ACTION_DELETE, Uri.fromParts("package", pkg, null)))
        }.showDialog(supportFragmentManager)
        true
    }

    /** Long-press on the home page: customize the home screen, edit its pages, or go premium. */
    private fun showHomeMenu(page: View) {
        val items = arrayListOf(PopupItem(0, getString(R.string.launcher_customize)), PopupItem(1, getString(R.string.launcher_edit_pages)))
        if (!AppPreferences.readPremium(this)) items.add(PopupItem(2, getString(R.string.sheets_premium_title)))
        page.showPopupList(items) {
            when (it.id) {
                0 -> CustomizeBottomFragment().show(supportFragmentManager, "customize")
                1 -> editPages(page as ViewGroup)
                2 -> AskPremiumFragment().showDialog(supportFragmentManager)
            }
        }
    }

    /** The home page is the one page (id 0) the editor shows; removing it clears it. */
    private fun editPages(page: ViewGroup) {
        val preview = Bitmap.createBitmap(page.width.coerceAtLeast(1), page.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        page.draw(Canvas(preview))
        EditPageFragment.newInstance(listOf(0 to preview)).apply {
            callback = { _, removed, _ -> if (removed == 0) page.removeAllViews() }
        }.show(supportFragmentManager, "edit_page")
    }

    override fun onMoreClick() {
        // Each panel already lists all of its group's apps.
    }

    override fun onAppClick(app: AppInfo) {
        viewModel.updateSuggestions(this, app.componentNameID)
    }

    override fun onAppLongClick(view: View, app: AppInfo, enableLongClick: Boolean) {
        if (!enableLongClick) return
        val items = listOf(PopupItem(0, getString(R.string.launcher_app_info)), PopupItem(1, getString(R.string.launcher_hide_app)))
        view.showPopupList(items) {
            when (it.id) {
                0 -> openAppDetails(app.componentName.packageName)
                1 -> viewModel.hideApp(this, app.componentNameID, app.componentName.packageName, 1)
            }
        }
    }

    fun getAppsViewModel() = viewModel

    fun getDragController() = dragController

    fun getWorkspace() = workspace

    fun getHotseat() = hotseat

    fun getSearchBar() = searchBar

    fun getScrim() = scrim

    fun getPullDownPanel() = pullDownPanel

    fun canStartDrag() = !isWorkspaceLocked()

    fun isWorkspaceLocked() = dragController.isDragging()

    fun isInState(state: LauncherState) = this.state == state

    /** The panel is pulled only while the home page is scrolled to its top. */
    fun canPullDownPanel() = !workspaceScroll.canScrollVertically(-1)

    fun setPullDownPanelVisible(visible: Boolean) {
        if (visible == pullDownPanelVisible) return
        pullDownPanelVisible = visible
        topSearch.setSearchActive(visible)
    }

    /** Closes the search panel and puts the home page back in place. */
    fun hideTopSearch() {
        swipeController.settle()
        for (v in listOf(workspace, hotseat, searchBar)) {
            v.translationY = 0f
            v.alpha = 1f
        }
        scrim.alpha = 0f
        setPullDownPanelVisible(false)
    }

    fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }

    companion object {
        private const val EXTRA_SETUP_SECURE = "setup_secure"

        @JvmStatic
        fun getLauncher(context: Context): Launcher {
            var c = context
            while (c !is Launcher) c = (c as ContextWrapper).baseContext
            return c
        }

        @JvmStatic
        fun createIntent(context: Context): Intent =
            Intent(context, Launcher::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

        @JvmStatic
        fun createPermissionIntent(context: Context): Intent =
            createIntent(context).putExtra(EXTRA_SETUP_SECURE, true)
    }
}
