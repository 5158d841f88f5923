/*
 * Tests the home, web and message tabs after starting on MainActivity, where home shows first and
 * tabs 1 and 2 are web and message. The home test reads colours, the wallpaper and the WebView's
 * URL. It then makes station 7 current through MainViewModel and calls the WebViewClient's
 * callbacks directly to check when the page stays visible. The message tests fill the three
 * TextInputLayouts in the form binding's container and tap send. They compare field errors, field
 * values, the latest dialog's text against LocaleStrings for "pt", and the messages the test
 * server recorded.
 */
package com.garbeno.abssstations.ui

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.garbeno.abssstations.AppTestSupport
import com.garbeno.abssstations.AppTestSupport.server
import com.garbeno.abssstations.AppTestSupport.startApp
import com.garbeno.abssstations.AppTestSupport.waitFor
import com.garbeno.abssstations.binding.FragmentSendEmailFieldsBinding
import com.garbeno.abssstations.manager.LocaleStrings
import com.garbeno.abssstations.ui.email.SendEmailFragment
import com.garbeno.abssstations.ui.home.HomeFragment
import com.garbeno.abssstations.ui.main.MainActivity
import com.garbeno.abssstations.ui.main.MainViewModel
import com.garbeno.abssstations.ui.web.WebFragment
import com.garbeno.positivalux.R
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The home, web and message tabs of station 6, whose bar holds home, web, message, stations and more. */
@RunWith(RobolectricTestRunner::class)
class PagesTest {
    private lateinit var activity: MainActivity
    private val tabs get() = activity.findViewById<ViewGroup>(R.id.arBottomView)
    private val shown get() = activity.supportFragmentManager.findFragmentById(R.id.frame_container)
    private val page get() = server.baseUrl.replace("/v1/", "/page6.html")
    /**
     * Expected messages come from the same "pt" strings the form uses.
     */
    private val strings get() = LocaleStrings.getInstance("pt")

    @Before
    fun setUp() {
        AppTestSupport.reset()
        activity = startApp() as MainActivity
        waitFor { tabs.childCount == 5 }
    }

    private fun openTab(index: Int) {
        tabs.getChildAt(index).performClick()
        waitFor { shown?.view != null }
    }

    @Test
    fun homeTab_showsTheStationsColoursAndImage_loadsItsPage_hidesItOnError() {
        // Home is shown at start-up without any tap.
        waitFor { shown is HomeFragment && shown?.view != null }
        val root = shown!!.requireView()
        val web = root.findViewById<WebView>(R.id.webView)
        val image = root.findViewById<ViewGroup>(R.id.linearLayout).getChildAt(0) as ImageView
        // The page loads after the station data arrives, so the test waits for the WebView's last
        // loaded URL.
        waitFor { shadowOf(web).lastLoadedUrl == page }
        assertEquals(Color.parseColor("#1565C0"), (root.background as ColorDrawable).color)
        assertEquals(Color.parseColor("#FF8F00"), (image.background as ColorDrawable).color)
        waitFor { image.drawable is BitmapDrawable } // the wallpaper from the server

        // Station 7's colours differ from the app's defaults; its page replaces station 6's.
        ViewModelProvider(activity).get(MainViewModel::class.java).setCurrentRadio(7)
        waitFor { shadowOf(web).lastLoadedUrl == page.replace("page6", "page7") }
        // Only the image's background is checked against station 7's colour.
        assertEquals(Color.parseColor("#FDD835"), (image.background as ColorDrawable).color)

        val client = shadowOf(web).webViewClient
        // A load with no error leaves the WebView visible.
        client.onPageFinished(web, page)
        assertEquals(View.VISIBLE, web.visibility)
        // A missing image leaves the page shown; a failed page hides it.
        for (mainFrame in listOf(false, true)) {
            client.onPageStarted(web, page, null)
            client.onReceivedError(web, failed(mainFrame), hostNotFound)
            client.onPageFinished(web, page)
            assertEquals(if (mainFrame) View.INVISIBLE else View.VISIBLE, web.visibility)
        }
    }

