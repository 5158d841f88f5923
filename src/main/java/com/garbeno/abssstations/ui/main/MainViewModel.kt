/*
 * Holds the main screen's state as LiveData. `init` first sets defaults (the primary color, no
 * chapters, and a presenter with the placeholder icon), then loads the station list and selects
 * the station with the given id. Selecting a station updates the color, the presenter, the
 * chapters and the current radio in turn, then hands the station to the playback manager. The
 * config and repository are fetched lazily from the service locator, and both are first read
 * during construction. Item selection and fullscreen requests go out as one-shot
 * `SingleLiveEvent`s, and the video URL is chosen from the current radio's streaming links.
 */
package com.garbeno.abssstations.ui.main

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.garbeno.abssstations.Resource
import com.garbeno.abssstations.ServiceLocator
import com.garbeno.abssstations.SingleLiveEvent
import com.garbeno.abssstations.data.RadiosRepository
import com.garbeno.abssstations.domain.AppView
import com.garbeno.abssstations.domain.MoreItem
import com.garbeno.abssstations.domain.Radio
import com.garbeno.abssstations.domain.StreamingLink
import com.garbeno.abssstations.manager.PlaybackManager
import com.garbeno.abssstations.utils.AppConfig
import com.garbeno.abssstations.utils.DownloadableImage
import com.garbeno.abssstations.utils.getRadioSpecialColor
import com.garbeno.abssstations.view.Presenter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.concurrent.CancellationException

class MainViewModel(radioId: Long, private val serviceLocator: ServiceLocator) : ViewModel() {

      /**
       * `init` reads `utils` immediately, so `getUtils` runs while the ViewModel is being
       * constructed, not later.
       */
      private val utilsLazy: Lazy<AppConfig> = lazy {
            serviceLocator.getUtils()
      }
      val utils: AppConfig get() = utilsLazy.value

      private val repositoryLazy = lazy { serviceLocator.getRadiosRepository() }
      private val repository: RadiosRepository get() = repositoryLazy.value

      /**
       * The manager is resolved only on first use: a successful station selection or a
       * `getVideoUrl` call.
       */
      private val playerManagerLazy: Lazy<PlaybackManager> = lazy { serviceLocator.getManager() }
      val playerManager: PlaybackManager get() = playerManagerLazy.value


      private val currentRadio = MutableLiveData<Radio>()

      private val nowPlaying = MutableLiveData<Presenter>()

      private val radios = MutableLiveData<List<Radio>>()

      private val radioColor = MutableLiveData<Int>()

      private val chapters = MutableLiveData<List<AppView>>()

      private val selectedItem = SingleLiveEvent<MoreItem>()

      private val fullscreenRequest = SingleLiveEvent<Boolean>()


      /**
       * Each job is kept so that a new load can cancel the one before it instead of letting both
       * write the same LiveData.
       */
      private var radiosJob: Job? = null
      private var currentRadioJob: Job? = null


      init {
            // The defaults are in place before any load completes, so observers receive values at
            // once.
            radioColor.value = utils.primaryColor
            chapters.value = ArrayList()
            nowPlaying.value = Presenter(
                utils.topBarTitle,
                utils.liveLabel,
                DownloadableImage(
                    null,
                    utils.placeholderIcon
                )
            )
            // Called after the defaults are set, so a station that loads later overwrites them.
            loadRadios(radioId)
      }

      val radiosLiveData: LiveData<List<Radio>> get() = radios

      val chaptersLiveData: LiveData<List<AppView>> get() = chapters

      val radioColorLiveData: LiveData<Int> get() = radioColor

      val currentRadioLiveData: LiveData<Radio> get() = currentRadio

      val fullscreenRequests: SingleLiveEvent<Boolean> get() = fullscreenRequest

      val selectedItems: SingleLiveEvent<MoreItem> get() = selectedItem

      val nowPlayingLiveData: LiveData<Presenter> get() = nowPlaying


      private fun loadRadios(radioId: Long) {
            // Only `init` calls this, so the job is normally null here, and the cancel does
            // nothing.
            radiosJob?.cancel()

            radiosJob = viewModelScope.launch {
                  try {
                        (repository.findAll(false) as? Resource.Success)?.run {
                              radios.value = data
                              // Runs once the list is published. It starts its own job, so a
                              // failure there does not reach this catch.
                              setCurrentRadio(radioId)
                        }
                  } catch (e: Throwable) {
                        if (e is CancellationException) {
                              Log.i("MainViewModel", "getRadios canceled")
                        }
                        Log.e("MainViewModel", "Error loading all radios with current: $radioId", e)
                  }
            }
      }

      /**
       * Each call starts its own coroutine and cancels an earlier one, so the latest choice wins.
       */
      fun setCurrentRadio(radioId: Long) {
            currentRadioJob?.cancel()
            currentRadioJob = viewModelScope.launch {
                  // If the lookup does not succeed or has no data, the coroutine returns and all
                  // current state stays as it was.
                  val radio = (repository.findById(radioId, false) as? Resource.Success)?.data ?: return@launch

                  // The color is computed from the radio's own color, with `primaryColor` passed
                  // to `getRadioSpecialColor`.
                  radioColor.value = radio.color.getRadioSpecialColor(utils.primaryColor)

                  nowPlaying.value = Presenter(
                      utils.topBarTitle,
                      utils.liveLabel,
                      DownloadableImage(
                          radio.logo?.let { DownloadableImage.imageUrlWithHeight(it) },
                          utils.placeholderIcon
                      )
                  )
                  chapters.value = radio.chapters
                  // Set after the color, presenter and chapters, so an active observer of
                  // `currentRadio` on the main thread already finds those updated.
                  currentRadio.value = radio

                  playerManager.currentStation = radio
            }
      }

      fun selectItem(item: MoreItem) {
            // A single-shot event, so a re-subscribing observer does not handle the same item
            // twice.
            selectedItem.value = item
      }

      fun requestFullscreen() {
            fullscreenRequest.value = true
      }

      fun cancelFullscreen() {
            fullscreenRequest.value = false
      }


      fun findVideoStream(hlsSupport: Boolean): StreamingLink? {
            // Returns null when no station is selected or no link matches.
            val radio = currentRadio.value ?: return null
            // For example, `hlsSupport` true returns the first link that is both HLS and of type
            // "video"; audio links never match.
            return radio.streamingLinks.firstOrNull { it.isHls == hlsSupport && it.type == "video" }
      }

      // Flagged stations use the non-HLS video stream.
      fun getVideoUrl(): String? {
            val radio = currentRadio.value ?: return null
            return if (playerManager.isStationFlagged(radio.id)) {
                  findVideoStream(false)?.url
            } else {
                  findVideoStream(true)?.url
            }
      }

      class ViewModelFactory(
          private val radioId: Long,
          private val serviceLocator: ServiceLocator
      ) : ViewModelProvider.Factory {

            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                  // `isAssignableFrom` also admits supertypes such as `ViewModel`, and a
                  // `MainViewModel` is returned for them too.
                  if (!modelClass.isAssignableFrom(MainViewModel::class.java)) {
                        throw IllegalArgumentException("Unable to construct Main view model")
                  }
                  // The unchecked cast holds because the check above admits only classes that
                  // `MainViewModel` can be assigned to.
                  @Suppress("UNCHECKED_CAST")
                  return MainViewModel(radioId, serviceLocator) as T
            }
      }

}
