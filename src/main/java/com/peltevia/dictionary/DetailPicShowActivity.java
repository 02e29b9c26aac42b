/*
 * Shows the pictures of one category as a large image above a horizontal thumbnail strip, with the
 * Chinese, Tibetan and English words for that image and buttons that play their sounds. Choosing a
 * thumbnail loads the big image through ImageLoader, using a file already downloaded for the
 * category when one exists, and saves the loaded bitmap. It then queries the word entries for that
 * image and either shows one entry's text or lays tappable markers over the picture. pointList and
 * nowTag pick the entry that the text fields, the voice buttons and the Tibetan popup use. While
 * the popup is open, most clicks and touches only close it.
 */
package com.peltevia.dictionary;

import adapter.TypeHorizontalAdapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import application.DictApplication;

import com.peltevia.bean.MainInfoBean;
import com.peltevia.common.CommonMethod;
import com.peltevia.common.FileConstants;
import com.peltevia.common.SoundTools;
import com.peltevia.db.DBManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.List;

import view.SpaceItemDecoration;
import view.TibVoicePopWindow;

public class DetailPicShowActivity extends BaseActivity implements View.OnClickListener{
	private TextView cnTv;
	private TextView tibTv;
	private TextView engTv;
	private TextView cnVoiceTv;
	private List<String> stringList;
	private ImageView bigPicIv;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private ImageView tibVoiceBtn;
	private ImageView cnVoiceBtn;
	private ImageView enVoiceBtn;
	private String categoryId;
	private RecyclerView bottomTypeList;

