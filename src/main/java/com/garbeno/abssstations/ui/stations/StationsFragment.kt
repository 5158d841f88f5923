/*
 * Turns the shared list of radios into rows of id and name, rebuilt on each change, and makes a
 * tapped station current through the activity-scoped view model.
 */
package com.garbeno.abssstations.ui.stations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import com.garbeno.abssstations.binding.FragmentStationsBinding
import com.garbeno.abssstations.ui.BaseFragment
import com.garbeno.abssstations.ui.main.MainViewModel
import com.garbeno.positivalux.R

/**
 * Lists every station; a tap makes it the current one.
 */
class StationsFragment : BaseFragment() {

    /**
     * Shared with the activity, so the choice reaches the other screens.
     */
    private val viewModel: MainViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentStationsBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_stations, container, false)
        // Only the id goes back to the view model; the name is just for display.
        binding.recyclerView.adapter = StationsAdapter { viewModel.setCurrentRadio(it.id) }

        // The order follows radiosLiveData, since nothing is sorted here.
        viewModel.radiosLiveData.observe(viewLifecycleOwner) { radios ->
            binding.setStations(radios.map { StationItem(it.id, it.name) })
        }
        return binding.root
    }

    companion object {
        fun newInstance(): StationsFragment {
            return StationsFragment()
        }
    }
}
