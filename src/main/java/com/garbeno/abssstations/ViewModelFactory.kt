/*
 * Creates only MainViewModel, seeded with the configured default radio id and the given service
 * locator.
 */
package com.garbeno.abssstations

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garbeno.abssstations.ui.main.MainViewModel
import com.garbeno.abssstations.utils.AppConfig

/**
 * Builds view models from the shared services; the main view model starts at the default radio.
 */
class ViewModelFactory(private val serviceLocator: ServiceLocator) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for MainViewModel or any of its supertypes; any other class throws.
        if (!modelClass.isAssignableFrom(MainViewModel::class.java)) {
            throw IllegalArgumentException("Unknown view model: " + modelClass.name)
        }
        // The check above makes this cast hold.
        @Suppress("UNCHECKED_CAST")
        return MainViewModel(AppConfig.defaultRadioId, serviceLocator) as T
    }
}
