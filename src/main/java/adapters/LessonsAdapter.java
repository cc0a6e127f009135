package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.lessons.LessonClickListener;
import app.lessons.LessonViewHolder;

import kotlin.jvm.functions.Function1;

import tj.yoqub.russian_lessons.Lesson;
import tj.yoqub.russian_lessons.R;

/**
 * Rows of lessons, or of their tests when isTest is set; a click hands the row's index to
 * onItemClick and records it in chosenCatIndex.
 */
public final class LessonsAdapter extends RecyclerView.Adapter<LessonViewHolder> {
    public final List<Lesson> lessons;
    public final Context context;
    public final boolean isTest;
    public Function1 onItemClick;
    public Integer chosenCatIndex;

    public LessonsAdapter(List<Lesson> lessons, Context context, boolean isTest, Function1 onItemClick) {
        this.lessons = lessons;
        this.context = context;
        this.isTest = isTest;
        this.onItemClick = onItemClick;
    }

    @Override
    public LessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_lesson, parent, false);
        LessonViewHolder holder = new LessonViewHolder(view);
        holder.cardView = view.findViewById(R.id.cardView);
        holder.imageView = view.findViewById(R.id.imageView);
        holder.progressBar = view.findViewById(R.id.progressBar);
        holder.layout = view.findViewById(R.id.layout);
        holder.titleView = view.findViewById(R.id.tvTitle);
        holder.subtitleView = view.findViewById(R.id.tvSubtitle);
        holder.numberView = view.findViewById(R.id.tvNumber);
        return holder;
    }

    @Override
    public void onBindViewHolder(LessonViewHolder holder, int position) {
        Lesson lesson = lessons.get(position);
        holder.numberView.setText(String.valueOf(position + 1));
        holder.imageView.setImageResource(context.getResources().getIdentifier(lesson.getImgName(), "drawable", context.getPackageName()));
        holder.progressBar.setProgress(lesson.getPercent());
        // The titles are the ones the opened screen shows: a lesson's catUz, or "Тест N", over its catRu.
        holder.titleView.setText(isTest ? "Тест " + (position + 1) : lesson.getCatUz());
        holder.subtitleView.setText(lesson.getCatRu());
        holder.cardView.setOnClickListener(new LessonClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return lessons.size();
    }
}
