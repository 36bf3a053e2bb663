/*
 * Lists donation products as rows, each with a price, a description, a product icon and a
 * purchase-status badge, and lets the user buy one. Product data comes from the injected
 * DashboardController's viewModel.purchaseUpdates flow. Each emission replaces the adapter's list
 * and switches between the list and an empty-status view. The toolbar action asks the same
 * controller to refresh.
 */
package com.android.gui.ui.feature.settings.donate

import android.view.View
import androidx.fragment.app.viewModels
import com.android.launcher3.R
import com.android.launcher3.databinding.DonateFragmentBinding
import com.brisalor.billing.model.BillingModel
import com.brisalor.view.databinding.RowDonateBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import app.util2.showToast
import adapters.PopupListAdapter
import settings.billing.DashboardController
import donate.DonateViewModel

@AndroidEntryPoint
class DonateFragment : Hilt_DonateFragment<DonateFragmentBinding>(DonateFragmentBinding::inflate) {

    @Inject
    lateinit var listener: DashboardController

    private val viewModel: DonateViewModel by viewModels()

    /**
     * Rows are matched by productId and count as changed only when purchaseState or productId
     * differs, so a new price or description alone does not rebind a row.
     */
    private val adapter: PopupListAdapter<BillingModel> by lazy {
        PopupListAdapter(listOf(RowDonateBinding::inflate),

            areItemsTheSame = { oldItem, newItem -> oldItem.productId == newItem.productId },
            areContentsTheSame = { oi, ni -> oi.purchaseState == ni.purchaseState && oi.productId == ni.productId },
            bind = { binding, item: BillingModel, _ ->
                val vb = binding as RowDonateBinding
                vb.price.text = item.price
                vb.description.text = item.description
                vb.icon.setImageResource(
                    when (item.productId) {
                        "id_1" -> R.drawable.ic_donate_1
                        "id_2" -> R.drawable.ic_donate_2
                        "id_3" -> R.drawable.ic_donate_3
                        "id_4" -> R.drawable.ic_donate_4
                        "id_5" -> R.drawable.ic_donate_5
                        else -> R.drawable.ic_donate_other
                    }
                )
                when (item.purchaseState) {
                    // State 1 and state 2 each show their own badge. Any other value hides the
                    // badge, so a recycled row never keeps one from its previous item.
                    1 -> vb.status.setImageResource(R.drawable.ic_donate_purchased).also {
                        vb.status.visibility = View.VISIBLE
                    }

                    2 -> vb.status.setImageResource(R.drawable.ic_donate_backup).also {
                        vb.status.visibility = View.VISIBLE
                    }

                    else -> vb.status.visibility = View.GONE
                }
                vb.button.setOnClickListener {
                    // Only state -1 starts a purchase, and the thanks toast runs in the callback
                    // given to purchase. Every other state, including 0, shows the already-donated
                    // toast instead.
                    if (item.purchaseState == -1) listener.purchase(item.productId) {
                        requireActivity().showToast(R.string.thanks_support)
                    }
                    else requireContext().showToast(R.string.already_donated)
                }
            })
    }

    override fun initViews() {
        super.initViews()
        // The lazy adapter is first created here.
        binding.rvDonates.adapter = adapter
        binding.drawer.titleText.text = getString(R.string.about_premium)
        binding.drawer.appBarLayout.setUpElevation(binding.nestedScrollView, binding.drawer.titleCollapse)
    }

    override fun initListeners() {
        super.initListeners()
        binding.drawer.imageAction.setOnClickListener {
            listener.refresh()
        }
    }

    override fun initObservers() {
        super.initObservers()
        launchWhenStarted {
            // collectLatest drops an unfinished update when a newer list arrives. An empty list
            // makes donateStatus visible and hides rvDonates, and a non-empty list does the
            // reverse.
            listener.viewModel.purchaseUpdates.collectLatest {
                adapter.submitList(it)

                val isEmptyVisible = it.isEmpty()
                binding.donateStatus.visibility = if (isEmptyVisible) View.VISIBLE else View.GONE
                binding.rvDonates.visibility = if (!isEmptyVisible) View.VISIBLE else View.GONE
            }
        }
    }

    companion object
}
