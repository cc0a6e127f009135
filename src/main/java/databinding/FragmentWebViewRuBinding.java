package databinding;

import android.widget.RelativeLayout;

import tj.yoqub.NestedWebView;

// The views of fragment_web_view_ru
public final class FragmentWebViewRuBinding {
    public final RelativeLayout root;
    public final NestedWebView webView;

    public FragmentWebViewRuBinding(RelativeLayout root, NestedWebView webView) {
        this.root = root;
        this.webView = webView;
    }
}
