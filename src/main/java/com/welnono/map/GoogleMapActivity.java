/*
 * Loads the page at the google_map_url string resource into a WebView with JavaScript on, under a
 * back bar that finishes the Activity.
 */
package com.welnono.map;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.welnono.pandaapp.R;

public class GoogleMapActivity extends Activity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_google_map);
		RelativeLayout back = (RelativeLayout) findViewById(R.id.rl_googleMap_back);
		back.setOnClickListener(this);
		WebView webView = (WebView) findViewById(R.id.webViewGoogleMap);
		webView.getSettings().setJavaScriptEnabled(true);
		// the map's links open in this view, not in a browser
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getString(R.string.google_map_url));
	}

	/**
	 * Only the back bar is wired to this listener, so every click ends the screen.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}

}
