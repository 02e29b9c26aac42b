/*
 * Utility helpers for screen-unit conversion, files, zip extraction, image-loader options and the
 * word-data refresh. getInitWordData posts to the word-list endpoint and compares the returned
 * last_date with the stored one. When they differ, handleZipFile runs decoderBase64File, unzipFile
 * and readTxtFile in order on a new thread, then replaces all main-info rows and stores the date.
 * The caller's Handler receives message 0 on each outcome of that flow, so the caller can move on
 * whether the refresh succeeded, failed or was skipped. The remaining methods are independent
 * static helpers with no shared state.
 */
package com.peltevia.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.peltevia.bean.JsonResultBean;
import com.peltevia.bean.MainInfoBean;
import com.peltevia.db.DBManager;
import com.peltevia.dictionary.R;
import com.peltevia.net.VolleyListener;
import com.peltevia.net.VolleyRequset;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

import sharepre.MySharePreferences;

public class CommonMethod {

    /**
     * Adds 0.5 before the int cast so positive results round to the nearest pixel rather than
     * truncate, e.g. 10.3dp at density 2.0 gives 20.6 + 0.5 = 21.1, so 21.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (0.5F + dpValue * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Inverse of dip2px with the same round-half-up cast, e.g. 21px at density 2.0 gives 10.5 +
     * 0.5 = 11.0, so 11.
     */
    public static int px2dip(Context context, float pxValue) {
        return (int) (0.5F + pxValue / context.getResources().getDisplayMetrics().density);
    }

    /**
     * Takes the text after the last slash, so "a/b/c.txt" gives "c.txt" and a trailing slash gives
     * an empty string; a path with no slash comes back unchanged.
     */
    public static String getFileName(String filePath) {
        if (filePath.contains("/")) {
            return filePath.substring(filePath.lastIndexOf("/") + 1);
        } else {
            return filePath;
        }
    }

    @SuppressWarnings("rawtypes")
    public static void unzipFile(String zipFilePath, String unzipPath) throws IOException {
        ZipFile zipFile = new ZipFile(zipFilePath, "GBK");
        Enumeration entries = zipFile.getEntries();

        while (entries.hasMoreElements()) {
            ZipEntry zipEntry = (ZipEntry) entries.nextElement();
            String entryName = zipEntry.getName();
            String filePath = unzipPath + "/" + entryName;
            // Checked before anything is written, so an entry such as "../x.txt" that resolves
            // outside unzipPath stops extraction with an IOException. The zip is closed first;
            // entries already extracted stay on disk.
            if (!isInsideFolder(unzipPath + "/", new File(filePath))) {
                zipFile.close();
                throw new IOException("Zip entry is outside the target folder: " + entryName);
            }
            if (zipEntry.isDirectory()) {
                File dir = new File(filePath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            } else {
                // The parent folder is derived from the last slash in the built path, which always
                // exists because unzipPath + "/" is prepended.
                String parentPath = filePath.substring(0, filePath.lastIndexOf("/"));
                File parentDir = new File(parentPath);
                if (!parentDir.exists()) {
                    parentDir.mkdirs();
                }
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(unzipPath + "/" + entryName));
                BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                byte[] buffer = new byte[1024];
                int len = bis.read(buffer);
                while (len != -1) {
                    bos.write(buffer, 0, len);
                    len = bis.read(buffer);
                }
                bos.close();
                bis.close();
            }
        }
        zipFile.close();
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved before the check.
     */
    private static boolean isInsideFolder(String folder, File file) throws IOException {
        String base = new File(folder).getCanonicalPath();
        String path = file.getCanonicalPath();
        // Appending the separator keeps sibling folders out, e.g. base "/data/files" must not
        // accept "/data/files2/x", which a bare startsWith would.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    /**
     * Returns null when the file is missing or reading fails. Lines are joined with no separator,
     * so the result loses its line breaks, which is harmless for the JSON it is used to load.
     */
    public static String readTxtFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        try {
            InputStream instream = new FileInputStream(file);
            InputStreamReader inputreader = new InputStreamReader(instream);
            BufferedReader buffreader = new BufferedReader(inputreader);
            String line = "";
            String allStr = "";
            // 分行读取
            while ((line = buffreader.readLine()) != null) {
                allStr += line;
            }
            instream.close();
            return allStr;
        } catch (java.io.FileNotFoundException e) {
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Loading, empty-URI and failure states all show the same colour resource. Images are always
     * cached in memory, and cacheOnDisk decides whether they are also cached on disk.
     */
    public static DisplayImageOptions getImageOptions(boolean cacheOnDisk) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().showImageOnLoading(R.color.bg_bottom_pic)
                .showImageForEmptyUri(R.color.bg_bottom_pic).showImageOnFail(R.color.bg_bottom_pic)
                .cacheInMemory(true).cacheOnDisk(cacheOnDisk).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.ARGB_8888)
                .resetViewBeforeLoading(true);

        return builder.build();
    }

    /**
     * Same settings as getImageOptions(true) except that the placeholders are transparent, so
     * nothing shows until the image arrives.
     */
    public static DisplayImageOptions getImageOptionsHome() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(android.R.color.transparent)
                .showImageForEmptyUri(android.R.color.transparent)
                .showImageOnFail(android.R.color.transparent)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.ARGB_8888)
                .resetViewBeforeLoading(true);

