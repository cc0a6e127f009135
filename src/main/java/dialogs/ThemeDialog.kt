package dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import app.ui.ClickHandler
import tj.yoqub.russian_lessons.MainActivity
import tj.yoqub.russian_lessons.R

/**
 * Offers the system, light and dark themes; ClickHandler applies and saves the choice.
 */
class ThemeDialog(val activity: MainActivity) : Dialog(activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_theme)
        for (id in intArrayOf(R.id.llSystemMode, R.id.llDayMode, R.id.llDarkMode)) {
            findViewById<View>(id).setOnClickListener(ClickHandler(1, this, activity))
        }
    }
}
