package app.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import app.lessons.LessonList
import tj.yoqub.LessonType

/**
 * Keeps links inside the lesson's own folder in the WebView, takes the page's score link
 * result://score?count=N&correct=N&incorrect=N, and opens any other link outside the app.
 */
class LessonWebViewClient(
    val activity: Activity,
    val position: Int,
    val lessonType: LessonType,
    val lessonFile: String,
    val sendResult: (Int, Int, Int) -> Any?
) : WebViewClient() {

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        if (url.startsWith("file:///android_asset/$lessonFile/lesson_$position/${lessonType.type}/")) return false
        val uri = Uri.parse(url)
        if (uri.scheme == "result" && uri.host == "score") {
            val count = uri.getQueryParameter("count")!!.toInt()
            val correct = uri.getQueryParameter("correct")!!.toInt()
            val incorrect = uri.getQueryParameter("incorrect")!!.toInt()
            LessonList.lessons[position - 1].percent = correct * 100f / count
            sendResult(count, correct, incorrect)
        } else {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
        return true
    }
}