    private val hostNotFound = object : WebResourceError() {
        override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
        override fun getDescription() = "host not found"
    }

    /** The page, or a sub-resource of it, that failed to load. */
    private fun failed(mainFrame: Boolean) = object : WebResourceRequest {
        // The sub-resource is a missing image next to the page, with "page6.html" replaced by
        // "missing.png".
        override fun getUrl() = Uri.parse(if (mainFrame) page else page.replace("page6.html", "missing.png"))
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun webTab_loadsTheItemsUrl() {
        openTab(1)
        assertTrue(shown is WebFragment)
        // The web tab's root view is the WebView itself, loading the item's URL.
        assertEquals(page, shadowOf(shown!!.requireView() as WebView).lastLoadedUrl)
    }

    /**
     * openForm sets this, so any helper below that runs before openForm throws.
     */
    private lateinit var form: FragmentSendEmailFieldsBinding
    private fun layout(i: Int) = form.container.getChildAt(i) as TextInputLayout
    /**
     * Values fill fields from index 0 onwards, and fields beyond the last value keep their text.
     */
    private fun fill(vararg values: String) = values.forEachIndexed { i, v -> layout(i).editText!!.setText(v) }
    private fun values() = (0..2).map { layout(it).editText!!.text.toString() }
    private fun errors() = (0..2).map { layout(it).error?.toString() }
    private fun send() {
        form.btnSend.performClick()
        // Idling runs what the click posted to the main looper before results are read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }
    /**
     * This is null when no dialog was shown or the latest one is not an AlertDialog.
     */
    private fun lastMessage() = ((ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message))?.text?.toString()

    private fun openForm() {
        openTab(2)
        assertTrue(shown is SendEmailFragment)
        // The fragment's root view carries its data binding, and !! fails if the view was not
        // bound.
        form = androidx.databinding.DataBindingUtil.getBinding(shown!!.requireView())!!
        // The three fields are added after the view exists, so the test waits for them.
        waitFor { form.container.childCount == 3 }
    }

    @Test
    fun messageTab_validatesThenPostsEveryField_thankYouAndCleared_once() {
        openForm()
        assertEquals(listOf("Name", "Email", "Message"), (0..2).map { layout(it).hint.toString() })
        assertEquals(strings.sendLabel, form.btnSend.text.toString())

        send()
        // An empty send marks all three required fields.
        assertEquals(List(3) { strings.requiredFieldMessage }, errors())
        fill("Ana", "ana@radio", "Hello from the test")
        send()
        // "ana@radio" is rejected as an email while the other fields pass, and nothing is posted.
        assertEquals(listOf(null, strings.invalidEmailMessage, null), errors())
        assertTrue(server.messages.isEmpty())

        fill("Ana", "ana@radio.example", "Hello from the test")
        send()
        waitFor { lastMessage() == strings.thankYouMessage }
        // One message is posted, carrying the current station's id 6 and the fields keyed by name.
        assertEquals(6L, server.messages.single().radioId)
        assertEquals(mapOf("name" to "Ana", "email" to "ana@radio.example", "text" to "Hello from the test"),
            server.messages.single().fields)
        // After success every field is emptied.
        assertEquals(List(3) { "" }, values())

        // A new view of the form shows no dialog again.
        val dialogs = ShadowDialog.getShownDialogs().size
        // Detaching destroys the fragment's view and attaching builds a new one from the same
        // fragment instance, so the result dialog would show again if it were replayed.
        activity.supportFragmentManager.beginTransaction().detach(shown!!).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(shown!!).commitNow()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun messageTab_serverFailure_showsTheErrorAndKeepsTheValues() {
        openForm()
        // The server now rejects sent messages, so the form shows the error message.
        server.failSendEmail = true
        fill("Ana", "ana@radio.example", "Hello from the test")
        send()
        waitFor { lastMessage() == strings.errorMessage }
        // On failure the form keeps what was typed, so the user can send again.
        assertEquals(listOf("Ana", "ana@radio.example", "Hello from the test"), values())
        assertTrue(server.messages.isEmpty())
    }
}
