/*
 * Shows a splash layout while SplashViewModel loads station data. It then starts the home activity
 * picked by HomeActivityResolver and closes itself. onCreate builds the view model through a
 * factory given the radios repository and private preferences. It subscribes to ready and then
 * starts updateData, whose ready signal opens the main activity.
 */
package com.garbeno.abssstations.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.garbeno.abssstations.HomeActivityResolver
import com.garbeno.abssstations.ServiceLocator
import com.garbeno.abssstations.utils.FirstRunChecker
import com.garbeno.positivalux.R

/**
 * Splash screen that loads initial data and then opens the main activity.
 */
class SplashScreenActivity : AppCompatActivity() {

    private lateinit var viewModel: SplashViewModel

    /**
     * The splash finishes after the next activity is started, so it is not left on the back stack.
     */
    private fun openMainActivity() {
        startActivity(Intent(applicationContext, HomeActivityResolver.getHomeActivityClass()))
        // close splash screen
        ActivityCompat.finishAfterTransition(this)
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        // This preferences file holds the already-opened flag that limits the asset import to the
        // first successful run.
        val sharedPreferences = getSharedPreferences("abss", Context.MODE_PRIVATE)
        val repository = ServiceLocator.getRadiosRepository()
        return SplashViewModel.SplashViewModelFactory(repository, sharedPreferences)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Adjust layout
        setContentView(R.layout.activity_splash_screen)

        // view model
        viewModel = ViewModelProvider(this, createViewModelFactory()).get(SplashViewModel::class.java)
        // The emitted boolean is ignored; any ready emission opens the main activity.
        viewModel.ready.observe(this, Observer {
            openMainActivity()
        })
        // isFirstRun decides whether the view model also refreshes from the webserver; failures in
        // either step are logged, and ready is still emitted.
        viewModel.updateData(
            assetManager = applicationContext.assets,
            isFirstRun = FirstRunChecker.isFirstRun(applicationContext)
        )
    }
}
