/*
 * Shows the about page as a web page in a WebView inside the BaseActivity frame, with the back
 * button finishing the activity and search hidden.
 */
package com.peltevia.dictionary;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 关于我们的页面：网页
 * 
 */
public class AboutUSWebActivity extends BaseActivity {

	
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentLayout(R.layout.activity_aboutus_web);

		super.setTitle("关于我们");
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AboutUSWebActivity.this.finish();
			}
		});

		searchBtn.setVisibility(View.GONE);
		
		webView = (WebView)findViewById(R.id.aaw_wv);
		
		WebSettings settings = webView.getSettings();
		// Cached content is used whenever present, even if stale, and the network only when
		// nothing is cached.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setJavaScriptEnabled(true);
		
		webView.loadUrl("http://www.about-site.example/html/about_us.html");
		
	}
	
	@Override
	protected void onResume() {
		// Runs after BaseActivity.onResume and undoes its language-mode font, so this title always
		// uses the default face at 19.
		super.onResume();
		mainTitle.setTextSize(19);
		mainTitle.setTypeface(Typeface.DEFAULT);
	}
	
}
