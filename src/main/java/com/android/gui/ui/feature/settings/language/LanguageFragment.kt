/*
 * Shows a searchable list of locales the user can pick from, with a native ad slot and back and
 * done actions in the app bar. A PopupListAdapter draws each row with one of five layouts, chosen
 * by the item's rvType. The view model supplies filtered lists, which the fragment submits to the
 * adapter while it is started. The header row's search field sends its text back to the view model
 * as the query. A stored preference decides whether the screen acts as an onboarding step, with a
 * done button and a native ad, or as a settings page, with a back button and an interstitial ad.
 */
package com.android.gui.ui.feature.settings.language

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import app.ads.NativeAdModel
import app.ads.showNativeAd
import language.LanguageViewModel
import app.preferences.preferenceFlowFromContext
import app.settings.WeatherSettingsKeys
import app.state.LocaleModel
import app.state.UiState
import app.state.isError
import app.state.isLoading
import com.android.launcher3.R
import com.android.launcher3.databinding.LanguageFragmentBinding
import com.android.launcher3.databinding.RowLanguageBinding
import com.android.launcher3.databinding.RowLanguageHeaderBinding
import com.brisalor.core.databinding.DividerBottom120Binding
import com.brisalor.core.databinding.DividerBottom360Binding
import com.brisalor.core.databinding.FakeNoDataBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import settings.billing.DashboardController
import adapters.PopupListAdapter

@AndroidEntryPoint
class LanguageFragment : Hilt_LanguageFragment<LanguageFragmentBinding>(
    LanguageFragmentBinding::inflate
) {

    @Inject
    lateinit var listener: DashboardController

    private val viewModel: LanguageViewModel by viewModels()
    /**
     * Created on first access, so initViews gets the same adapter instance each time it attaches
     * one to the recycler view.
     */
    private val adapter by lazy { createAdapter() }

    private fun createAdapter() = PopupListAdapter(
        listOf(
            RowLanguageHeaderBinding::inflate,
            RowLanguageBinding::inflate,
            FakeNoDataBinding::inflate,
            DividerBottom120Binding::inflate,
            DividerBottom360Binding::inflate
        ),
        ::isSameItem,
        ::bindItem,
        ::isContentSame,
        ::getItemType
    )

    /**
     * Identity rests on tag alone, so a locale whose selection flips is treated as the same item
     * with changed content and is rebound in place.
     */
    private fun isSameItem(oi: LocaleModel, ni: LocaleModel) = oi.tag == ni.tag

    private fun bindItem(view: ViewBinding, item: LocaleModel, pos: Int) {
        when (view) {
            is RowLanguageHeaderBinding -> setupSearchBar(view)
            is RowLanguageBinding -> {
                view.imgIcon.text = item.flagEmoji
                view.itemTitle.text = item.englishLabel
                view.itemNative.text = item.nativeLabel
                // Copies the model's selection flag into the view's selected state, so the row's
                // look can follow the chosen locale.
                view.rootLayout.isSelected = item.isSelected
                view.rootLayout.setOnClickListener { onItemClick(item, it) }
            }
        }
    }

    private fun onItemClick(item: LocaleModel, it: View) {
        viewModel.selectLanguage(requireContext(),item)
    }

    /**
     * For rvType 0, 2, 3 or 4 the old and new items always count as equal. For a language row with
     * the same tag whose isSelected flips from false to true, the result is false and the row is
     * rebound.
     */
    private fun isContentSame(oi: LocaleModel, ni: LocaleModel): Boolean {
        // header, empty and divider rows never change their content
        return if (oi.rvType == 0 ||
            oi.rvType == 3 ||
            oi.rvType == 4 ||
            oi.rvType == 2
        ) true
        else oi.tag == ni.tag &&
                oi.englishLabel == ni.englishLabel &&
                oi.nativeLabel == ni.nativeLabel &&
                oi.isSelected == ni.isSelected

    }

    private fun getItemType(item: LocaleModel) = item.rvType


    private fun updateAd(state: UiState<NativeAdModel>) {

        if (state is UiState.Success) {
            state.data?.let {
                requireActivity().showNativeAd(
                    it.ad,
                    binding.adLayout,
                    R.layout.native_ad_language
                )
            }

        }
        // The spinner shows only while loading. The ad layout stays visible in both loading and
        // success states and is hidden only on error.
        binding.adLoading.isVisible=state.isLoading()
        binding.adLayout.isVisible=!state.isError()

    }

    private fun onBackClick(it: View) {
        listener.onBack()
    }

    private fun onDoneClick(view: View) {
       // This runs inside a view model coroutine, so the code switches to the main thread before
       // navigating.
       viewModel.launchAction{
           withContext(Dispatchers.Main) {
               listener.navigate(R.id.language_next)
           }
       }

    }

    private fun setupSearchBar(view: RowLanguageHeaderBinding) {
        view.clearSearchAction.setOnClickListener {
            clearSearch(view)
        }

        launchWhenStarted {
            (view.searchBarInput.tag as? TextWatcher)?.let { view.searchBarInput.removeTextChangedListener(it) }
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    val text = s?.toString() ?: ""
                    view.clearSearchAction.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
                    // The clear button checks the untrimmed text, but the query is trimmed. For
                    // example, "  " shows the clear button while searching with an empty query.
                    viewModel.setSearchQuery(text.trim())
                }
            }
            view.searchBarInput.addTextChangedListener(watcher)
            view.searchBarInput.tag = watcher
        }

        // puts the current query back into the search input
        viewModel.launchWithCallback({ viewModel.getSearchQuery().value }, { query ->
            view.searchBarInput.setText(query)
        })
    }

    private fun clearSearch(view: RowLanguageHeaderBinding) {
        // Clearing the text fires afterTextChanged, which hides the clear button and resets the
        // query.
        view.searchBarInput.text?.clear()
    }

    override fun initViews() {
        super.initViews()
        binding.bounceRecyclerView.adapter = adapter
        launchWhenStarted {
            // With collectLatest, a newer list cancels handling of an older one that is still
            // being submitted.
            viewModel.getFilteredLanguages().collectLatest { list ->
                adapter.submitList(list)
            }
        }
        viewModel.getAdMobManager().nativeLanguageAdLiveData.observe(viewLifecycleOwner) { state ->
            updateAd(state)
        }

        launchWhenStarted {
            // When true (onboarding), Done is shown, Back is hidden but still takes up space, and
            // a native ad is loaded. Each false value instead shows the "LANGUAGE" interstitial.
            preferenceFlowFromContext(requireContext(), WeatherSettingsKeys.INSTANCE.onBoardingFlowDs).collectLatest {
                binding.appBarLayout.menuDoneAction.isVisible = it
                binding.appBarLayout.menuBackContainer.isInvisible = it
                if (it) {
                    viewModel.getAdMobManager().loadNativeLanguageAdAsync(requireActivity())
                } else {
                    viewModel.getAdMobManager().showInterstitialAd(requireActivity(),"LANGUAGE")
                }
            }
        }
        // Called after the collectors and observers above are set up.
        viewModel.loadSavedLanguage(requireContext())
    }

    override fun initListeners() {
        super.initListeners()
        binding.appBarLayout.menuBackContainer.setOnClickListener {
            onBackClick(it)
        }
        binding.appBarLayout.menuDoneAction.setOnClickListener {
            onDoneClick(it)
        }
        binding.appBarLayout.bindRecyclerTitle(binding.bounceRecyclerView)
    }


}
