package tj.yoqub.russian_lessons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;

import tj.yoqub.russian_lessons.R;

// View binding of activity_main, as the build would generate it
public final class ActivityMainBinding implements ViewBinding {
    public final DrawerLayout drawerLayout;
    public final LinearLayout homeMain;
    public final Toolbar mainToolbar;
    public final NavigationView navView;

    private ActivityMainBinding(DrawerLayout drawerLayout, LinearLayout homeMain, Toolbar mainToolbar, NavigationView navView) {
        this.drawerLayout = drawerLayout;
        this.homeMain = homeMain;
        this.mainToolbar = mainToolbar;
        this.navView = navView;
    }

    @Override
    public DrawerLayout getRoot() {
        return drawerLayout;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_main, null, false);
        return new ActivityMainBinding((DrawerLayout) root, root.findViewById(R.id.homeMain),
                root.findViewById(R.id.mainToolbar), root.findViewById(R.id.navView));
    }
}
