/*
 * Checks the loading of word data under Robolectric: launching the app through its launcher
 * activity, calling CommonMethod.getInitWordData with a main-looper Handler, running the update
 * from the settings screen with its progress dialog, and refusing a zip entry that would escape
 * its target folder. Each test reads its results back through DBManager and the last date kept in
 * MySharePreferences. The tests that run in the background wait through idleUntil until a given
 * condition holds.
 */
package com.peltevia.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.peltevia.common.CommonMethod;
import com.peltevia.db.DBManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;

import sharepre.MySharePreferences;
import stubhost.Launcher;

/** J3: word data load. */
public class WordLoadTest extends AppTest {

    @Test
    public void splashLoadsTheWordsThenOpensHome() throws Exception {
        consentGiven();
        Launcher.launch();
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals(7, DBManager.getInstance(app).queryMainInfoList().size());
        // The lookup goes by the Chinese word and must give back the stored English one.
        assertEquals("banana", DBManager.getInstance(app).queryDataBykeyWord("香蕉").get(0).getEnWords());
        // A non-empty last date marks that a load has finished and stored its result.
        assertFalse(MySharePreferences.getLastDate(app).isEmpty());
    }

    @Test
    public void sameLastDateChangesNothingANewOneReplacesAllRows() throws Exception {
        AtomicInteger done = new AtomicInteger();
        // Counts completion messages. handleMessage runs on the main looper, so the count changes
        // only while that looper is being run.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                done.incrementAndGet();
            }
        };
        CommonMethod.getInitWordData(app, handler);
        // Each call is expected to post exactly one message, so the n-th call is awaited as count
        // n.
        assertTrue(idleUntil(() -> done.get() == 1));
        String firstDate = MySharePreferences.getLastDate(app);
        // Emptying the table before the second call shows whether that call rewrote it. With the
        // same served words the last date is unchanged, so the table must stay empty.
        DBManager.getInstance(app).deleteAllMainInfo();
        CommonMethod.getInitWordData(app, handler);
        assertTrue(idleUntil(() -> done.get() == 2));
        assertEquals(0, DBManager.getInstance(app).queryMainInfoList().size());

        // Different words.json content is expected to give a new last date, so the load must
        // replace every row, and the single served row, door, comes first.
        serveWith("words.json", "[{\"cateWordsId\":9,\"categoryId\":\"home\",\"cnWords\":\"门\",\"enWords\":\"door\"}]");
        CommonMethod.getInitWordData(app, handler);
        assertTrue(idleUntil(() -> done.get() == 3));
        assertEquals("door", DBManager.getInstance(app).queryMainInfoList().get(0).getEnWords());
        assertNotEquals(firstDate, MySharePreferences.getLastDate(app));
    }

    @Test
    public void settingsUpdateClosesItsProgressDialog() throws Exception {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        // The update button must show a progress dialog at once and close it when the load ends.
        click(settings, R.id.as_update_word_ca);
        assertTrue(latestDialog().isShowing());
        assertTrue(idleUntil(() -> !latestDialog().isShowing()));
        assertEquals(7, DBManager.getInstance(app).queryMainInfoList().size());
    }

    @Test
    public void anUnreadableUpdateStillClosesTheProgressDialogAndKeepsTheWords() throws Exception {
        storeSample();
        // The served text "[{" cannot be parsed, yet the dialog must still close, the seven stored
        // rows must stay and no last date may be written.
        serveWith("words.json", "[{");
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        click(settings, R.id.as_update_word_ca);
        assertTrue(idleUntil(() -> !latestDialog().isShowing()));
        assertEquals(7, DBManager.getInstance(app).queryMainInfoList().size());
        assertTrue(MySharePreferences.getLastDate(app).isEmpty());
    }

    @Test
    public void zipEntryOutsideTheTargetFolderIsRefused() throws Exception {
        File zip = new File(app.getCacheDir(), "evil.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The target folder is cache/target, so "../outside" resolves to cache/outside, beside
            // the target folder rather than inside it.
            out.putNextEntry(new ZipEntry("../outside"));
            out.write(1);
        }
        File target = new File(app.getCacheDir(), "target");
        try {
            // unzipFile must throw IOException here. A normal return fails the test, and no file
            // may appear where the entry pointed.
            CommonMethod.unzipFile(zip.getPath(), target.getPath());
            fail("unzipped outside");
        } catch (IOException expected) {
        }
        assertFalse(new File(app.getCacheDir(), "outside").exists());
    }
}
