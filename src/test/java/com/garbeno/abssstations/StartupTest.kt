/*
 * Checks the first and later start-ups through the splash screen, and how DefaultRadiosRepository
 * chooses between its cache, the database and the server. Every test begins with
 * AppTestSupport.reset(). launchSplash returns the intent the splash screen started. The
 * "already_opened" flag in the "abss" preferences records that the first-run asset load succeeded.
 * Stopping the test server tells server data, whose stream sits under the server's base URL, apart
 * from asset data, whose URLs point at api.radios.example.
 */
package com.garbeno.abssstations

import android.content.Context
import android.content.res.Resources
import com.garbeno.abssstations.AppTestSupport.launchSplash
import com.garbeno.abssstations.AppTestSupport.server
import com.garbeno.abssstations.AppTestSupport.waitFor
import com.garbeno.abssstations.data.DefaultRadiosRepository
import com.garbeno.abssstations.domain.Radio
import com.garbeno.abssstations.ui.SplashViewModel
import com.garbeno.abssstations.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("abss", Context.MODE_PRIVATE)
    /**
     * The base URL ends in "/v1/", so ".../v1/" becomes ".../media/radio6.wav". That is station
     * 6's stream as the server reports it, which differs from the copy in the assets.
     */
    private val serverStream get() = server.baseUrl.replace("/v1/", "/media/radio6.wav")

    /**
     * Each call builds a separate repository, so one repository's cache never holds another's
     * changes. The tests rely on this to tell a cached answer from a stored one.
     */
    private fun newRepository() = DefaultRadiosRepository.createRepository(1, app)

    /** Read from the database (a new repository has no cache). */
    private fun stored(id: Long): Radio? =
        runBlocking { (newRepository().findById(id) as? Resource.Success)?.data }

    @Before
    fun setUp() = AppTestSupport.reset()

    @Test
    fun firstStartStoresTheServerStationsAndOpensMain_laterStartsKeepThem() {
        assertEquals(MainActivity::class.java.name, launchSplash().component!!.className)
        // The flag is set only after the first-run load, and the next start reads it.
        assertTrue(prefs.getBoolean("already_opened", false))
        // With the server up, station 6 holds the server's stream rather than the asset one.
        assertEquals(serverStream, stored(6)!!.url)
        assertEquals("Positiva Sol", stored(7)!!.name)

        // Another start with the server down: the assets are not loaded again.
        server.stop()
        // The flag is already set, so this start skips the assets. Station 6 still holding the
        // server URL shows that the asset copy did not overwrite it.
        assertEquals(MainActivity::class.java.name, launchSplash().component!!.className)
        assertEquals(serverStream, stored(6)!!.url)
    }

    @Test
    fun serverDown_firstStartKeepsTheAssetStationsAndOpensMain() {
        server.stop()
        assertEquals(MainActivity::class.java.name, launchSplash().component!!.className)
        assertTrue(prefs.getBoolean("already_opened", false))
        val radio = stored(6)!!
        // With the server down, only the assets fill the database, so their URLs and nested lists
        // are what is stored.
        assertEquals("https://api.radios.example/media/radio6.wav", radio.url)
        assertEquals("https://api.radios.example/media/radio6-alt.wav", radio.alternativeUrl)
        // The sizes are, in order, contacts, streaming links, message fields, app views and more
        // items, as the asset data holds them.
        assertEquals(listOf(3, 4, 3, 5, 4), listOf(radio.contacts.size, radio.streamingLinks.size,
            radio.messageConfig!!.fields.size, radio.appViews.size, radio.moreItems.size))
        assertEquals(7L, stored(7)!!.id)
    }

    @Test
    fun unreadableAssets_leaveTheFlagUnsetAndStartUpStillFinishes() {
        // The system's own AssetManager lacks the app's assets, so the asset read fails. The flag
        // must stay unset so a later start tries again, yet ready still turns true and the
        // server's stations are still stored.
        val viewModel = SplashViewModel(ServiceLocator.getRadiosRepository(), prefs)
        viewModel.updateData(Resources.getSystem().assets, isFirstRun = true)
        waitFor { viewModel.ready.value == true }
        assertFalse(prefs.getBoolean("already_opened", false))
        assertEquals(serverStream, stored(6)!!.url)
    }

    @Test
    fun findAllAnswersFromTheCacheUnlessForced_deleteDropsTheCachedRadio_aFailedRemoteFallsBackToTheDatabase() = runBlocking {
        val repository = newRepository()
        // true forces a fetch from the server, which lists two stations.
        assertEquals(2, (repository.findAll(true) as Resource.Success).data.size)
        // This deletes from the database through another repository. The first repository still
        // answers from its cache, so the count stays 2.
        newRepository().delete(7)
        assertEquals(2, (repository.findAll() as Resource.Success).data.size)
        // Deleting through the same repository also drops station 7 from its cache, so findAll
        // lists only 6 and findById(7) fails.
        repository.delete(7)
        assertEquals(listOf(6L), (repository.findAll() as Resource.Success).data.map { it.id })
        assertTrue(repository.findById(7) is Resource.Error)
        server.stop()
        // With the server down, the forced fetch fails and the answer falls back to the database,
        // which holds only station 6.
        assertEquals(listOf(6L), (repository.findAll(true) as Resource.Success).data.map { it.id })
    }

    @Test
    fun refreshAllDropsStationsTheServerNoLongerHas() = runBlocking {
        // Station 99 exists only locally. refreshAll removes stations missing from the server's
        // list, so stored(99) reads null afterwards.
        newRepository().insert(arrayOf(Radio(99, "Old", "pt", "#000000", "#FFFFFF", null, null, null, 0, 0, null, null)))
        newRepository().refreshAll()
        assertEquals(null, stored(99))
    }

    @Test
    fun forcedFindByIdFetchesTheRadioFromTheServer() = runBlocking {
        newRepository().refreshAll()
        newRepository().delete(6)
        assertEquals(null, stored(6))
        // A forced findById fetches from the server even when the database lacks the station, and
        // stores what it gets, as the next line reads back. An id the server does not know gives
        // an Error.
        assertEquals(serverStream, (newRepository().findById(6, true) as Resource.Success).data.url)
        assertEquals(serverStream, stored(6)!!.url)
        assertTrue(newRepository().findById(99, true) is Resource.Error)
    }
}
