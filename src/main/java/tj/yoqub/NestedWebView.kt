package tj.yoqub

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The WebView of the lesson page.
 */
class NestedWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs)
