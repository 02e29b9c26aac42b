/*
 * Splash screen that gates the app behind a two-step consent, a version check and a word-data
 * refresh before opening MainActivity. On first launch two dialogs must both be confirmed;
 * confirming the second stores the consent flag, and declining either ends the process. After
 * consent, update runs on a background thread. A differing server version offers an update;
 * otherwise initWord calls CommonMethod.getInitWordData, whose message 0 reaches the handler,
 * which starts MainActivity and finishes this screen.
 */
package com.peltevia.dictionary;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.peltevia.bean.JsonResultBean;
import com.peltevia.bean.UpdateResp;
import com.peltevia.common.CommonMethod;
import com.peltevia.net.VolleyListener;
import com.peltevia.net.VolleyRequset;

import java.util.HashMap;
import java.util.Map;

import sharepre.MySharePreferences;

public class SplashActivity extends Activity {
    /**
     * Built with the no-argument constructor while the activity is being created, so it is tied to
     * the main thread's looper and messages sent from background threads are handled there. The
     * message content is ignored; any message moves on to MainActivity.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The consent flag is set only after the second dialog is confirmed, so declining or
        // leaving partway shows the first dialog again on the next launch.
        if (!MySharePreferences.isPrivacyPolicy(this)) {
            handlePersonPolicy();
        } else {
            new Thread() {
                public void run() {
                    update();
                }
            }.start();
        }

    }


    /**
     * The refresh call runs on its own thread; whichever way it ends, message 0 on the handler is
     * what leaves the splash.
     */
    private void initWord() {
        new Thread() {
            public void run() {
                CommonMethod.getInitWordData(SplashActivity.this, handler);

            }
        }.start();
    }

    /**
     * Runs on a background thread. An unreadable version name skips the check and goes straight to
     * initWord, as do request failure and a nonzero result code.
     */
    private void update() {
        final String versionName = getVersionName();
        if (versionName.equals("")) {
            initWord();
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        // The same confKey is put in the parameter map and in the URL query.
        String confKey = "1";
        paramsMap.put("confKey", confKey);
        String updateUrl = "https://dict-host.example/api/version" + "?confKey=" + confKey;
        VolleyRequset.doGet(SplashActivity.this, updateUrl, paramsMap,
                "update", new VolleyListener() {
                    @Override
                    public void onSuccess(String result) {
                        JsonResultBean jsonResult = JSONObject.parseObject(result, JsonResultBean.class);
                        if (jsonResult.getCode() == 0) {
                            UpdateResp resp = JSONObject.parseObject(jsonResult.getData(), UpdateResp.class);
                            // Any difference counts, not only a newer server value, e.g. installed
                            // "1.1.0" prompts whether the server returns "1.2.0" or "1.0.0".
                            if (!resp.getConfVal().equals(versionName)) {
                                handleUpdate(resp.getConfUrl());

                            } else {
                                initWord();
                            }
                        } else {
                            initWord();
                        }
                    }

                    @Override
                    public void onFail(VolleyError error) {
                        initWord();
                    }
                });
    }

    /**
     * Returns an empty string when the package manager cannot find this app, which update reads as
     * "skip the check".
     */
    private String getVersionName() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
        return packInfo.versionName;
    }

    /**
     * First of the two consent dialogs. Cancel finishes the activity and ends the process; confirm
     * opens handlePrivacyPolicy.
     */
    private void handlePersonPolicy() {
        SweetAlertDialog sd = new SweetAlertDialog(SplashActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.persion_p_title))
                .setContentText(getString(R.string.persion_p_content))
                .setCancelText(getString(R.string.pp_cancel))
                .setConfirmText(getString(R.string.persion_p_ok))
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        finish();
                        System.exit(0);
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        handlePrivacyPolicy();
                    }
                });
        sd.show();
    }


    /**
     * Only this dialog's confirm stores the flag and starts the version check on a new thread;
     * cancel ends the process as in the first dialog.
     */
    private void handlePrivacyPolicy() {
        SweetAlertDialog sd = new SweetAlertDialog(SplashActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.pp_title))
                .setContentText(getString(R.string.pp_content))
                .setCancelText(getString(R.string.pp_cancel))
                .setConfirmText(getString(R.string.pp_ok))
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        finish();
                        System.exit(0);
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        MySharePreferences.setPrivacyPolicy(SplashActivity.this, true);
                        new Thread() {
                            public void run() {
                                update();
                            }
                        }.start();
                    }
                });
        sd.show();
    }

    /**
     * Confirm opens updateUrl with a VIEW intent and does not call initWord, so this path never
     * reaches the handler and MainActivity is not started from here. Cancel skips the update and
     * continues to the word-data refresh.
     */
    private void handleUpdate(final String updateUrl) {
        SweetAlertDialog sd = new SweetAlertDialog(SplashActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("发现新版本")
                .setContentText("开始更新APP？")
                .setCancelText("暂不更新")
                .setConfirmText("开始更新")
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(updateUrl);
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        initWord();
                    }
                });
        sd.show();
    }
}
