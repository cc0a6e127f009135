package tj.yoqub.russian_lessons

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.FirebaseApp
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The host's part under Robolectric, which has already created MyApp from the manifest:
 * initialise Firebase as its provider would, then launch the launcher activity.
 */
object AppHost {
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return idle(Robolectric.buildActivity(type, intent).setup().get())
    }

    fun <T> idle(value: T): T {
        shadowOf(Looper.getMainLooper()).idle()
        return value
    }

    /** The row at [position] of a list, bound as the list would bind it. */
    fun row(list: RecyclerView, position: Int): View {
        val adapter = list.adapter!!
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder.itemView
    }

    fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    fun startedIntent(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity
}