        return builder.build();
    }

    /**
     * String.replace changes every "-M", not just a suffix, e.g. "pic-M.jpg" becomes "pic-S.jpg"
     * and "a-Mb-M.png" becomes "a-Sb-S.png".
     */
    public static String getSmaillPicUrl(String imageUrl) {
        if (imageUrl.contains("-M")) {
            return imageUrl.replace("-M", "-S");
        }
        return imageUrl;
    }

    // 获取文件大小
    public static double getFileSize(File file) {
        double totalSize = 0;
        if (file.exists()) {
            if (file.isFile()) {
                totalSize = file.length() / 1024.0 / 1024.0;
            } else {
                File[] listFiles = file.listFiles();
                for (File f : listFiles) {
                    totalSize += getFileSize(f);
                }
            }
        }
        return totalSize;
    }

    // 保留两位小数
    public static String formatDouble(double input) {
        // Always shows exactly two decimals and at least one integer digit using DecimalFormat's
        // default half-even rounding, e.g. 0.456 gives "0.46" and 3 gives "3.00".
        DecimalFormat d1 = new DecimalFormat("######0.00");
        return d1.format(input);
    }


    /**
     * Sends no parameters. Message 0 is sent to the handler on request failure, a nonzero result
     * code, or an unchanged last_date; otherwise handleZipFile sends it when its thread ends.
     */
    public static void getInitWordData(Context context, Handler handler) {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        VolleyRequset.doPost(context, "https://dict-host.example/api/cate-words-list", paramsMap,
                "get_msg_list", new VolleyListener() {
                    @Override
                    public void onSuccess(String result) {
                        JsonResultBean jsonResult = JSONObject.parseObject(result, JsonResultBean.class);
                        if (jsonResult.getCode() == 0) {
                            JSONObject oj = JSON.parseObject(jsonResult.getData());
                            String lastDate = oj.getString("last_date");
                            // An equal date means the local table already holds this data set, so
                            // the download is skipped.
                            if (lastDate
                                    .equals(MySharePreferences
                                            .getLastDate(context))) {
                                handler.sendEmptyMessage(0);
                                return;
                            }
                            String zipFile = oj.getString("data");
                            // The payload is written to this fixed path under the app's external
                            // files folder and later unzipped into that same folder.
                            String zipFilePath = context.getExternalFilesDir(null).getAbsolutePath() + FileConstants.DOWNLOAD_ZIP_PATH;
                            handleZipFile(context, zipFile, zipFilePath, handler, lastDate);
                        } else {
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onFail(VolleyError error) {
                        handler.sendEmptyMessage(0);
                    }
                });
    }

    public static void handleZipFile(final Context context, final String content, final String zipFilePath, final Handler handler,
                                     final String lastDate) {
        // Runs off the calling thread because decoding, unzipping and the database rewrite are
        // slow. The order matters: remove the old zip, decode, unzip, parse, replace all rows, and
        // only then store lastDate. A failure at any step leaves the stored date unchanged, so a
        // later run downloads again; the handler is signalled either way.
        new Thread() {
            public void run() {
                File f = new File(zipFilePath);
                if (f.exists()) {
                    f.delete();
                }
                try {
                    decoderBase64File(content, zipFilePath);
                    unzipFile(zipFilePath, context.getExternalFilesDir(null).getAbsolutePath());
                    // The extracted archive must contain a file at UNZIP_FILENAME; its text is
                    // parsed as a JSON array of MainInfoBean.
                    String txt = readTxtFile(context.getExternalFilesDir(null).getAbsolutePath() + FileConstants.UNZIP_FILENAME);
                    List<MainInfoBean> list = JSON.parseArray(txt, MainInfoBean.class);
                    DBManager.getInstance(context).deleteAllMainInfo();
                    DBManager.getInstance(context).insertMainInfoList(list);
                    MySharePreferences.setLastDate(context, lastDate);
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                }
            }
        }.start();
    }

    /**
     * The whole base64 string is decoded into memory before writing. An invalid string makes
     * Base64.decode throw, so handleZipFile falls into its catch. The finally block closes the
     * stream even when the write fails.
     */
    public static void decoderBase64File(String base64Code, String targetPath)
            throws Exception {
        byte[] buffer = Base64.decode(base64Code, Base64.DEFAULT);
        FileOutputStream out = new FileOutputStream(targetPath);
        try {
            out.write(buffer);
        } finally {
            out.close();
        }
    }


    /**
     * Deletes a file, or a folder after recursively deleting its contents, since File.delete only
     * removes empty folders. The result is true on every path, so it does not report whether
     * anything was removed.
     */
    public static boolean deleteFile(String path) {
        File f = new File(path);
        if (f.exists()) {
            if (!f.isDirectory()) {
                f.delete();
            } else if (f.isDirectory()) {
                String fileList[] = f.list();
                for (int i = 0; i < fileList.length; i++) {
                    File delFile = new File(path + "/" + fileList[i]);
                    if (!delFile.isDirectory()) {
                        System.out.println("path=" + delFile.getPath());
                        delFile.delete();
                    } else if (delFile.isDirectory()) {
                        deleteFile(path + "/" + fileList[i]);
                    }
                }
                f.delete();
            }

        } else {
            f.exists();
        }
        return true;
    }

    /**
     * Only builds the expected location under ALL_DATA_FOLDER/folderName/fileName; callers must
     * check exists() themselves.
     */
    public static File getAlreadyDownloadFile(Context context, String folderName, String fileName) {
        String destDir = context.getExternalFilesDir(null).getAbsolutePath() + FileConstants.ALL_DATA_FOLDER + "/" + folderName + "/" + fileName;
        File destFile = new File(destDir);
        return destFile;
    }

    /**
     * Creates the folder if needed and writes the bitmap as PNG. An existing file with that name
     * is never overwritten, so the first saved image wins. Write errors are only printed.
     */
    public static void saveBitMap(String folder, String fileName, Bitmap bitmap) {
        File f = new File(folder);
        if (!f.exists()) {
            f.mkdirs();
        }
        File bf = new File(f.getAbsolutePath() + "/" + fileName);
        if (bf.exists()) {
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(bf);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
