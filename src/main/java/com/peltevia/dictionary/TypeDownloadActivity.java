/*
 * Shows every stored category as a row in a swipeable list and drives downloads of its data
 * through EventBus. Category rows read from DBManager become TypeDownLoadBean items in
 * typeDownLoadBeanList, which the adapter renders. Row taps post add or pause events, and a swipe
 * delete clears the stored flag and the category's folder. Progress, result and count events
 * update the matching item, and row redraws go through the handler by position. The EventBus
 * register call in onCreate must be matched by the unregister in onDestroy.
 */
package com.peltevia.dictionary;

import adapter.DownloadTypeRecycleAdapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.peltevia.bean.HomePageBean;
import com.peltevia.bean.TypeDownLoadBean;
import com.peltevia.common.CommonMethod;
import com.peltevia.common.FileConstants;
import com.peltevia.db.DBManager;
import com.daimajia.swipe.util.Attributes;

import event.AddDownloadEvent;
import event.CountDialogEvent;
import event.DownloadPauseEvent;
import event.DownloadResultEvent;
import event.DownloadingEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import service.DownloadService;

import view.DividerItemDecoration;
import view.SpaceItemDecoration;

/**
 * 下载管理界面
 */

public class TypeDownloadActivity extends BaseActivity {

    /**
     * Progress dialog shown while a delete runs; kept here so cancelProgressDialog can dismiss it.
     */
    private SweetAlertDialog pDialog;

    /**
     * Backing list shared with the adapter, so its positions are the adapter positions carried in
     * handler messages. It starts empty and is replaced in init before the adapter is built.
     */
    private List<TypeDownLoadBean> typeDownLoadBeanList = new ArrayList<>();
    private DownloadTypeRecycleAdapter downloadTypeAdapter;

    /**
     * Message codes for handler: REFRESH_LV redraws one row, and DELETE_SUCCESS resets a row once
     * its files are removed.
     */
    private static final int REFRESH_LV = 0;
    private static final int DELETE_SUCCESS = 1;

