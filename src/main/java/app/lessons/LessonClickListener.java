package app.lessons;

import android.view.View;

import adapters.LessonsAdapter;

// Forwards a click on a list item to the adapter's callback with the item's position
public final class LessonClickListener implements View.OnClickListener {
    public final LessonsAdapter adapter;
    public final int position;

    /**
     * The position is fixed when the listener is built, so a reused item view needs a new
     * listener.
     */
    public LessonClickListener(LessonsAdapter lessonsAdapter, int position) {
        this.adapter = lessonsAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.chosenCatIndex = this.position;
        this.adapter.onItemClick.invoke(this.position);
    }
}
