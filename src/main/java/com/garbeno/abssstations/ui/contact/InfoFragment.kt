/*
 * Builds one mixed list for the current station and rebuilds it whenever the shared view model
 * publishes a station. The rows always come in the same order: an optional text row, exactly one
 * image row, then one contact row per contact. InfoAdapter picks each row's layout from its
 * presenter class.
 */
package com.garbeno.abssstations.ui.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import com.garbeno.abssstations.base.Identifiable
import com.garbeno.abssstations.binding.FragmentInfoBinding
import com.garbeno.abssstations.extensions.textFromHtml
import com.garbeno.abssstations.ui.BaseFragment
import com.garbeno.abssstations.ui.component.InfoContactPresenter
import com.garbeno.abssstations.ui.component.InfoImagePresenter
import com.garbeno.abssstations.ui.component.InfoTextViewPresenter
import com.garbeno.abssstations.ui.info.InfoAdapter
import com.garbeno.abssstations.ui.main.MainViewModel
import com.garbeno.abssstations.utils.DownloadableImage
import com.garbeno.abssstations.utils.getRadioSpecialColor
import com.garbeno.positivalux.R

/**
 * The current station's info text, its image and its contacts.
 */
class InfoFragment : BaseFragment() {

    /**
     * Scoped to the activity, so this screen sees the same current station as the other screens.
     */
    private val viewModel: MainViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentInfoBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_info, container, false)
        binding.recyclerView.adapter = InfoAdapter()

        // The observer is tied to the view's lifecycle, and the whole list is rebuilt on each
        // emission.
        viewModel.currentRadioLiveData.observe(viewLifecycleOwner) { radio ->
            val items = mutableListOf<Identifiable>()
            // A station without info gets no text row; the HTML is converted to display text and
            // is never centred here.
            radio.info?.let { items.add(InfoTextViewPresenter(radio.id, it.textFromHtml, false)) }
            // The image row is always added; without a wallpaper its URL is null and the
            // placeholder remains, and a missing or unparsable first colour falls back to the
            // primary colour.
            items.add(
                InfoImagePresenter(
                    radio.id,
                    radio.firstColor.getRadioSpecialColor(viewModel.utils.primaryColor),
                    DownloadableImage(
                        radio.wallpaperUrl?.let { DownloadableImage.imageUrlWithWidth(it) },
                        viewModel.utils.radioPlaceholder
                    )
                )
            )
            radio.contacts.mapTo(items) { InfoContactPresenter(it) }
            binding.setList(items)
        }
        return binding.root
    }

    companion object {
        fun newInstance(): InfoFragment {
            return InfoFragment()
        }
    }
}
