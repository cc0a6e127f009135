/*
 * Holds references to the views of one lesson row so a RecyclerView can reuse the row.
 */
package app.lessons;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public final class LessonViewHolder extends RecyclerView.ViewHolder {
    public CardView cardView;

    public ImageView imageView;

    public CircularProgressBar progressBar;

    public RelativeLayout layout;

    public TextView titleView;

    public TextView subtitleView;

    public TextView numberView;

    /**
     * Only hands the row view to RecyclerView.ViewHolder; every field stays null until assigned
     * from outside.
     */
    public LessonViewHolder(View view) {
        super(view);
    }
}
