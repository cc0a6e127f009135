package l5;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

// The views of activity_tests
public final class TestsBinding {
    public final ConstraintLayout root;
    public final AppBarLayout appbar;
    public final RecyclerView rvCatsRu;
    public final Toolbar toolbar;

    public TestsBinding(ConstraintLayout root, AppBarLayout appbar, RecyclerView rvCatsRu, Toolbar toolbar) {
        this.root = root;
        this.appbar = appbar;
        this.rvCatsRu = rvCatsRu;
        this.toolbar = toolbar;
    }
}
