package a3;

import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

// The views of activity_test_web_view, set by TestWebViewActivity
public final class TestWebViewBinding {
    public ConstraintLayout root;
    public FrameLayout adFrame;
    public AppBarLayout appbar;
    public Toolbar toolbar;
    public WebView webView;
}
