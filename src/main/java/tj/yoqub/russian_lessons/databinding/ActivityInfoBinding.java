package tj.yoqub.russian_lessons.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import tj.yoqub.russian_lessons.R;

// View binding of activity_info, as the build would generate it
public final class ActivityInfoBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final CardView cvRateApp;
    public final Toolbar toolBar;

    private ActivityInfoBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.cvRateApp = rootView.findViewById(R.id.cvRateApp);
        this.toolBar = rootView.findViewById(R.id.toolBar);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityInfoBinding inflate(LayoutInflater inflater) {
        return new ActivityInfoBinding((LinearLayout) inflater.inflate(R.layout.activity_info, null, false));
    }
}
