/*
 * Serves two click actions chosen by kind: kind 0 copies a proverb's text to the clipboard, and
 * any other kind applies the theme picked in a theme dialog and saves it. target and data are cast
 * according to kind, so a mismatched pair throws ClassCastException only when the view is clicked.
 */
package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.view.View
import android.widget.Toast
import dialogs.ThemeDialog
import androidx.appcompat.app.AppCompatDelegate
import tj.yoqub.ItemProverb
import tj.yoqub.russian_lessons.MainActivity
import tj.yoqub.russian_lessons.R

class ClickHandler(
    val kind: Int,
    val target: Any,
    val data: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = target as ProverbAdapter
                val item = data as ItemProverb
                val context = adapter.context
                val textToCopy = item.text

                val clipBoard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip label is the fixed string "text"; only the proverb text itself is
                // copied.
                val clip = ClipData.newPlainText("text", textToCopy)
                clipBoard.setPrimaryClip(clip)

                // Android 13 and later show their own confirmation when the clipboard changes, so
                // the toast is kept for older versions only.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    Toast.makeText(context, "Скопирован!", Toast.LENGTH_SHORT).show()
                }
            }

            else -> {
                val dialog = target as ThemeDialog
                val activity = data as MainActivity
                // Any clicked view other than the dark and day rows maps to System.
                val modeStr = when (view.id) {
                    R.id.llDarkMode -> "Dark"
                    R.id.llDayMode -> "Light"
                    else -> "System"
                }

                dialog.dismiss()

                when (modeStr) {
                    "System" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                    "Light" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    "Dark" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    "Auto-battery" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
                }

                // apply() writes asynchronously, so the value may not be on disk when onClick
                // returns.
                val editor = activity.getSharedPreferences("theme_prefs_key", Context.MODE_PRIVATE).edit()
                // Saves the same mode name under ui_mode in theme_prefs_key.
                editor.putString("ui_mode", modeStr)
                editor.apply()
            }
        }
    }
}
