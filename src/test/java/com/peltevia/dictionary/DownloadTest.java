/*
 * Tests the offline download manager and the DownloadService it starts, which fetches every file
 * of a category. openManager must run first: it opens the manager, creates the service from the
 * intent the manager started, and registers the Progress subscriber on the default EventBus. Each
 * test taps a row's button, then checks the progress and result events, the category's download
 * flag in the database, the files in its data folder and the button image. A swiped-open row's
 * delete action is also covered.
 */
package com.peltevia.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import adapter.DownloadTypeRecycleAdapter;

import com.alibaba.fastjson.JSON;
import com.peltevia.bean.HomePageBean;
import com.peltevia.bean.MainInfoBean;
import com.peltevia.bean.TypeDownLoadBean;
import com.peltevia.db.DBManager;

import event.AddDownloadEvent;
import event.DownloadResultEvent;
import event.DownloadingEvent;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import service.DownloadService;

/** J11: offline download. */
public class DownloadTest extends AppTest {
    private TypeDownloadActivity manager;
    private DownloadService service;
    private final Progress progress = new Progress();

    /** Opens the download manager; the host creates the service it starts, as Android would. */
    private RecyclerView openManager() {
        manager = Robolectric.setupActivity(TypeDownloadActivity.class);
        // Only onCreate runs, with the same intent the manager started, so the service receives
        // that intent's extras.
        ServiceController<DownloadService> controller = Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService());
        service = controller.create().get();
        // Registered after the service exists, so events posted earlier are not recorded.
        EventBus.getDefault().register(progress);
        return manager.findViewById(R.id.atd_lv);
    }

    private static DownloadTypeRecycleAdapter.ViewHolder row(RecyclerView rows, int position) {
        return (DownloadTypeRecycleAdapter.ViewHolder) rows.findViewHolderForAdapterPosition(position);
    }

    private int downloaded(String categoryId) {
        for (HomePageBean bean : DBManager.getInstance(app).queryHomePageList()) {
            if (bean.getCategoryId().equals(categoryId)) {
                return bean.getIsDownLoad();
            }
        }
        // -1 marks an id missing from the home list, which no 0 or 1 comparison can match.
        return -1;
    }

    private boolean showsButton(RecyclerView rows, int position, int image) throws InterruptedException {
        // Waits until the row's button shows the given image resource.
        return idleUntil(() -> DetailTest.marker(row(rows, position).imageButton) == image);
    }

    /** What the service reports: the last progress, and each category's result. */
    public static class Progress {
        /**
         * Written from event threads and read by the test thread, hence volatile; holds "now/max",
         * such as "3/7".
         */
        volatile String last;
        /**
         * Every progress string in order of arrival, kept in a concurrent list for the same
         * reason.
         */
        final List<String> all = new java.util.concurrent.CopyOnWriteArrayList<>();
        final Map<String, Boolean> results = new java.util.concurrent.ConcurrentHashMap<>();

        @Subscribe
        public void onEvent(DownloadingEvent event) {
            last = event.getNowProgress() + "/" + event.getMaxProgress();
            all.add(last);
        }

        @Subscribe
        public void onEvent(DownloadResultEvent event) {
            results.put(event.getId(), event.isSuccess());
        }
    }

    @Test
    public void aRowDownloadsEveryFileOfItsCategoryAndSwipedOpenDeletesThem() throws Exception {
        storeSample();
        RecyclerView rows = openManager();
        // Rows follow the stored category order and show the Chinese names.
        assertEquals(Arrays.asList("水果", "动物", "家"), Arrays.asList(row(rows, 0).titleTv.getText().toString(),
                row(rows, 1).titleTv.getText().toString(), row(rows, 2).titleTv.getText().toString()));
        row(rows, 2).imageButton.performClick();
        assertTrue(idleUntil(() -> downloaded("home") == 1));
        // The home category has 7 files, and the last report counts all of them.
        assertEquals("7/7", progress.last);
        // Every file the database lists for the category must now be on disk.
        for (String name : DBManager.getInstance(app).queryAllTypeDataById("home").keySet()) {
            assertTrue(name, new File(dataFolder("home"), name).exists());
        }
        assertTrue(showsButton(rows, 2, R.mipmap.complete_));

        row(rows, 2).swipeLayout.open(false);
        ((android.view.View) row(rows, 2).swipeLayout.findViewById(R.id.delete)).performClick();
        // The flag is reset as soon as delete is tapped, while the folder's removal is only
        // awaited after it.
        assertEquals(0, downloaded("home"));
        assertTrue(idleUntil(() -> !dataFolder("home").exists()));
        assertTrue(showsButton(rows, 2, R.mipmap.download_));
    }

    @Test
    public void tappingAgainPausesAfterTheCurrentFile() throws Exception {
        storeSample();
        RecyclerView rows = openManager();
        // The manager's private list of row beans, read to see a row's state change.
        List<TypeDownLoadBean> beans = field(manager, "typeDownLoadBeanList");
        row(rows, 0).imageButton.performClick();
        long end = System.currentTimeMillis() + 5000;
        // Polls with 1 ms sleeps, bounded by 5 s, until the first row's state reaches 1, so the
        // second tap lands while that download runs.
        while (beans.get(0).getNowState() != 1 && System.currentTimeMillis() < end) {
            Thread.sleep(1);
        }
        row(rows, 0).imageButton.performClick();
        assertTrue(idleUntil(() -> progress.results.containsKey("fruit")));
        // The stopped run reports failure and resets the button and flag.
        assertEquals(false, progress.results.get("fruit"));
        assertTrue(showsButton(rows, 0, R.mipmap.download_));
        assertEquals(0, downloaded("fruit"));
        int files = dataFolder("fruit").list().length;
        // At least one file is kept, but fewer than the category lists.
        assertTrue(files + " files", files >= 1 && files < DBManager.getInstance(app).queryAllTypeDataById("fruit").size());
    }

    @Test
    public void aCategoryAddedAgainWhileItDownloadsDownloadsOnce() throws Exception {
        storeSample();
        RecyclerView rows = openManager();
        row(rows, 2).imageButton.performClick();
        // As a manager opened anew shows the category as not downloaded yet.
        EventBus.getDefault().post(new AddDownloadEvent("home", "home", false));
        // Both adds target the same category; the progress list below shows a single run.
        assertTrue(idleUntil(() -> downloaded("home") == 1));
        // One download reports its start, the files already there, then each of the 7 files.
        assertEquals(Arrays.asList("0/7", "0/7", "1/7", "2/7", "3/7", "4/7", "5/7", "6/7", "7/7"), progress.all);
    }

    @Test
    public void aMissingFileCountsAsDoneAnyOtherFailureLeavesItNotDownloaded() throws Exception {
        List<MainInfoBean> words = JSON.parseArray(sample("words.json"), MainInfoBean.class);
        for (MainInfoBean word : words) {
            if (word.getEnWords().equals("house")) {
                // The house word gets a voice at the download host that the server does not have,
                // and the cat word gets a voice at a host that cannot be reached.
                word.setTibVoice3("https://www.download-site.example/voice/missing.wav");
            } else if (word.getEnWords().equals("cat")) {
                word.setCnVoice("https://unknown-host.example/voice/cat.wav");
            }
        }
        store(words);
        RecyclerView rows = openManager();
        row(rows, 2).imageButton.performClick();
        row(rows, 1).imageButton.performClick();
        // Both rows are tapped back to back, so the test waits for both results.
        assertTrue(idleUntil(() -> progress.results.size() == 2));
        assertEquals(true, progress.results.get("home"));
        assertTrue(showsButton(rows, 2, R.mipmap.complete_));
        assertEquals(1, downloaded("home"));
        // The missing voice counts as done for home, yet no file is written for it.
        assertFalse(new File(dataFolder("home"), "missing.wav").exists());
        assertEquals(false, progress.results.get("animal"));
        assertTrue(showsButton(rows, 1, R.mipmap.download_));
        assertEquals(0, downloaded("animal"));
        // Every animal file but the unreachable voice is on disk: with N files listed, N - 1
        // remain.
        assertEquals(DBManager.getInstance(app).queryAllTypeDataById("animal").size() - 1, dataFolder("animal").list().length);
    }

    @Test
    public void aSixthDownloadAtOnceAsksFirst() throws Exception {
        storeSample();
        RecyclerView rows = openManager();
        // The service's private map of running downloads; five made-up entries make the next tap
        // the sixth at once.
        Map<String, Boolean> running = field(service, "stateMap");
        for (int i = 0; i < 5; i++) {
            running.put("other" + i, true);
        }
        row(rows, 2).imageButton.performClick();
        assertEquals(Arrays.asList(app.getString(R.string.tda_count_dialog_title), app.getString(R.string.tda_count_dialog_content),
                app.getString(R.string.cancel_btn), app.getString(R.string.ok_btn)), dialogTexts());
        // Nothing is fetched before the dialog is answered; confirming with the second button
        // starts the download.
        assertFalse(dataFolder("home").exists());
        clickDialog(1);
        assertTrue(idleUntil(() -> downloaded("home") == 1));
    }
}
