package app.util;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import tj.yoqub.russian_lessons.R;

// View binding of activity_proverbs, as the build would generate it
public final class ActivityProverbsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final TextView tvEmpty;
    public final RecyclerView rv;

    private ActivityProverbsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.tvEmpty = rootView.findViewById(R.id.tvEmpty);
        this.rv = rootView.findViewById(R.id.rv);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityProverbsBinding inflate(LayoutInflater inflater) {
        return new ActivityProverbsBinding((LinearLayout) inflater.inflate(R.layout.activity_proverbs, null, false));
    }
}
