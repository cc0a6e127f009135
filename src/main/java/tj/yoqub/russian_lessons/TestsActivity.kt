/*
 * Lists the Russian test categories in a RecyclerView. onCreate builds the binding by hand and
 * registers an activity-result launcher. It then starts TestsAdapterSetter in lifecycleScope with
 * LessonList.lessons and that launcher, so the adapter is attached asynchronously and not within
 * onCreate itself. When an activity started through the launcher returns RESULT_OK, the row at the
 * adapter's chosenCatIndex is redrawn.
 */
package tj.yoqub.russian_lessons

import adapters.LessonsAdapter
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.lessons.LessonList
import app.lessons.TestsAdapterSetter
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import l5.TestsBinding
import util.RootView

class TestsActivity : AppCompatActivity() {

    lateinit var binding: TestsBinding
    @JvmField
    var adapterHolder: LessonsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_tests, null, false)

        // Fails the same way a generated view binding does when a child view is absent
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val appbar = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appbar) ?: missingView(R.id.appbar)
        val rvCatsRu = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvCatsRu) ?: missingView(R.id.rvCatsRu)
        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar) ?: missingView(R.id.toolbar)
        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        val root = view as ConstraintLayout
        binding = TestsBinding(root, appbar, rvCatsRu, toolbar)
        setContentView(root)
        RootView.setUp(this, binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // Registered in onCreate because registerForActivityResult must be called before the
        // activity reaches STARTED. Only RESULT_OK with a non-null chosenCatIndex refreshes a row.
        // Other result codes leave the list as it is.
        val testRegister = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) adapterHolder?.chosenCatIndex?.let { index ->
                adapterHolder?.notifyItemChanged(index)
            }
        }

        // Tells the RecyclerView that adapter content changes never alter its own size, which lets
        // it skip a relayout when items change.
        binding.rvCatsRu.setHasFixedSize(true)
        binding.rvCatsRu.layoutManager = LinearLayoutManager(this)
        // The setter object is cast to a suspend block and run in lifecycleScope, so it is
        // cancelled when the activity is destroyed.
        lifecycleScope.launch(block = TestsAdapterSetter(this, LessonList.lessons, testRegister, null) as suspend CoroutineScope.() -> Unit)
    }

}
