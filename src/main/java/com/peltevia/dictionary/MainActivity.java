/*
 * Builds the dictionary's home screen, a list of category rows shown two per row, fetched from the
 * category-list endpoint with a local database copy as fallback. On success the parsed categories
 * go to a background thread that marks each one whose files are all on disk, then through the
 * handler back to the main thread. There the database copy is replaced, the list is paired into
 * rows and bound to the adapter. On failure the stored copy is shown instead. The language saved
 * in preferences sets both the UI locale in onResume and which category name a tap passes on.
 */
package com.peltevia.dictionary;

import adapter.HomePageTypeAdapter;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.peltevia.bean.HomePageBean;
import com.peltevia.bean.HomePageBeanForAdapter;
import com.peltevia.bean.JsonResultBean;
import com.peltevia.common.FileConstants;
import com.peltevia.db.DBManager;
import com.peltevia.net.VolleyListener;
import com.peltevia.net.VolleyRequset;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import sharepre.MySharePreferences;

public class MainActivity extends BaseActivity {

	private PtrClassicFrameLayout ptrClassicFrameLayout;
	/**
	 * Looks up the same view id as ptrClassicFrameLayout, so both fields hold the same layout.
	 */
	private PtrClassicFrameLayout refreshLayout;
	private ListView typeListView;
	/**
	 * The message "what" code that checkLocalFileExist sends and handler checks before touching
	 * msg.obj.
	 */
	private static final int DATA_SUCCESS = 0;
	private SweetAlertDialog pDialog;
	/**
	 * Locale used when the saved language mode is 2; see setLanguageType.
	 */
	private static final Locale LOCALE_TIB = new Locale("TIB", "tib", "");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentLayout(R.layout.activity_main);
		super.setTitle(R.string.ma_title);
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.am_swiperefresh);
		typeListView = (ListView) findViewById(R.id.adps_bottom_list);

		ptrClassicFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.am_swiperefresh);

		ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Pulling down only hides the refresh indicator after 1500 ms; no new request is
				// made here.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						ptrClassicFrameLayout.refreshComplete();
					}
				}, 1500);
			}
		});
		searchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, SearchActivity.class);
				MainActivity.this.startActivity(intent);
			}
		});

		backBtn.setImageResource(R.drawable.top_setting_btn_bg);
		backBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick (View v){
					Intent intent = new Intent(MainActivity.this, SettingActivity.class);
					MainActivity.this.startActivity(intent);
				}
		});
		// The request sends an empty parameter map; the "homePage" argument is passed to
		// VolleyRequset alongside it.
		Map<String,String> params = new HashMap<String, String>();
		// The dialog is shown before the request so every onSuccess and onFail branch below has
		// one to dismiss.
		showProgressDialog();
		VolleyRequset.doPost(this,"https://api.dictionary.example/api/category-list",params,"homePage",new VolleyListener() {
			@Override
			public void onSuccess(String result) {
				JsonResultBean jsonResult = JSONObject.parseObject(result,JsonResultBean.class);
				// Only code 0 is treated as valid data; any other code, an empty array or a null
				// array just closes the dialog and leaves the list as it was.
				if (jsonResult.getCode() == 0) {
					List<HomePageBean> homePageBeanList = JSONObject.parseArray(jsonResult.getData(), HomePageBean.class);
					if(homePageBeanList!=null && homePageBeanList.size()>0){
						// The dialog stays open here and is closed by handler once the file check
						// has finished.
						checkLocalFileExist(homePageBeanList);
					}else{
						cancelProgressDialog();
					}
				}else{
					cancelProgressDialog();
				}
			}

			@Override
			public void onFail(VolleyError error) {
				cancelProgressDialog();
				// On network failure the last list saved by handler is shown, so the screen still
				// works offline after one successful load.
				List<HomePageBean> homePageBeanList = DBManager.getInstance(MainActivity.this).queryHomePageList();
				// A null result leaves the list empty; an empty result builds an adapter with no
				// rows.
				if(homePageBeanList==null){
					return;
				}
				final List<HomePageBeanForAdapter> homePageBeanForAdapterList = createAdapterList(homePageBeanList);
				final HomePageTypeAdapter adapter = new HomePageTypeAdapter(MainActivity.this, homePageBeanForAdapterList);
				typeListView.setAdapter(adapter);
				adapter.setOnItemClickLitener(new HomePageTypeAdapter.OnItemClickListener() {

					@Override
					public void onItemClick(View view, int position, boolean left) {
						// The left flag picks which half of the tapped row was hit, so the title
						// and id come from the same category.
						String typeName = getTypeName(homePageBeanForAdapterList, position, left);
						String categoryId = left ? homePageBeanForAdapterList.get(position).getCategoryIdLeft() : homePageBeanForAdapterList.get(position).getCategoryIdRight();
						Intent intent = new Intent(MainActivity.this, DetailPicShowActivity.class);
						// CLEAR_TOP reuses an existing detail screen in the task instead of
						// stacking a second one.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("CategoryId", categoryId);
						intent.putExtra("typeName", typeName);
						MainActivity.this.startActivity(intent);
					}
				});
			}
		});
	}

	/**
	 * 将分类列表两两组合为首页每行的数据，数量为奇数时最后一项单独成行
	 */
	private List<HomePageBeanForAdapter> createAdapterList(List<HomePageBean> homePageBeanList) {
		// Walks indexes 1..size so that an odd i holds the left item and the following even i
		// closes the row. For 5 items: i=1 stores item0, i=2 pairs item0 and item1, i=3 stores
		// item2, i=4 pairs item2 and item3, i=5 emits item4 alone, giving 3 rows. An empty list
		// gives no rows.
		List<HomePageBeanForAdapter> homePageBeanForAdapterList = new ArrayList<HomePageBeanForAdapter>();
		HomePageBean homePageLeft = null;
		for (int i = 1; i <= homePageBeanList.size(); i++) {
			// The last index is excluded so that an odd-sized list reaches the single-item branch
			// below instead of storing a left item that never gets paired.
			if (i % 2 == 1 && i != homePageBeanList.size()) {
				homePageLeft = homePageBeanList.get(i - 1);
				continue;
			} else if (homePageBeanList.size() % 2 == 0) {
				HomePageBeanForAdapter homePageBeanForAdapter = new HomePageBeanForAdapter();
				homePageBeanForAdapter.setCategoryCnNameLeft(homePageLeft.getCategoryCnName());
				homePageBeanForAdapter.setCategoryIdLeft(homePageLeft.getCategoryId());
				homePageBeanForAdapter.setCategoryRemarksLeft(homePageLeft.getCategoryRemarks());
				homePageBeanForAdapter.setImgUrlLeft(homePageLeft.getImgUrl());
				homePageBeanForAdapter.setCategoryEnNameLeft(homePageLeft.getCategoryEnName());
				homePageBeanForAdapter.setCategoryTibNameLeft(homePageLeft.getCategoryTibName());
				homePageBeanForAdapter.setCategoryCnNameRight(homePageBeanList.get(i - 1).getCategoryCnName());
				homePageBeanForAdapter.setCategoryIdRight(homePageBeanList.get(i - 1).getCategoryId());
				homePageBeanForAdapter.setCategoryRemarksRight(homePageBeanList.get(i - 1).getCategoryRemarks());
				homePageBeanForAdapter.setImgUrlRight(homePageBeanList.get(i - 1).getImgUrl());
				homePageBeanForAdapter.setCategoryEnNameRight(homePageBeanList.get(i - 1).getCategoryEnName());
				homePageBeanForAdapter.setCategoryTibNameRight(homePageBeanList.get(i - 1).getCategoryTibName());
				homePageBeanForAdapterList.add(homePageBeanForAdapter);
			} else {
				// With an odd size, only the final odd i or an even i reach here; the final one
				// becomes a row with only its left half filled.
				if (i == homePageBeanList.size()) {
					homePageLeft = homePageBeanList.get(i - 1);
					HomePageBeanForAdapter homePageBeanForAdapter = new HomePageBeanForAdapter();
					homePageBeanForAdapter.setCategoryCnNameLeft(homePageLeft.getCategoryCnName());
					homePageBeanForAdapter.setCategoryIdLeft(homePageLeft.getCategoryId());
					homePageBeanForAdapter.setCategoryRemarksLeft(homePageLeft.getCategoryRemarks());
					homePageBeanForAdapter.setImgUrlLeft(homePageLeft.getImgUrl());
					homePageBeanForAdapter.setCategoryEnNameLeft(homePageLeft.getCategoryEnName());
					homePageBeanForAdapter.setCategoryTibNameLeft(homePageLeft.getCategoryTibName());
					homePageBeanForAdapterList.add(homePageBeanForAdapter);
				} else {

					HomePageBeanForAdapter homePageBeanForAdapter = new HomePageBeanForAdapter();
					homePageBeanForAdapter.setCategoryCnNameLeft(homePageLeft.getCategoryCnName());
					homePageBeanForAdapter.setCategoryIdLeft(homePageLeft.getCategoryId());
					homePageBeanForAdapter.setCategoryRemarksLeft(homePageLeft.getCategoryRemarks());
					homePageBeanForAdapter.setImgUrlLeft(homePageLeft.getImgUrl());
					homePageBeanForAdapter.setCategoryEnNameLeft(homePageLeft.getCategoryEnName());
					homePageBeanForAdapter.setCategoryTibNameLeft(homePageLeft.getCategoryTibName());
					homePageBeanForAdapter.setCategoryCnNameRight(homePageBeanList.get(i - 1).getCategoryCnName());
					homePageBeanForAdapter.setCategoryIdRight(homePageBeanList.get(i - 1).getCategoryId());
					homePageBeanForAdapter.setCategoryRemarksRight(homePageBeanList.get(i - 1).getCategoryRemarks());
					homePageBeanForAdapter.setImgUrlRight(homePageBeanList.get(i - 1).getImgUrl());
					homePageBeanForAdapter.setCategoryEnNameRight(homePageBeanList.get(i - 1).getCategoryEnName());
					homePageBeanForAdapter.setCategoryTibNameRight(homePageBeanList.get(i - 1).getCategoryTibName());
					homePageBeanForAdapterList.add(homePageBeanForAdapter);
				}
			}
		}
		return homePageBeanForAdapterList;
	}

	/**
	 * 检查本地文件是否存在
	 *
	 * @param homePageBeanList 初始化页面数据列表
	 */
	private void checkLocalFileExist(final List<HomePageBean> homePageBeanList) {
		// Runs on a worker thread because it does database queries and directory listings for
		// every category.
		new Thread() {
			@Override
			public void run() {
				for (HomePageBean homePageBean : homePageBeanList) {
					String categoryId = homePageBean.getCategoryId();
					//在数据库中查询指定type的所有文件列表
					Map<String, String> map = DBManager.getInstance(MainActivity.this).queryAllTypeDataById(categoryId);
					String dirName = homePageBean.getCategoryId();
					File outputDir = MainActivity.this.getExternalFilesDir(null);
					String absolutePath = outputDir.getAbsolutePath() + FileConstants.ALL_DATA_FOLDER + "/" + dirName;
					File file = new File(absolutePath);
					// A category with no folder is skipped and keeps whatever download flag it
					// arrived with.
					if (!file.exists()) {
						continue;
					}
					File[] files = file.listFiles();
					if (files.length > 0) {
						for (int i = 0; i < files.length; i++) {
							// Files on disk that the database does not list are ignored. For
							// example, a map of a.png and b.png with a folder holding a.png, b.png
							// and c.png ends empty, so the category is marked downloaded.
							if (map.containsKey(files[i].getName())) {
								map.remove(files[i].getName());
							}
						}
					}
					// An empty map means every listed file is present; a category that lists no
					// files and has a folder is also marked.
					if (map.size() == 0) {
						homePageBean.setIsDownLoad(1);
					}
				}
				// The result is sent through handler because the adapter and list view must be
				// changed on the main thread.
				Message msg = MainActivity.this.handler.obtainMessage(DATA_SUCCESS);
				msg.obj = homePageBeanList;
				MainActivity.this.handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Created as a field during activity construction on the main thread, so its messages are
	 * handled there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == DATA_SUCCESS) {
				cancelProgressDialog();
				List<HomePageBean> homePageBeanList = (List<HomePageBean>) msg.obj;
				// All stored rows are deleted before the new list is inserted, so the cache read
				// by onFail only ever holds the latest successful response.
				DBManager.getInstance(MainActivity.this).deleteAllHomePageInfo();
				DBManager.getInstance(MainActivity.this).insertHomePageBeanList(homePageBeanList);
				final List<HomePageBeanForAdapter> homePageBeanForAdapterList = createAdapterList(homePageBeanList);
				final HomePageTypeAdapter adapter = new HomePageTypeAdapter(MainActivity.this, homePageBeanForAdapterList);
				typeListView.setAdapter(adapter);
				adapter.setOnItemClickLitener(new HomePageTypeAdapter.OnItemClickListener() {

					@Override
					public void onItemClick(View view, int position, boolean left) {

						String typeName = getTypeName(homePageBeanForAdapterList, position, left);
						String categoryId = left ? homePageBeanForAdapterList.get(position).getCategoryIdLeft() : homePageBeanForAdapterList.get(position).getCategoryIdRight();
						Intent intent = new Intent(MainActivity.this, DetailPicShowActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("CategoryId", categoryId);
						intent.putExtra("typeName", typeName);
						MainActivity.this.startActivity(intent);
					}
				});
			}
		}
	};

	private void showProgressDialog() {
		pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
		pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
		pDialog.setTitleText("Loading");
		// Not cancelable, so the user cannot close it before loading ends; only
		// cancelProgressDialog closes it.
		pDialog.setCancelable(false);
		pDialog.show();
	}

	private void cancelProgressDialog() {
		// Guards calls made before showProgressDialog has created a dialog.
		if (pDialog != null) {
			pDialog.dismissWithAnimation();
		}
	}

	@Override
	protected void onResume() {
		// The locale is applied before the title is set again, so the title string is read in the
		// chosen language each time the screen returns.
		setLanguageType(MySharePreferences.getLanguageMode(this));
		super.setTitle(R.string.ma_title);
		super.onResume();
	}

	private void setLanguageType(int type) {
		Resources resources = getResources();
		Configuration configuration = resources.getConfiguration();
		DisplayMetrics displayMetrics = resources.getDisplayMetrics();
		// Modes 0, 1 and 2 map to Chinese, English and LOCALE_TIB; any other value leaves the
		// current locale, though the configuration is still reapplied.
		switch (type) {
			case 0:
				configuration.locale = Locale.SIMPLIFIED_CHINESE;
				break;
			case 1:
				configuration.locale = Locale.ENGLISH;
				break;
			case 2:
				configuration.locale = LOCALE_TIB;
				break;
		}
		resources.updateConfiguration(configuration,displayMetrics);
	}

	private String getTypeName(List<HomePageBeanForAdapter> homePageBeanForAdapterList, int position, boolean left) {
		String typeName = "";
		int languageMode = MySharePreferences.getLanguageMode(this);
		// Uses the same mode values as setLanguageType, so the name passed to the detail screen
		// matches the UI language.
		switch (languageMode) {
			case 0:
				typeName = left ? homePageBeanForAdapterList.get(position).getCategoryCnNameLeft() : homePageBeanForAdapterList.get(position).getCategoryCnNameRight();
				break;
			case 1:
				typeName = left ? homePageBeanForAdapterList.get(position).getCategoryEnNameLeft() : homePageBeanForAdapterList.get(position).getCategoryEnNameRight();
				break;
			case 2:
				typeName = left ? homePageBeanForAdapterList.get(position).getCategoryTibNameLeft() : homePageBeanForAdapterList.get(position).getCategoryTibNameRight();
				break;
			// Unknown modes fall back to the Chinese name, just like mode 0.
			default:
				typeName = left ? homePageBeanForAdapterList.get(position).getCategoryCnNameLeft() : homePageBeanForAdapterList.get(position).getCategoryCnNameRight();
				break;
		}
		return typeName;
	}

}
