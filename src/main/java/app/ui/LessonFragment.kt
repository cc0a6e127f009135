/*
 * Shows one lesson as a local HTML page in a NestedWebView, choosing the page from the position
 * argument and setting the page's darkening from the current night mode. onCreate reads position
 * before onCreateView uses it; position is zero-based, while the asset folder and the web client
 * both get position + 1. binding is set only between onCreateView and onDestroyView.
 */
package app.ui

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import databinding.FragmentWebViewRuBinding
import tj.yoqub.LessonType
import tj.yoqub.NestedWebView
import tj.yoqub.russian_lessons.R

class LessonFragment() : Fragment() {

    var binding: FragmentWebViewRuBinding? = null
    var position = DEFAULT_POSITION

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getInt returns 0 when the key is absent, so arguments without position also
            // load the first lesson.
            position = it.getInt("position")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_web_view_ru, container, false)
        // Builds the binding by hand; a layout without the webView id throws here, naming the
        // missing resource.
        val webView = ViewBindings.findChildViewById(view, R.id.webView) as NestedWebView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.webView)
            )
        binding = FragmentWebViewRuBinding(view as RelativeLayout, webView)

        val webSettings = binding?.webView?.settings

        binding?.webView?.apply {
            isScrollContainer = true
            isScrollbarFadingEnabled = true
            isHorizontalScrollBarEnabled = true
            isVerticalScrollBarEnabled = true
        }

        webSettings?.apply {
            javaScriptEnabled = true
        }
        // The client receives the one-based lesson number, matching the folder index in lessonUrl.
        binding?.webView?.webViewClient =
            LessonWebViewClient(requireActivity(), position + 1, LessonType.Russian, "course", LessonTracker())

        // Both darkening branches below sit inside this FORCE_DARK check, so a WebView without it
        // gets neither setting.
        if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
            val isDarkMode =
                when (resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
                    // Only UI_MODE_NIGHT_YES counts as dark; undefined and any other value fall
                    // back to light.
                    Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> false
                    Configuration.UI_MODE_NIGHT_YES -> true
                    else -> false
                }
            // On Android 13 and later, algorithmic darkening replaces force dark. If the WebView
            // lacks the feature, the exception that WebSettingsCompat throws aborts view creation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                when {
                    WebViewFeature.isFeatureSupported("ALGORITHMIC_DARKENING") ->
                        binding?.webView!!.settings.let {
                            WebSettingsCompat.setAlgorithmicDarkeningAllowed(it, true)
                        }
                }
            } else {
                when {
                    WebViewFeature.isFeatureSupported("FORCE_DARK") ->
                        binding?.webView!!.settings.let {
                            // Q and later use the platform setter; older versions go through
                            // WebSettingsCompat with the same value.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                                it.forceDark = if (isDarkMode) WebSettings.FORCE_DARK_ON else WebSettings.FORCE_DARK_OFF
                            else
                                WebSettingsCompat.setForceDark(it, if (isDarkMode) WebSettings.FORCE_DARK_ON else WebSettings.FORCE_DARK_OFF)
                        }
                }
            }
        }

        val lessonUrl = "file:///android_asset/course/lesson_${position + 1}/rus/index.html"
        binding!!.webView.loadUrl(lessonUrl)

        return binding?.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment does not keep the destroyed view hierarchy while it
        // lives on.
        binding = null
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