    /**
     * Created on the main thread, so handleMessage runs there. The background delete thread and
     * the event handlers send a row position in arg1 instead of touching the adapter themselves.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_LV:
                    // An arg1 of -1 means the event id matched no category, so there is no row to
                    // redraw.
                    if(msg.arg1 == -1){
                        return;
                    }
                    downloadTypeAdapter.notifyItemChanged(msg.arg1);
                    break;
                case DELETE_SUCCESS:
                    //通知UI进度归零
                    typeDownLoadBeanList.get(msg.arg1).setIsDownLoad(0);
                    typeDownLoadBeanList.get(msg.arg1).setNowState(0);
                    typeDownLoadBeanList.get(msg.arg1).setNowLength(0);
                    typeDownLoadBeanList.get(msg.arg1).setMaxLength(0);
                    downloadTypeAdapter.notifyItemChanged(msg.arg1);
                    // Closes the dialog opened by the delete click once the row is back in the
                    // not-downloaded state.
                    cancelProgressDialog();
                    break;
            }
        }
    };
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Any change of scroll state closes every row that is swiped open, so an open delete
            // button is not left on a row while the list moves.
            downloadTypeAdapter.mItemManger.closeAllItems();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentLayout(R.layout.activity_typedown);
        super.setTitle(R.string.sa_type_download);
        // Registered before the list is filled. Until init runs, the handlers scan an empty list,
        // so any early event matches nothing and sends -1.
        EventBus.getDefault().register(this);
        // Starts DownloadService each time this screen is created; nothing in this class stops it.
        startService(new Intent(this, DownloadService.class));
        init();
    }

    private void init() {
        //根据分类ID，去获取分类名，下载状态，然后展示出已经下载，正在下载等消息
        List<HomePageBean> list = DBManager.getInstance(TypeDownloadActivity.this).queryHomePageList();
        // With no categories, nothing below runs: the list stays empty, and the adapter, back
        // button and scroll listener stay unset.
        if (list == null || list.size() == 0) {
            return;
        }
        // Must be assigned before the adapter is built below, because the adapter is given this
        // list object and the event handlers change its items in place.
        typeDownLoadBeanList = transformList(list);
        RecyclerView lv = (RecyclerView) findViewById(R.id.atd_lv);
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv.addItemDecoration(new SpaceItemDecoration(10));
        lv.setLayoutManager(mLayoutManager);
        //分割线
        lv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        //默认动画
        RecyclerView.ItemAnimator itemAnimator = lv.getItemAnimator();
        //设置不要闪烁
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        downloadTypeAdapter = new DownloadTypeRecycleAdapter(this, typeDownLoadBeanList);
        // Single mode lets only one row be swiped open at a time.
        downloadTypeAdapter.setMode(Attributes.Mode.Single);
        lv.setAdapter(downloadTypeAdapter);
        downloadTypeAdapter.setOnItemClickLitener(new DownloadTypeRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int action) {

                //tag:三个状态分别是可下载，下载中（要暂停），下载完成（不处理）
                if (action == 2) {
                } else if (action == 0) {

                    // Posts false as the third argument; the confirm button of the count dialog
                    // posts the same event with true.
                    EventBus.getDefault().post(new AddDownloadEvent(typeDownLoadBeanList.get(position).getCategoryId(), typeDownLoadBeanList.get(position).getCategoryEnName(), false));
                } else if (action == 1) {
                    EventBus.getDefault().post(new DownloadPauseEvent(typeDownLoadBeanList.get(position).getCategoryId()));
                }
            }
        });

        downloadTypeAdapter.setOnDeleteButtonClickListener(new DownloadTypeRecycleAdapter.onDeleteButtonClickListener() {
            @Override
            public void onDeleteClick(View v, int position) {
                // The dialog cannot be cancelled, so it blocks input until the DELETE_SUCCESS
                // message closes it.
                showProgressDialog();
                downloadTypeAdapter.mItemManger.closeAllItems();
                String categoryId =  typeDownLoadBeanList.get(position).getCategoryId();
                // The stored flag is cleared at once on the main thread; only the file removal
                // runs in the background.
                DBManager.getInstance(TypeDownloadActivity.this).updateTypeDownloadStateById(categoryId, 0);
                // Each category's data lives in a folder named by its id, under the app's external
                // files directory plus ALL_DATA_FOLDER.
                final String path = getExternalFilesDir(null).getAbsolutePath() + FileConstants.ALL_DATA_FOLDER + "/" +categoryId;
                // Deleting the folder may take time, so it runs off the main thread and reports
                // back through handler with the row position in arg1.
                new Thread() {
                    @Override
                    public void run() {
                        CommonMethod.deleteFile(path);
                        Message msg = handler.obtainMessage(DELETE_SUCCESS);
                        msg.arg1 = position;
                        TypeDownloadActivity.this.handler.sendMessage(msg);
                    }
                }.start();
            }
        });


        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TypeDownloadActivity.this.finish();
            }
        });

        searchBtn.setVisibility(View.GONE);

        lv.setOnScrollListener(onScrollListener);
    }

    /**
     * Copies the names, id, remarks, image URL and download flag of each HomePageBean into a new
     * TypeDownLoadBean, keeping the order. List positions therefore follow the order of the
     * database query.
     */
    private List<TypeDownLoadBean> transformList(List<HomePageBean> list) {

        List<TypeDownLoadBean> result = new ArrayList<>();
        for (HomePageBean typeBean : list) {
            TypeDownLoadBean downLoadBean = new TypeDownLoadBean();
            downLoadBean.setCategoryCnName(typeBean.getCategoryCnName());
            downLoadBean.setCategoryEnName(typeBean.getCategoryEnName());
            downLoadBean.setCategoryId(typeBean.getCategoryId());
            downLoadBean.setCategoryRemarks(typeBean.getCategoryRemarks());
            downLoadBean.setCategoryTibName(typeBean.getCategoryTibName());
            downLoadBean.setImgUrl(typeBean.getImgUrl());
            downLoadBean.setIsDownLoad(typeBean.getIsDownLoad());
            // A stored flag of 1 shows the row as downloaded (state 2). Any other flag leaves the
            // state at whatever the bean starts with.
            if(typeBean.getIsDownLoad() == 1){
                downLoadBean.setNowState(2);
            }
            result.add(downLoadBean);
        }
        return result;
    }

