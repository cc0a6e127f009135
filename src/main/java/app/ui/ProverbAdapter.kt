package app.ui

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tj.yoqub.ItemProverb
import tj.yoqub.russian_lessons.R

/**
 * Proverb rows: a click on the text copies it, the star marks or unmarks a favourite and saves
 * the favourites' ids. On the favourites screen an unmarked row is dropped.
 */
class ProverbAdapter(
    val items: MutableList<ItemProverb>,
    val context: Context,
    root: View,
    val prefs: SharedPreferences,
    val favsOnly: Boolean
) : RecyclerView.Adapter<ProverbAdapter.Holder>() {

    var onFavoriteChanged: (() -> Unit)? = null

    val favIds: List<Int>
        get() = items.filter { it.isFav }.map { it.id }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val tvProverb: TextView = view.findViewById(R.id.tvProverb)
        val imgStar: ImageView = view.findViewById(R.id.imgStar)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_proverb, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.tvProverb.text = item.text
        holder.tvProverb.setOnClickListener(ClickHandler(0, this, item))
        holder.imgStar.setImageResource(
            if (item.isFav) android.R.drawable.btn_star_big_on else android.R.drawable.btn_star_big_off
        )
        holder.imgStar.setOnClickListener {
            item.isFav = !item.isFav
            prefs.edit().putStringSet("fav_proverbs_ids", favIds.map { it.toString() }.toSet()).apply()
            val index = items.indexOf(item)
            if (favsOnly && !item.isFav) {
                items.removeAt(index)
                notifyItemRemoved(index)
            } else {
                notifyItemChanged(index)
            }
            onFavoriteChanged?.invoke()
        }
    }

    override fun getItemCount() = items.size
}
