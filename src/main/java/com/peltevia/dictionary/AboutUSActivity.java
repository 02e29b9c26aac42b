/*
 * Shows a static about page inside the BaseActivity frame, titled 关于我们, with the back button
 * closing the activity and the search button hidden.
 */
package com.peltevia.dictionary;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 关于我们的界面
 * 
 */
public class AboutUSActivity extends BaseActivity {

	
	private TextView addressTv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must follow super.onCreate, which creates the container this layout is added to.
		super.setContentLayout(R.layout.activity_aboutus);

		super.setTitle("关于我们");
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AboutUSActivity.this.finish();
			}
		});

		searchBtn.setVisibility(View.GONE);
		
		addressTv = (TextView)findViewById(R.id.aa_address);
		
	}
	
}
