package tj.yoqub.russian_lessons

import a4.TestsAdapter
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import e.d_2
import kotlinx.coroutines.launch
import l5.TestsBinding
import qb.ViewUtils

class TestsActivity : AppCompatActivity() {

    lateinit var binding: TestsBinding
    var adapterHolder: TestsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_tests, null, false)

        // Fails the same way a generated view binding does when a child view is absent
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val appbar = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appbar) ?: missingView(R.id.appbar)
        val rvCatsRu = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvCatsRu) ?: missingView(R.id.rvCatsRu)
        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar) ?: missingView(R.id.toolbar)
        val root = view as ConstraintLayout
        binding = TestsBinding(root, appbar, rvCatsRu, toolbar)
        setContentView(root)
        ViewUtils.setupRootView(this, binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // Result launchers must be registered before the activity reaches STARTED, which is why
        // this happens in onCreate.
        val testRegister = registerForActivityResult(d_2()) {
            // Only the row that was opened is refreshed. Nothing happens if the adapter is not yet
            // set or no index was chosen.
            if (it.resultCode == RESULT_OK) adapterHolder?.chosenCatIndex?.let { index ->
                adapterHolder?.notifyItemChanged(index)
            }
        }

        // Row changes never resize the list itself, so RecyclerView can skip remeasuring it.
        binding.rvCatsRu.setHasFixedSize(true)
        binding.rvCatsRu.layoutManager = LinearLayoutManager(this)
        // The adapter is set inside a coroutine, so adapterHolder stays null until it runs. The
        // result callback tolerates that.
        lifecycleScope.launch {
            binding.rvCatsRu.adapter = TestsAdapter(testRegister = testRegister)
            adapterHolder = binding.rvCatsRu.adapter as? TestsAdapter
        }
    }

}