    //更新下载进度，通知页面刷新，找到id比较
    @Subscribe
    public void onEventMainThread(DownloadingEvent event) {
        // @Subscribe with no thread mode delivers on the posting thread, so the redraw goes
        // through handler. Each matching row gets state 1 and the new lengths. If several rows
        // share the id, only the last matching index is redrawn.
        int maxProgress = event.getMaxProgress();
        int nowProgress = event.getNowProgress();
        String id = event.getId();
        int index = -1;
        for (int i = 0; i < typeDownLoadBeanList.size(); i++) {
            if (typeDownLoadBeanList.get(i).getCategoryId().equals(id)) {
                typeDownLoadBeanList.get(i).setNowState(1);
                typeDownLoadBeanList.get(i).setNowLength(nowProgress);
                typeDownLoadBeanList.get(i).setMaxLength(maxProgress);
                index = i;
            }
        }
        Message msg = handler.obtainMessage(REFRESH_LV);
        msg.arg1 = index;
        handler.sendMessage(msg);
    }

    @Subscribe
    public void onEventMainThread(DownloadResultEvent event) {
        // Clears the progress lengths of the matching row and sets both its state and the stored
        // flag. Success gives state 2 and flag 1; failure gives state 0 and flag 0.
        String id = event.getId();
        int index = -1;
        for (int i = 0; i < typeDownLoadBeanList.size(); i++) {
            if (typeDownLoadBeanList.get(i).getCategoryId().equals(id)) {
                typeDownLoadBeanList.get(i).setNowLength(0);
                typeDownLoadBeanList.get(i).setMaxLength(0);
                if (event.isSuccess()) {
                    typeDownLoadBeanList.get(i).setNowState(2);
                    DBManager.getInstance(TypeDownloadActivity.this).updateTypeDownloadStateById(id, 1);
                } else {
                    typeDownLoadBeanList.get(i).setNowState(0);
                    DBManager.getInstance(TypeDownloadActivity.this).updateTypeDownloadStateById(id, 0);

                }
                index = i;
            }
        }
        Message msg = handler.obtainMessage(REFRESH_LV);
        msg.arg1 = index;
        handler.sendMessage(msg);
    }

    @Subscribe
    public void onEventMainThread(final CountDialogEvent countDialogEvent) {
        // Asks the user to confirm. Confirm posts AddDownloadEvent, with true as the third
        // argument, for each row whose id matches the event. Cancel only dismisses the dialog.
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.tda_count_dialog_title))
                .setContentText(getString(R.string.tda_count_dialog_content))
                .setCancelText(getString(R.string.cancel_btn))
                .setConfirmText(getString(R.string.ok_btn))
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        String id = countDialogEvent.getId();
                        for (int i = 0; i < typeDownLoadBeanList.size(); i++) {
                            if (typeDownLoadBeanList.get(i).getCategoryId().equals(id)) {
                                EventBus.getDefault().post(new AddDownloadEvent(typeDownLoadBeanList.get(i).getCategoryId(), typeDownLoadBeanList.get(i).getCategoryEnName(), true));

                            }
                        }
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so EventBus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    private void showProgressDialog() {
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading");
        pDialog.setCancelable(false);
        pDialog.show();
    }

    private void cancelProgressDialog() {
        // pDialog is null until the first delete click creates it.
        if (pDialog != null) {
            pDialog.dismissWithAnimation();
        }
    }
}