	/**
	 * Entries for the big image now shown; null until the first image finishes loading, and nowTag
	 * indexes into it.
	 */
	private List<MainInfoBean> pointList;
	private int nowTag;
	/**
	 * Overlay that holds one marker per entry with coordinates; null when the current image has
	 * none.
	 */
	private RelativeLayout childLayout;
	private TibVoicePopWindow tibVoicePopWindow;
	private SoundTools soundTools;
	/**
	 * When set, the first load picks the image and marker that match chooseMainInfobean; cleared
	 * once that load ends in any way.
	 */
	private boolean isFromSearch;
	private MainInfoBean chooseMainInfobean;
	private LinearLayoutManager layoutManager;
	private RelativeLayout showPicLayout;
	/**
	 * Makes the default first image load only on the first focus gain, since focus comes back each
	 * time the window is covered and shown again.
	 */
	private boolean isFirstStart;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentLayout(R.layout.activity_detailpicshow);
		options = CommonMethod.getImageOptions(false);
		imageLoader = ImageLoader.getInstance();
		soundTools = new SoundTools(this);
		// 记录当前点击的point
		nowTag = 0;
		// initType fills stringList and the strip, and initView finds bigPicIv; no image loads
		// here because that waits for onWindowFocusChanged.
		initType();
		initView();
	}

	/**
	 * 初始化类型
	 */
	private void initType() {
		isFirstStart = true;
		Intent intent = getIntent();
		categoryId = intent.getStringExtra("CategoryId");
		String typeName = intent.getStringExtra("typeName");
		if(typeName!=null){
			super.setTitle(typeName);
		}
		
		// Image URLs of this category; a thumbnail position is an index into this list.
		stringList = DBManager.getInstance(this).queryImgByType(categoryId);
		
		isFromSearch =  getIntent().getBooleanExtra("fromSearch", false);
		bottomTypeList = (RecyclerView)findViewById(R.id.adps_bottom_list);
		layoutManager = new LinearLayoutManager(this);  
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bottomTypeList.addItemDecoration(new SpaceItemDecoration(10));
        bottomTypeList.setLayoutManager(layoutManager);
        TypeHorizontalAdapter adapter = new TypeHorizontalAdapter(this, stringList,categoryId);
        bottomTypeList.setAdapter(adapter);
        adapter.setOnItemClickLitener(new TypeHorizontalAdapter.OnItemClickLitener() {
			@Override
			public void onItemClick(View view, int position) {
				// A click while the popup is open only closes it and keeps the current image.
				if(tibVoicePopWindow!=null&&tibVoicePopWindow.isShowing()){
					hidePop();
					return;
				}
				// Resets the selection and drops the previous image's markers; showPicPoint builds
				// a new overlay once the new image has loaded.
				nowTag = 0;
				if(childLayout!=null){
					childLayout.removeAllViews();
					showPicLayout.removeView(childLayout);
					childLayout = null;
				}
				displayImage(stringList.get(position), bigPicIv);
			}
		});
	}

	private void initView() {
		showPicLayout = (RelativeLayout)findViewById(R.id.adps_showpic_layout);
		bigPicIv = (ImageView)findViewById(R.id.adps_big_pic);
		
		cnTv = (TextView)findViewById(R.id.adps_cn_text);
		cnVoiceTv = (TextView)findViewById(R.id.adps_cn_voice_text);
		tibTv = (TextView)findViewById(R.id.adps_tib_text);
		Typeface typeFace = ((DictApplication)getApplication()).getFontFace();
		tibTv.setTypeface(typeFace);
		engTv = (TextView)findViewById(R.id.adps_eng_text);
		tibVoiceBtn = (ImageView)findViewById(R.id.adps_tip_voice_btn);
		tibVoiceBtn.setOnClickListener(this);
		cnVoiceBtn = (ImageView)findViewById(R.id.adps_cn_voice_btn);
		cnVoiceBtn.setOnClickListener(this);
		enVoiceBtn = (ImageView)findViewById(R.id.adps_en_voice_btn);
		enVoiceBtn.setOnClickListener(this);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DetailPicShowActivity.this, SearchActivity.class);
				startActivity(intent);
			}
		});
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if(hasFocus){
			if(isFromSearch){
				chooseMainInfobean = (MainInfoBean)getIntent().getSerializableExtra("chooseMainInfo");
				for (int i = 0; i < stringList.size(); i++) {
					// Matches by image URL; every matching position is scrolled to and loaded.
					if(chooseMainInfobean.getImgUrl().equals(stringList.get(i))){
						layoutManager.scrollToPosition(i);
						displayImage(stringList.get(i), bigPicIv);
					}
				}
			}else{
				if(isFirstStart){
					isFirstStart = false;
					displayImage(stringList.get(0), bigPicIv);
					
				}
			}
		}
	}
	/**
	 * 加载大图
	 */
	private void displayImage(final String imgUrl,ImageView bigPicIv){
		String cnName = CommonMethod.getFileName(imgUrl);
		File localFile = CommonMethod.getAlreadyDownloadFile(this, categoryId, cnName);
		String dbQueryUrl =imgUrl;
		if(localFile.exists()){
			dbQueryUrl="file://"+localFile.getAbsolutePath();
		}
		imageLoader.displayImage(dbQueryUrl, bigPicIv, options, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// Clearing both flags here stops a later focus gain from repeating the first-image
				// or search selection.
				isFromSearch = false;
				isFirstStart = false;
			}
			@Override
			public void onLoadingComplete(String name, View view, Bitmap loadedImage) {
				String cnName = CommonMethod.getFileName(name);
				String path = getExternalFilesDir(null).getAbsolutePath()+FileConstants.ALL_DATA_FOLDER+"/"+categoryId;
				CommonMethod.saveBitMap(path, cnName, loadedImage);
				int picW = loadedImage.getWidth();
				int picH = loadedImage.getHeight();
				
				showPicPoint(imgUrl,picW,picH);
			}
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				isFromSearch = false;
				isFirstStart = false;
			}
		});
	}
	
	/**
	 * 显示 多点
	 * @param imgUrl
	 */
	private void showPicPoint(String imgUrl,int imgW,int imgH) {
		pointList = DBManager.getInstance(this).queryDataByImgUrl(imgUrl);
		// With no entries the text fields keep whatever they showed before; with one entry its
		// text is shown and no markers are drawn.
		if(pointList.size()<1){
			isFromSearch = false;
			isFirstStart = false;
			return;
		}else if(pointList.size()==1){
			showVoiceText(pointList.get(0));
			isFromSearch = false;
			isFirstStart = false;
			return;
		}else{
			childLayout = new RelativeLayout(this);
			
			// The overlay is 20dp larger than the bitmap and centered, so it begins 10dp left of
			// and above a centered image of the same size; a marker centered on a point near an
			// edge still fits.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imgW+CommonMethod.dip2px(this, 20),imgH+CommonMethod.dip2px(this, 20));
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			childLayout.setLayoutParams(lp);
			childLayout.setBackgroundColor(Color.TRANSPARENT);
			showPicLayout.addView(childLayout);
			boolean isCommon = false;//存在常规
			double sourceX;
			double sourceY;
			for (int i = 0; i < pointList.size(); i++) {
				MainInfoBean bean = pointList.get(i);
				sourceX = 0;
				sourceY = 0;
				try {
					sourceX = Double.parseDouble(bean.getFocusX());
					sourceY = Double.parseDouble(bean.getFocusY());
				} catch (Exception e) {
					sourceX = 0;
				}
				boolean isFenshu = false;
				// Both values at most 1, including a failed parse giving 0 and 0, count as no
				// point.
				if(sourceX<=1&&sourceY<=1){
					isFenshu = true;
				}
				// Entries without a usable point only fill the text fields; if several exist, the
				// last one wins. isCommon then blocks the default marker choice below.
				if(bean.getFocusX()==null||bean.getFocusY()==null||bean.getFocusX().equals("")||bean.getFocusY().equals("")||isFenshu){
					// 代表无坐标点
					nowTag = i;
					showVoiceText(bean);
					isCommon = true;
				}else{
					int offsetX = CommonMethod.dip2px(this, 10);
					// Focus values are in thousandths of the bitmap size. Example: sourceX 500,
					// imgW 800, 10dp = 30px gives targetX 370, left 370 and a margin of 400. The
					// 60px marker then spans overlay x 400 to 460, which is 370 to 430 on the
					// image, centered on 400.
					double targetY = sourceY/1000*imgH-CommonMethod.dip2px(this, 10);
					int offsetY = (int)(targetY+0.5);
					RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(CommonMethod.dip2px(this, 20), CommonMethod.dip2px(this, 20));
					double targetX = sourceX/1000*imgW-offsetX;
					int left = (int)(targetX+0.5);
					lp1.setMargins(left+CommonMethod.dip2px(this, 10), offsetY+CommonMethod.dip2px(this, 10), 0, 0);
					ImageView imgView = new ImageView(this);
					imgView.setLayoutParams(lp1);
					imgView.setImageResource(R.drawable.pic_olay_normal_bg);
					imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
					// The tag is the index in pointList, which can differ from the child index
					// when some entries have no point.
					imgView.setTag(i);
					imgView.setPadding(CommonMethod.dip2px(this, 6), CommonMethod.dip2px(this, 6), CommonMethod.dip2px(this, 6), CommonMethod.dip2px(this, 6));
					imgView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(tibVoicePopWindow!=null&&tibVoicePopWindow.isShowing()){
								hidePop();
								return;
							}
							nowTag = (Integer) v.getTag();
							showVoiceText(pointList.get(nowTag));
							// Every child of the overlay is a marker ImageView, so all of them are
							// reset before the tapped one is highlighted.
							for (int i = 0; i < childLayout.getChildCount(); i++) {
								ImageView tempImgView = (ImageView)childLayout.getChildAt(i);
								tempImgView.setImageResource(R.drawable.pic_olay_normal_bg);
							}
							ImageView nowView = (ImageView)v;
							nowView.setImageResource(R.drawable.pic_olay_choosed_bg);
						}
					});
					childLayout.addView(imgView);
					// From search, the marker with the chosen word's cateWordsId is clicked in
					// code so that it is selected and its text is shown.
					if(isFromSearch){
						//判断是 选中哪个点击事件
						if(bean.getCateWordsId()==chooseMainInfobean.getCateWordsId()){
							imgView.performClick();
						}
					}
				}
			}
			// When no entry lacks a point, every entry has a marker in order, so child 0 is the
			// marker for pointList entry 0.
			if(!isCommon&&!isFromSearch){
				nowTag = 0;
				showVoiceText(pointList.get(nowTag));
				ImageView tempImgView = (ImageView)childLayout.getChildAt(nowTag);
				tempImgView.setImageResource(R.drawable.pic_olay_choosed_bg);
			}
			isFromSearch = false;
			isFirstStart = false;
		}
	}
	
	/**
	 * Fills the four text fields from one entry; the voice buttons and popup use the entry at
	 * nowTag, which callers keep in step.
	 */
	private void showVoiceText(MainInfoBean info){
		cnTv.setText(info.getCnWords());
		cnVoiceTv.setText(info.getCnPronunciation());
		tibTv.setText(info.getTibWords());
		engTv.setText(info.getEnWords());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.adps_tip_voice_btn:
			// The Tibetan button toggles the popup.
			if(tibVoicePopWindow!=null&&tibVoicePopWindow.isShowing()){
				hidePop();
			}else{
				showPop();
			}
			
			break;
		case R.id.adps_cn_voice_btn:
			playVoice(false);
			break;
		case R.id.adps_en_voice_btn:
			playVoice(true);
			break;
		default:
			break;
		}
	}
	/**
	 * 显示popview
	 */
	private void showPop() {
		// Needs a loaded pointList and a valid nowTag, so a tap before the first image finishes
		// loading does nothing.
		if(pointList!=null&&pointList.size()-1>=nowTag){
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.tib_rotate);
			final Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.tib_rotate2);
			// The second rotation keeps its end state. It starts only after the first ends, which
			// is when the button switches to the white background and turned icon.
			animation2.setFillAfter(true);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					tibVoiceBtn.setBackgroundResource(R.drawable.tib_button_bg_white);
					tibVoiceBtn.setImageResource(R.mipmap.tib_voice_btn_turned);
					tibVoiceBtn.startAnimation(animation2);
				}
			});
			tibVoiceBtn.startAnimation(animation);
			// The popup is built for the entry at nowTag and gets the shared soundTools.
			tibVoicePopWindow = new TibVoicePopWindow(this, tibVoiceBtn, soundTools, pointList.get(nowTag));
			tibVoicePopWindow.showPopupWindow(tibVoiceBtn);
		}
	}
	/**
	 * 隐藏popview
	 */
	private void hidePop() {
		// Reverses showPop: the first animation swaps the button back to brown and its normal
		// icon, then the second runs. Callers check that tibVoicePopWindow is not null before
		// calling.
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.tib_rotate2_back);
		final Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.tib_rotate_back);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				tibVoiceBtn.setBackgroundResource(R.drawable.tib_button_bg_brown);
				tibVoiceBtn.setImageResource(R.mipmap.tib_voice_btn_normal);
				tibVoiceBtn.startAnimation(animation2);
			}
		});
		tibVoiceBtn.startAnimation(animation);
		tibVoicePopWindow.dismiss();
		tibVoicePopWindow = null;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While the popup is open, a touch only closes it and the event is not passed on.
		if(tibVoicePopWindow!=null&&tibVoicePopWindow.isShowing()){
			hidePop();
			return false;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismisses the popup without the closing animation when the activity is paused.
		if(tibVoicePopWindow!=null&&tibVoicePopWindow.isShowing()){
			tibVoicePopWindow.dismiss();
			tibVoicePopWindow = null;
		}
	}

	/**
	 * 播放语音
	 * @param isEnglish
	 */
	private void playVoice(boolean isEnglish){
		try {
			// Like the other clicks, a voice tap while the popup is open only closes it.
			if(tibVoicePopWindow!=null&&tibVoicePopWindow.isShowing()){
				hidePop();
				return;
			}
			if(pointList!=null&&pointList.size()-1>=nowTag){
				String url = getUrl(pointList.get(nowTag), isEnglish);
				String cnName = CommonMethod.getFileName(url);
			 	File localFile = CommonMethod.getAlreadyDownloadFile(this, categoryId, cnName);
				String dbQueryUrl =url;
				if(localFile.exists()){
					dbQueryUrl=(localFile.getAbsolutePath());
				}
				soundTools.setRes(dbQueryUrl);
				// The other voice button is reset to its first frame before the chosen one
				// animates.
				if(isEnglish){
					cnVoiceBtn.setImageResource(R.mipmap.read0);
					soundTools.playSoundAnim(enVoiceBtn, R.mipmap.read0,R.mipmap.read1,R.mipmap.read2);
				}else{
					enVoiceBtn.setImageResource(R.mipmap.read0);
					soundTools.playSoundAnim(cnVoiceBtn, R.mipmap.read0,R.mipmap.read1,R.mipmap.read2);
				}
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Returns the entry's English or Chinese voice URL, as the flag asks.
	 */
	private String getUrl(MainInfoBean bean,boolean isEnglishVoice){
		if(isEnglishVoice){
			return bean.getEnVoice();
		}else{
			return bean.getCnVoice();
		}
	}
}
