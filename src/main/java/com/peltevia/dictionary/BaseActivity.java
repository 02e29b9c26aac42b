/*
 * Gives subclasses a common frame: a title bar with back and search buttons above a container that
 * setContentLayout fills with the subclass's layout. Subclasses must call super.onCreate first,
 * since it sets the content view and finds the views that setTitle and setContentLayout use. On
 * each resume, language mode 2 gives the title the application's font at 27, any other mode the
 * default face at 19.
 */
package com.peltevia.dictionary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.DictApplication;

import sharepre.MySharePreferences;

/**
 * Activity的基类，主要用与进行 字体设置
 * 
 */
public class BaseActivity extends Activity {

	protected TextView mainTitle;
	/**
	 * 包含内容的一个layout
	 */
	private LinearLayout base_content;
	
	protected ImageView backBtn;
	protected ImageView searchBtn;
	
	protected View baseContent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//显示界面
		setContentView(R.layout.activity_base);
		
		mainTitle = (TextView) findViewById(R.id.base_main_title);
		backBtn = (ImageView) findViewById(R.id.base_backbtn);
		base_content = (LinearLayout) findViewById(R.id.container);
		searchBtn = (ImageView) findViewById(R.id.base_searchbtn);
	}
	
	@Override
	public void setTitle(int titleId) {
		
		mainTitle.setText(titleId);
	}

	public void setTitle(String title) {
		mainTitle.setText(title);
	}
	
	public void setContentLayout(int layoutId){
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 实例化需要添加的界面；
		baseContent = inflater.inflate(layoutId, null);
		
		// Inflating with a null parent leaves the view without layout params, so they are set here
		// to fill the container both ways.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		
		baseContent.setLayoutParams(params);
		
		// If the container is missing from activity_base, the layout is inflated but never shown.
		if(base_content != null) {
			base_content.addView(baseContent);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 恢复字体 文件
		if(MySharePreferences.getLanguageMode(this) == 2) {
			mainTitle.setTypeface(((DictApplication)getApplication()).getFontFace());
			mainTitle.setTextSize(27);
		}else {
			mainTitle.setTextSize(19);
			mainTitle.setTypeface(Typeface.DEFAULT);
		}
	}
}
