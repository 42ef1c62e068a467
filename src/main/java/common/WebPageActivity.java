package common;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows one web page, titled with a string resource. Subclasses give the title, the address
 * (file:///android_res/... for a page packaged with the app) and whether the page may run
 * JavaScript.
 */
public class WebPageActivity extends AppCompatActivity {

    private final int titleRes;
    private final String url;
    private final boolean javaScriptEnabled;

    public WebPageActivity(int titleRes, String url, boolean javaScriptEnabled) {
        this.titleRes = titleRes;
        this.url = url;
        this.javaScriptEnabled = javaScriptEnabled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(titleRes);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(javaScriptEnabled);
        setContentView(webView);
        webView.loadUrl(url);
    }
}
