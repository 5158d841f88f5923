package com.garbeno.abssstations.ui

import android.content.SharedPreferences
import android.content.res.AssetManager
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.garbeno.abssstations.Resource
import com.garbeno.abssstations.data.RadiosRepository
import kotlinx.coroutines.launch

/**
 * Loads initial data for the app.
 *
 * A boolean preference is used as a signal to ensure that loading data from assets is
 * only executed once. After that data is refreshed from the webserver instead.
 */
class SplashViewModel(
    private val repository: RadiosRepository,
    private val prefs: SharedPreferences
) : ViewModel() {

    /**
     * Set only after a successful asset insert, so a failed or unsuccessful asset load is retried
     * on the next launch.
     */
    private val alreadyOpenedKey = "already_opened"
    private val readyState: MutableLiveData<Boolean> = MutableLiveData()
    // emits true when done

    val ready: LiveData<Boolean>
        get() = readyState

    /**
     * @param assetManager used to read bundled data
     * @param isFirstRun whether data should be refreshed from the webserver
     * */
    fun updateData(assetManager: AssetManager, isFirstRun: Boolean) {

        viewModelScope.launch {
            // migration 1: attempt to load data from asset
            try {
                if (!prefs.getBoolean(alreadyOpenedKey, false)) {
                    repository.loadFromAssets(assetManager).let {
                        if (it is Resource.Success) {
                            // The insert happens before the flag is written. If the process dies
                            // between them, the insert runs again next launch.
                            repository.insert(it.data.toTypedArray()) // insert into database
                            prefs.edit().putBoolean(alreadyOpenedKey, true)
                                .apply() // mark that we already opened app
                        }
                    }
                }
            } catch (ex: Exception) {
                // Asset errors are logged and dropped so the webserver step still runs.
                Log.e("SplashViewModel", "UpdateData Failed. Error loading data from assets file")
            }

            // migration 2: attempt to load data from webserver
            try {
                // Independent of the asset flag: runs whenever isFirstRun is true, even right
                // after assets loaded.
                if (isFirstRun) {
                    repository.refreshAll()
                }
            } catch (ex: Exception) {
                // A failed refresh is only logged, and the splash still finishes with whatever
                // data is stored.
                Log.e(
                    "SplashViewModel",
                    "UpdateData Failed. Error fetching data from webserver and storing it locally"
                )
            }

            // When we are done.
            readyState.value = true
            // notify observers that views should be ready.

        }
    }

    /**
     * ViewModelFactory for splash view model.
     * */
    class SplashViewModelFactory(
        private val repository: RadiosRepository,
        private val prefs: SharedPreferences,
    ) : ViewModelProvider.Factory {
        @Suppress("unchecked_cast")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only SplashViewModel or one of its supertypes can be requested. Any other class
            // throws.
            if (!modelClass.isAssignableFrom(SplashViewModel::class.java)) {
                throw IllegalArgumentException("Unable to construct splash view model")
            }
            // The cast is unchecked but holds because of the check above.
            return SplashViewModel(repository, prefs) as T
        }
    }
}
