/*
 * Settings screen for picking one of three language modes, reporting and clearing downloaded data,
 * refreshing word data, and opening the download and about pages. init first fills the size labels
 * for the home-picture directory and the all-data folder from cached preference values. Every
 * onResume then measures them again on a worker thread and posts the result to the shared handler,
 * which saves the sizes back to preferences and updates the labels. The handler also dismisses the
 * shared progress dialog. Language and delete actions first ask for confirmation in a
 * SweetAlertDialog, and confirming a language switch stores the mode and closes the screen.
 */
package com.peltevia.dictionary;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import application.DictApplication;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.peltevia.common.CommonMethod;
import com.peltevia.common.FileConstants;
import com.peltevia.db.DBManager;

import java.io.File;

import sharepre.MySharePreferences;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message codes for handler. Code 0 has no constant and only dismisses the progress dialog.
     */
    private static final int GET_SIZE_SUCCESS = 1;
    private static final int DELETE_ALL_DATA_SUCCESS = 2;
    private ImageView languageModeCN;
    private ImageView languageModeEN;
    private ImageView languageModeTib;
    /**
     * Language mode, read once from preferences in onCreate. Mode 2 drives the typeface changes in
     * handlerTib and the true third argument of the delete dialogs. It is not read again after a
     * switch, because confirming a switch finishes the activity.
     */
    private int lanMode;
    private TextView allDataSizeTv;
    private TextView homeSizeTv;
    private File allDataFile;
    private File homeFileDir;
    private RelativeLayout typeDownloadBtn;
    private LinearLayout updateWordBtn;
    private LinearLayout cleanHomeDataBtn;
    private LinearLayout cleanAllDataBtn;
    /**
     * Typeface held by DictApplication. It is always applied to tibSwitchTv, and it is applied to
     * the title and the five handlerTib labels only in mode 2.
     */
    private Typeface fontFace;
    private TextView tibSwitchTv;
    private TextView switchTitleTv;
    private TextView handlerTib1;
    private TextView handlerTib2;
    private TextView handlerTib3;
    private TextView handlerTib4;
    private TextView handlerTib5;
    private LinearLayout aboutUSBtn;
    /**
     * Progress dialog shared by the word update and the all-data delete. Each showProgressDialog
     * call replaces this reference, and cancelProgressDialog dismisses only the latest one.
     */
    private SweetAlertDialog pDialog;
    private RelativeLayout switchCNBtn;
    private RelativeLayout switchENBtn;
    private RelativeLayout switchTibBtn;
    /**
     * Created with the activity, so it runs on the main thread. Worker threads send their results
     * here instead of touching views themselves.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    cancelProgressDialog();
                    break;
                case GET_SIZE_SUCCESS:
                    // Index 0 is the home-picture size and index 1 is the all-data size, packed
                    // that way in onResume. For example, {"3.2","120.5"} shows "(3.2M)" and
                    // "(120.5M)".
                    String[] sizes = (String[]) msg.obj;
                    MySharePreferences.setHomeSize(SettingActivity.this, sizes[0]);//保存数据包的大小，单位为M
                    MySharePreferences.setAllDataSize(SettingActivity.this, sizes[1]);//保存数据包的大小，单位为M
                    homeSizeTv.setText("(" + sizes[0] + "M)");
                    allDataSizeTv.setText("(" + sizes[1] + "M)");
                    break;
                case DELETE_ALL_DATA_SUCCESS:
                    cancelProgressDialog();
                    // The size is measured after the deletion rather than assumed to be zero, so
                    // whatever remains in the folder is reported.
                    String allDataSize = (String) msg.obj;
                    allDataSizeTv.setText("(" + allDataSize + "M)");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentLayout and setTitle come from BaseActivity, which also supplies the searchBtn
        // and backBtn used in init.
        super.setContentLayout(R.layout.activity_setting);
        super.setTitle(R.string.sa_title);
        lanMode = MySharePreferences.getLanguageMode(this);
        DictApplication myAPP = (DictApplication) getApplication();
        fontFace = myAPP.getFontFace();
        // init must run before showLanguageMode, because showLanguageMode uses the mode icons that
        // init looks up.
        init();
        showLanguageMode(lanMode);
    }

    private void init() {
        // Both paths sit under the app's external files directory. The delete handlers build the
        // same paths again from the constants.
        homeFileDir = new File(getExternalFilesDir(null).getAbsolutePath() + FileConstants.HOME_PAGE_PIC_PATH);
        allDataFile = new File(getExternalFilesDir(null).getAbsolutePath() + FileConstants.ALL_DATA_FOLDER);
        typeDownloadBtn = (RelativeLayout) findViewById(R.id.as_type_download);
        typeDownloadBtn.setOnClickListener(this);
        homeSizeTv = (TextView) findViewById(R.id.as_home_size);
        allDataSizeTv = (TextView) findViewById(R.id.as_all_data_size);
        languageModeCN = (ImageView) findViewById(R.id.as_l1);
        languageModeEN = (ImageView) findViewById(R.id.as_l3);
        languageModeTib = (ImageView) findViewById(R.id.as_l2);
        switchCNBtn = (RelativeLayout) findViewById(R.id.as_cn_ca);
        switchENBtn = (RelativeLayout) findViewById(R.id.as_en_ca);
        switchTibBtn = (RelativeLayout) findViewById(R.id.as_tib_ca);
        tibSwitchTv = (TextView) findViewById(R.id.as_tib_switch_tv);
        tibSwitchTv.setTypeface(fontFace);
        updateWordBtn = (LinearLayout) findViewById(R.id.as_update_word_ca);
        cleanHomeDataBtn = (LinearLayout) findViewById(R.id.as_clean_home_data);
        cleanAllDataBtn = (LinearLayout) findViewById(R.id.as_clean_all_data);
        switchTitleTv = (TextView) findViewById(R.id.as_switch_title);
        aboutUSBtn = (LinearLayout) findViewById(R.id.as_about_us);
        handlerTib1 = (TextView) findViewById(R.id.as_handle_tib_tv1);
        handlerTib2 = (TextView) findViewById(R.id.as_handle_tib_tv2);
        handlerTib3 = (TextView) findViewById(R.id.as_handle_tib_tv3);
        handlerTib4 = (TextView) findViewById(R.id.as_handle_tib_tv4);
        handlerTib5 = (TextView) findViewById(R.id.as_handle_tib_tv5);

        // Cached sizes from the last measurement fill the labels at once, before the background
        // measurement in onResume replaces them.
        homeSizeTv.setText("(" + MySharePreferences.getHomeSize(this) + "M)");
        allDataSizeTv.setText("(" + MySharePreferences.getAllDataSize(this) + "M)");

        // Hides BaseActivity's search button on this screen. backBtn is handled by the
        // base_backbtn case in onClick.
        searchBtn.setVisibility(View.GONE);
        switchCNBtn.setOnClickListener(this);
        switchENBtn.setOnClickListener(this);
        switchTibBtn.setOnClickListener(this);
        updateWordBtn.setOnClickListener(this);
        cleanHomeDataBtn.setOnClickListener(this);
        cleanAllDataBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        aboutUSBtn.setOnClickListener(this);
        handlerTib();
    }

    private void handlerTib() {
        // Only mode 2 changes these labels, and setTextSize(24) is in scaled pixels. Other modes
        // keep the typeface and size from the layout.
        if (lanMode == 2){
            switchTitleTv.setTypeface(fontFace);
            switchTitleTv.setTextSize(24);
            handlerTib1.setTypeface(fontFace);
            handlerTib1.setTextSize(24);
            handlerTib2.setTypeface(fontFace);
            handlerTib2.setTextSize(24);
            handlerTib3.setTypeface(fontFace);
            handlerTib3.setTextSize(24);
            handlerTib4.setTypeface(fontFace);
            handlerTib4.setTextSize(24);
            handlerTib5.setTypeface(fontFace);
            handlerTib5.setTextSize(24);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Measuring directories can be slow, so it runs off the main thread on every resume,
        // including returns from the download screen. The formatted sizes come back together as
        // one GET_SIZE_SUCCESS message.
        new Thread() {
            @Override
            public void run() {
                double homePicSize = CommonMethod.getFileSize(homeFileDir);
                double allDataSize = CommonMethod.getFileSize(allDataFile);
                Message msg = handler.obtainMessage(GET_SIZE_SUCCESS);
                String[] sizes = new String[2];
                sizes[0] = CommonMethod.formatDouble(homePicSize);
                sizes[1] = CommonMethod.formatDouble(allDataSize);
                msg.obj = sizes;
                handler.sendMessage(msg);
            }
        }.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.as_type_download:
                startActivity(new Intent(SettingActivity.this, TypeDownloadActivity.class));
                break;
            case R.id.as_cn_ca:
                // Each language row passes its own mode number. Nothing changes until the user
                // confirms the dialog.
                confirmSwitch(0);
                break;
            case R.id.as_en_ca:
                confirmSwitch(1);
                break;
            case R.id.as_tib_ca:
                confirmSwitch(2);
                break;
            case R.id.as_update_word_ca:
                // The progress dialog is shown first. It closes when handler receives message 0 or
                // DELETE_ALL_DATA_SUCCESS.
                showProgressDialog();
                CommonMethod.getInitWordData(this, handler);
                break;
            case R.id.as_clean_home_data:
                cleanHomeData();
                break;
            case R.id.as_clean_all_data:
                cleanAllData();
                break;
            case R.id.base_backbtn:
                finish();
                break;
            case R.id.as_about_us:
                startActivity(new Intent(this, AboutUSWebActivity.class));
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Discards size and delete results still queued when the activity stops, so handleMessage
        // does not act on them. The next onResume measures the sizes again.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Shows exactly one of the three check icons. A mode outside 0 to 2 leaves all three as they
     * are.
     */
    private void showLanguageMode(int languageMode) {
        switch (languageMode){
            case 0:
                languageModeCN.setVisibility(View.VISIBLE);
                languageModeEN.setVisibility(View.GONE);
                languageModeTib.setVisibility(View.GONE);
                break;
            case 1:
                languageModeCN.setVisibility(View.GONE);
                languageModeEN.setVisibility(View.VISIBLE);
                languageModeTib.setVisibility(View.GONE);
                break;
            case 2:
                languageModeCN.setVisibility(View.GONE);
                languageModeEN.setVisibility(View.GONE);
                languageModeTib.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void confirmSwitch(final int type) {
        String title = "";
        String content = "";
        String confirmText;
        String cancelText;
        switch (type){//type:0代表中文模式，1代表英语，2代表藏语
            case 0:
                title = getString(R.string.sa_switch_dialog_title_cn);
                content = getString(R.string.sa_switch_dialog_content_cn);
                confirmText = getString(R.string.sa_switch_dialog_confirm_cn);
                cancelText = getString(R.string.sa_switch_dialog_cancel_cn);
                break;
            case 1:
                title = getString(R.string.sa_switch_dialog_title_en);
                content = getString(R.string.sa_switch_dialog_content_en);
                confirmText = getString(R.string.sa_switch_dialog_confirm_en);
                cancelText = getString(R.string.sa_switch_dialog_cancel_en);
                break;
            case 2:
                title = getString(R.string.sa_switch_dialog_title_tib);
                content = getString(R.string.sa_switch_dialog_content_tib);
                confirmText = getString(R.string.sa_switch_dialog_confirm_tib);
                cancelText = getString(R.string.sa_switch_dialog_cancel_tib);
                break;
            // onClick only passes 0, 1 or 2. Any other value would leave every dialog text empty.
            default:
                confirmText = "";
                cancelText = "";
        }
        SweetAlertDialog dialog;
        // Only the mode-2 dialog gets the extra true argument. Here it follows the mode being
        // chosen, not the current lanMode used by the delete dialogs.
        if (type == 2){
            dialog = new SweetAlertDialog(SettingActivity.this, SweetAlertDialog.WARNING_TYPE, true);
        }else {
            dialog = new SweetAlertDialog(SettingActivity.this, SweetAlertDialog.WARNING_TYPE);
        }
        dialog.setTitleText(title)
                .setContentText(content)
                .setCancelText(cancelText)
                .setConfirmText(confirmText)
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The new mode is only written to preferences. The screen finishes instead
                        // of refreshing, so this activity's lanMode and icons are never updated in
                        // place.
                        MySharePreferences.setLanguageMode(SettingActivity.this, type);
                        sweetAlertDialog.dismissWithAnimation();
                        SettingActivity.this.finish();
                    }
                });
        dialog.show();
    }

    private void showProgressDialog() {
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading");
        // Not cancelable, so the user cannot back out while the background work runs. It closes
        // only through cancelProgressDialog.
        pDialog.setCancelable(false);
        pDialog.show();
    }

    private void cancelProgressDialog() {
        // pDialog stays null until the first showProgressDialog call, for example when a message 0
        // arrives before any dialog was shown.
        if (pDialog !=null){
            pDialog.dismissWithAnimation();
        }
    }

    private void cleanHomeData() {
        boolean isTibetan = lanMode == 2;
        SweetAlertDialog dialog = new SweetAlertDialog(SettingActivity.this, SweetAlertDialog.WARNING_TYPE, isTibetan);

        dialog.setTitleText(getString(R.string.tda_count_dialog_title))
                .setContentText(getString(R.string.sa_delete_home_dialog_content))
                .setCancelText(getString(R.string.cancel_btn))
                .setConfirmText(getString(R.string.sa_delete_btn))
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        // Unlike cleanAllData, this deletion runs on the main thread. The cached
                        // size is set to "0.0" directly instead of being measured.
                        CommonMethod.deleteFile(getExternalFilesDir(null).getAbsolutePath() + FileConstants.HOME_PAGE_PIC_PATH);
                        MySharePreferences.setHomeSize(SettingActivity.this, "0.0");
                        // Returns to MainActivity, with CLEAR_TOP removing the activities stacked
                        // above it, so the home screen is shown after its pictures are gone.
                        Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        SettingActivity.this.finish();
                    }
                }).show();
    }

    private void cleanAllData() {
        boolean isTibetan = lanMode == 2;
        SweetAlertDialog dialog = new SweetAlertDialog(SettingActivity.this, SweetAlertDialog.WARNING_TYPE, isTibetan);
        dialog.setTitleText(getString(R.string.tda_count_dialog_title))
                .setContentText(getString(R.string.sa_delete_all_data_dialog_content))
                .setCancelText(getString(R.string.cancel_btn))
                .setConfirmText(getString(R.string.sa_delete_btn))
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The confirm dialog is dismissed before the progress dialog opens, so
                        // only the progress dialog remains while the thread deletes.
                        sweetAlertDialog.dismissWithAnimation();
                        showProgressDialog();
                        new Thread(){
                            @Override
                            public void run() {
                                // The order matters: the files go first, then every type's
                                // download state is reset in the database, and then the folder is
                                // measured. That way the stored and shown size reflect what is
                                // actually left.
                                CommonMethod.deleteFile(getExternalFilesDir(null).getAbsolutePath() + FileConstants.ALL_DATA_FOLDER);
                                DBManager.getInstance(SettingActivity.this).updateAllTypeDownloadState();
                                String allDataSize = CommonMethod.formatDouble(CommonMethod.getFileSize(allDataFile));
                                MySharePreferences.setAllDataSize(SettingActivity.this, allDataSize);//保存数据包的大小，单位为M
                                Message msg = handler.obtainMessage(DELETE_ALL_DATA_SUCCESS);
                                msg.obj = allDataSize;
                                handler.sendMessage(msg);
                            }
                        }.start();
                    }
                })
                .show();
    }
}
