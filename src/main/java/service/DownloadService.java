/*
 * Downloads the file set stored in the database for an id, one thread per id, into a folder named
 * after that id. An add event starts a thread, unless five are already running without
 * confirmation, in which case a count dialog event is posted instead. Each thread skips files
 * already on disk and fetches the rest one by one, posting progress after each. It stops early
 * once a pause has set its stateMap entry to false, then removes the id and posts a result that is
 * true only if nothing is left to fetch.
 */
package service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.peltevia.common.FileConstants;
import com.peltevia.db.DBManager;

import event.AddDownloadEvent;
import event.CountDialogEvent;
import event.DownloadPauseEvent;
import event.DownloadResultEvent;
import event.DownloadingEvent;

import exception.My404Exception;

import daltevan.DownloadHelper;
import daltevan.DalteVanHelper;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DownloadService extends Service {

    /**
     * Ids of downloads in progress; false marks a pause request, checked after each file. The
     * download threads read and remove entries while the main thread adds and pauses them.
     */
    private Map<String, Boolean> stateMap;
    /**
     * Set by any confirmed add event and never reset while the service lives, so after that the
     * five-download limit no longer applies.
     */
    private boolean sureAdd;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        stateMap = new ConcurrentHashMap<>();
        sureAdd = false;
    }


    @Subscribe
    public void onEventMainThread(DownloadPauseEvent downloadPauseEvent) {
        String id = downloadPauseEvent.getId();
        // Ids that are not downloading are ignored, so a pause never creates an entry.
        if (stateMap.containsKey(id)) {
            stateMap.replace(id, false);
        }
    }

    @Subscribe
    public void onEventMainThread(AddDownloadEvent addDownloadEvent) {
        final String id = addDownloadEvent.getId();
        if (addDownloadEvent.isSureAdd()) {
            sureAdd = true;
        }
        // The dialog appears only at exactly five; once sureAdd is set, the count can grow past
        // five.
        if (stateMap.size() == 5 && !sureAdd) {
            EventBus.getDefault().post(new CountDialogEvent(id));
        } else {
            // Maps each file name to its URL; total is taken before any entry is removed, so
            // progress counts against the full set.
            final Map<String, String> map = DBManager.getInstance(this).queryAllTypeDataById(id);
            final int total = map.size();
            // An id still downloading keeps its one thread; adding it again only lifts a pause.
            if (stateMap.put(id, true) != null) {
                return;
            }
            new Thread() {
                @Override
                public void run() {
                    sendDownloadingInfo(0, total, id);
                    downloadData(map, id, total, id);
                }
            }.start();
        }
    }

    private void downloadData(Map<String, String> fileMap, String dirName, int total, String id) {
        String dirPath = this.getExternalFilesDir(null).getAbsolutePath() + FileConstants.ALL_DATA_FOLDER + "/" + dirName;
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        int doneCount = 0;
        // Any file already present under a listed name counts as done and is not fetched again.
        File[] files = file.listFiles();
        if (files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                if (fileMap.containsKey(files[i].getName())) {
                    fileMap.remove(files[i].getName());
                    doneCount++;
                }
            }
        }
        sendDownloadingInfo(doneCount, total, id);

        Iterator<Map.Entry<String, String>> it = fileMap.entrySet().iterator();
        Map.Entry<String, String> entry = null;
        while (it.hasNext()) {
            entry = it.next();
            String fileName = entry.getKey();
            String url = entry.getValue();
            try {
                downloadUrl(url, dirPath + "/" + fileName);
                it.remove();
                doneCount++;
            } catch (IOException e) {
                File failFile = new File(dirPath + "/" + fileName);
                if (failFile.exists()) {
                    failFile.delete();
                }
            } catch (My404Exception e) {
                File failFile = new File(dirPath + "/" + fileName);
                if (failFile.exists()) {
                    failFile.delete();
                }
                it.remove();
                doneCount++;
            }
            sendDownloadingInfo(doneCount, total, id);

            // Pause is checked only between files, so a pause never leaves a half-written file
            // behind.
            if (!stateMap.get(id)) {
                break;
            }
        }

        if (stateMap.containsKey(id)) {
            stateMap.remove(id);
        }
        // Entries left here are files that failed, or that were never tried because of a pause.
        if (fileMap.size() > 0) {
            EventBus.getDefault().post(new DownloadResultEvent(id, false));
        } else {
            EventBus.getDefault().post(new DownloadResultEvent(id, true));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void sendDownloadingInfo(int nowProgress, int maxProgress, String id) {
        DownloadingEvent downloadingEvent = new DownloadingEvent(nowProgress, maxProgress, id);
        EventBus.getDefault().post(downloadingEvent);
    }

    private void downloadUrl(String url, String fileName) throws IOException, My404Exception {
        DownloadHelper.saveAsFile(DalteVanHelper.getStream(url), fileName);
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
