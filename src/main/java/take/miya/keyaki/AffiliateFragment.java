/*
 * Shows the page named by the affiliate_url string resource in a WebView with JavaScript enabled.
 * A load of that exact URL stays in the WebView, while any other link is stopped and handed to an
 * external app through a view intent.
 */
package take.miya.keyaki;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import butterknife.BindView;

public class AffiliateFragment extends BaseFragment {

    @BindView(R.id.web_view) WebView web_view;

    /**
     * Created once with the fragment, so this one client handles every page load of the WebView.
     */
    AffiliateWebViewClient client = new AffiliateWebViewClient();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_affiliate, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.setWebViewClient(client);
        // web_view is bound by BaseFragment.onViewCreated, so the super call above must run first
        // or this line meets a null field.
        web_view.loadUrl(getString(R.string.affiliate_url));
    }

    class AffiliateWebViewClient extends WebViewClient{

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Compares the whole string, so the same page with a different query or anchor also
            // counts as another URL and leaves the WebView.
            if(!url.equals(getString(R.string.affiliate_url))) {
                view.stopLoading();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
