package ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.LessonFragment

/**
 * One page: the lesson at the given zero-based position.
 */
class LessonPagerAdapter(activity: FragmentActivity, val position: Int) : FragmentStateAdapter(activity) {
    override fun getItemCount() = 1

    override fun createFragment(index: Int): Fragment {
        val arguments = Bundle()
        arguments.putInt("position", position)
        return LessonFragment().also { it.arguments = arguments }
    }
}
