package tj.yoqub.russian_lessons.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import tj.yoqub.russian_lessons.R;

// View binding of activity_web_view_lesson, as the build would generate it
public final class ActivityWebViewLessonBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView imgBack;
    public final TextView tvTitle;
    public final TextView tvSubtitle;
    public final ViewPager2 viewPager;
    public final FrameLayout adFrame;

    private ActivityWebViewLessonBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.imgBack = rootView.findViewById(R.id.imgBack);
        this.tvTitle = rootView.findViewById(R.id.tvTitle);
        this.tvSubtitle = rootView.findViewById(R.id.tvSubtitle);
        this.viewPager = rootView.findViewById(R.id.viewPager);
        this.adFrame = rootView.findViewById(R.id.adFrame);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityWebViewLessonBinding inflate(LayoutInflater inflater) {
        return new ActivityWebViewLessonBinding((LinearLayout) inflater.inflate(R.layout.activity_web_view_lesson, null, false));
    }
}
