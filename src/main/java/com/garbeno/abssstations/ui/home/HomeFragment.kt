/*
 * Shows the current station's logo, icon and image, and loads the station's web page into a
 * WebView that ignores touches. The MainViewModel is shared with the activity, and each emission
 * of currentRadioLiveData rebinds the images and calls loadPage. While a page loads, the
 * WebViewClient hides the WebView and shows the progress bar. It then reveals the page unless a
 * main-frame error has set loadFailed since the last loadPage. The WebView's own onResume, onPause
 * and destroy follow the fragment's lifecycle.
 */
package com.garbeno.abssstations.ui.home

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.createViewModelLazy
import com.garbeno.abssstations.binding.HomeFragmentBinding
import com.garbeno.abssstations.ui.BaseFragment
import com.garbeno.abssstations.ui.main.MainViewModel
import com.garbeno.abssstations.utils.DownloadableImage
import com.garbeno.abssstations.utils.isFirstRun
import com.garbeno.abssstations.utils.resOr

class HomeFragment : BaseFragment() {

    private lateinit var binding: HomeFragmentBinding
    /**
     * Scoped to the activity's ViewModelStore, so this fragment gets the same MainViewModel
     * instance as the activity and any other fragment using that scope.
     */
    private val viewModel: MainViewModel by createViewModelLazy(MainViewModel::class,
            { requireActivity().viewModelStore }, { requireActivity().defaultViewModelProviderFactory })

    /**
     * Reset by loadPage before each load, set only by a main-frame error, and read by
     * onPageFinished to decide whether the finished page is shown.
     */
    private var loadFailed = false
    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = HomeFragmentBinding.inflate(inflater, container, false)
        binding.setLogoResId(viewModel.utils.defaultLogo)
        binding.setIconResId(viewModel.utils.defaultIcon)
        // Until the observer delivers a station, the image slot has a null URL and falls back to
        // the page placeholder.
        binding.setStation(DownloadableImage(null, pagePlaceholder))
        binding.executePendingBindings()

        binding.webView.isVerticalScrollBarEnabled = false
        binding.webView.isHorizontalScrollBarEnabled = false
        binding.webView.webViewClient = webViewClient
        binding.webView.setOnTouchListener(HomeTouchBlocker)

        viewModel.currentRadioLiveData.observe(viewLifecycleOwner) {
            binding.setLogoResId(it.logo.resOr(viewModel.utils.defaultLogo))
            binding.setIconResId(it.icon.resOr(viewModel.utils.defaultIcon))
            binding.setStation(it.image?.let { image ->
                DownloadableImage(DownloadableImage.imageUrlWithWidth(image), pagePlaceholder)
            } ?: DownloadableImage(null, pagePlaceholder))
            binding.executePendingBindings()
            // Every station emission starts a new load, even when pageUrl has not changed.
            loadPage(it.pageUrl)
        }

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Destroys the WebView along with its view; the next onCreateView inflates a fresh
        // binding, so the destroyed instance is not reused.
        binding.webView.destroy()
    }

    companion object {
        @JvmStatic
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    private val pagePlaceholder: Int
        get() = viewModel.utils.pagePlaceholder

    private val webViewClient = object : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            binding.progressBar.visibility = View.GONE
            if (loadFailed) {
                view?.visibility = View.INVISIBLE
            } else {
                view?.visibility = View.VISIBLE
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            binding.progressBar.visibility = View.VISIBLE
            // The view stays hidden for the whole load so a half-rendered page never shows;
            // setting INVISIBLE here also undoes a GONE left by an earlier skipped loadPage.
            view?.visibility = View.INVISIBLE
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            // The request-based onReceivedError fires for any failing resource, including images
            // and frames, not just the main page. Only a main-page failure keeps it hidden.
            if (request?.isForMainFrame == true) {
                loadFailed = true
                view?.visibility = View.INVISIBLE
            }
        }
    }

    // Consumes every touch so the page cannot be scrolled or clicked.
    private object HomeTouchBlocker : View.OnTouchListener {

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return true
        }
    }

    /**
     * Loads only when url is non-null and isFirstRun holds; otherwise the WebView is set to GONE
     * so it takes no space, e.g. a station with a null pageUrl leaves only the images visible.
     * stopLoading first cancels any page still loading for the previous station.
     */
    private fun loadPage(url: String?) {
        loadFailed = false
        if (url != null && context.isFirstRun) {
            binding.webView.stopLoading()
            binding.webView.loadUrl(url)
        } else {
            binding.webView.visibility = View.GONE
        }
    }
}
