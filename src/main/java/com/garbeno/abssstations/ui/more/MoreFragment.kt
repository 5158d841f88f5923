/*
 * Shows the current station's more items, sorting and wrapping them again whenever the shared
 * current station changes, and forwards taps to the activity-scoped view model.
 */
package com.garbeno.abssstations.ui.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import com.garbeno.abssstations.binding.FragmentMoreBinding
import com.garbeno.abssstations.ui.BaseFragment
import com.garbeno.abssstations.ui.component.MoreItemPresenter
import com.garbeno.abssstations.ui.main.MainViewModel
import com.garbeno.positivalux.R

/**
 * Lists the current station's more items in their order; a tap goes to
 * [MainViewModel.selectItem], which the activity routes by the item's destination.
 */
class MoreFragment : BaseFragment() {

    private val viewModel: MainViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentMoreBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_more, container, false)
        // The adapter hands back the MoreItem itself, which goes straight to selectItem.
        binding.recyclerView.adapter = MoreAdapter { viewModel.selectItem(it) }

        // sortedBy is stable, so items with the same order value keep their arrival order; orders
        // 2, 1, 2 for A, B, C give B, A, C.
        viewModel.currentRadioLiveData.observe(viewLifecycleOwner) { radio ->
            binding.setList(radio.moreItems.sortedBy { it.order }.map { MoreItemPresenter(it) })
        }
        return binding.root
    }

    companion object {
        fun newInstance(): MoreFragment {
            return MoreFragment()
        }
    }
}
