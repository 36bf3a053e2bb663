/*
 * Shows the donation options from DonateViewModel as a list and lets the user buy one. The view
 * model's donates flow feeds the row adapter, and the fragment switches between the list and an
 * empty-state view. Each row shows a name, a price, an icon picked by item id and a status badge
 * picked by packageType. Tapping a row starts the billing manager's purchase flow for that id only
 * when packageType is -1; otherwise it shows an error toast.
 */
package com.brisalor.mobile.presentation.feature.settings.donate

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.brisalor.mobile.databinding.DonateFragmentBinding
import com.brisalor.mobile.presentation.adapter.BindingListAdapter
import com.brisalor.mobile.presentation.feature.settings.AppIconListener
import com.brisalor.mobile.resources.AppDrawableResources
import com.brisalor.mobile.resources.AppStringResources
import com.brisalor.mobile.util.showToast
import com.brisalor.view.databinding.RowDonateBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class DonateFragment : Hilt_DonateFragment<DonateFragmentBinding>(DonateFragmentBinding::inflate) {

    @Inject
    lateinit var listener: AppIconListener

    private val viewModel: DonateViewModel by viewModels()

    /**
     * The adapter is built lazily on first use. Rows count as the same item when their ids match.
     * Content counts as unchanged when packageType and id match, so a change to only name or price
     * does not rebind the row.
     */
    private val adapter: BindingListAdapter<DonateItem, ViewBinding> by lazy {
        BindingListAdapter<DonateItem, ViewBinding>(
            listInflater = listOf(RowDonateBinding::inflate),
            areItemsSame = { oldItem, newItem -> oldItem.id == newItem.id },
            areContentSame = { oi, ni -> oi.packageType == ni.packageType && oi.id == ni.id },
            bind = { binding, item, position ->
                val rowBinding = binding as RowDonateBinding
                rowBinding.text1.text = item.name
                rowBinding.text2.text = item.price
                rowBinding.imgIcon.setImageResource(
                    when (item.id) {
                        "id_1" -> AppDrawableResources.ic_donate_1
                        "id_2" -> AppDrawableResources.ic_donate_2
                        "id_3" -> AppDrawableResources.ic_donate_3
                        "id_4" -> AppDrawableResources.ic_donate_4
                        "id_5" -> AppDrawableResources.ic_donate_5
                        else -> AppDrawableResources.ic_donate_default
                    }
                )
                when (item.packageType) {
                    // Types 1 and 2 get their own badge and every other value hides it. Visibility
                    // is set in each branch so a reused row does not keep an earlier badge.
                    1 -> {
                        rowBinding.status.setImageResource(AppDrawableResources.ic_donate_status_1)
                        rowBinding.status.visibility = View.VISIBLE
                    }

                    2 -> {
                        rowBinding.status.setImageResource(AppDrawableResources.ic_donate_status_2)
                        rowBinding.status.visibility = View.VISIBLE
                    }

                    else -> {
                        rowBinding.status.visibility = View.GONE
                    }
                }
                rowBinding.llItem.setOnClickListener {
                    // Only packageType -1 can be bought. For example, an item with packageType 1
                    // or 2 shows the error_donate toast instead of starting billing.
                    if (item.packageType == -1) {
                        viewModel.billingManager.launchBillingFlow(
                            requireActivity(),
                            item.id
                        )
                    } else {
                        showToast(requireContext(), AppStringResources.error_donate)
                    }
                }
            }
        )
    }

    override fun observeDonates() {
        super.observeDonates()
        launchInLifecycle {
            // collectLatest drops work on an older list when a newer one arrives. An empty list
            // shows donateStatus and hides rvDonates; a non-empty list does the reverse.
            viewModel.donates.collectLatest { donateList ->
                adapter.submitList(donateList)
                val isEmpty = donateList.isEmpty()
                binding.donateStatus.isVisible = isEmpty
                binding.rvDonates.isVisible = !isEmpty
            }
        }
    }

    override fun bindListeners() {
        super.bindListeners()
        binding.headerBar.btnMore.setOnClickListener {
            listener.setResult()
        }
    }

    override fun initViews() {
        binding.rvDonates.adapter = adapter
        binding.headerBar.txtTitle.text = getString(AppStringResources.donate)

        // Links the scrolling of nestedScrollView to the collapsing header.
        setupCollapsingAppBar(
            appBarLayout = binding.headerBar.appBarLayout,
            scrollView = binding.nestedScrollView,
            collapsingToolbarLayout = binding.headerBar.collapsingToolbar,
        )
    }

    companion object
}
