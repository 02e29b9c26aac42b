/*
 * Base class for Robolectric tests of the whole app. Before each test it points the local test
 * server at the sample data folder and starts it. After each test it clears the app's static
 * singletons and stops the network queue, so the next test starts as a new process would. Helpers
 * fill the database with sample rows, change what the server serves, and read or click the latest
 * dialog and started activity.
 */
package com.peltevia.dictionary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.peltevia.bean.HomePageBean;
import com.peltevia.bean.MainInfoBean;
import com.peltevia.db.DBManager;
import com.peltevia.net.VolleyRequset;
import com.android.volley.RequestQueue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sharepre.MySharePreferences;
import stubhost.Launcher;
import stubserver.StubServer;

/**
 * Runs each test on a fresh app with the stand-in server up; the app's process-wide singletons
 * are dropped after each test, as a new process would start without them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The path is resolved against the working directory the tests run from.
     */
    protected static final Path SAMPLE = Paths.get("stubs/data").toAbsolutePath();
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // The property is set before start so the server reads the right folder.
        System.setProperty(StubServer.DATA, SAMPLE.toString());
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void endProcess() throws Exception {
        // Resetting the property means that a serveWith or serveNothing call in one test does not
        // carry over to the next.
        System.setProperty(StubServer.DATA, SAMPLE.toString());
        setStatic(DBManager.class, "mInstance", null);
        setStatic(EventBus.class, "defaultInstance", null);
        // Stopping the queue ends its threads. Nulling the field makes the next request build a
        // new queue with the next test's application.
        Field queue = VolleyRequset.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        if (queue.get(null) != null) {
            ((RequestQueue) queue.get(null)).stop();
            queue.set(null, null);
        }
        // Destroying the loader lets the next test configure it again, since it is a process-wide
        // singleton.
        ImageLoader.getInstance().destroy();
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the owner's own class, so fields inherited from a
        // superclass are not found.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /** Serves a copy of the sample data with one file replaced. */
    protected static void serveWith(String file, String content) throws Exception {
        Path folder = Files.createTempDirectory("data");
        for (String name : new String[]{"version.json", "categories.json", "words.json"}) {
            Files.copy(SAMPLE.resolve(name), folder.resolve(name));
        }
        // The media folder is linked rather than copied, so the temporary folder holds only the
        // small JSON files.
        Files.createSymbolicLink(folder.resolve("files"), SAMPLE.resolve("files"));
        Files.write(folder.resolve(file), content.getBytes(StandardCharsets.UTF_8));
        System.setProperty(StubServer.DATA, folder.toString());
    }

    /** Every request then fails with a server error. */
    protected static void serveNothing() {
        // The path does not exist, so the server finds no file to serve.
        System.setProperty(StubServer.DATA, "/nonexistent");
    }

    protected static String sample(String file) throws Exception {
        return new String(Files.readAllBytes(SAMPLE.resolve(file)), StandardCharsets.UTF_8);
    }

    /** The sample words and categories in the database, as after a word load and a home load. */
    protected void storeSample() throws Exception {
        store(JSON.parseArray(sample("words.json"), MainInfoBean.class));
    }

    /** These words and the sample categories in the database. */
    protected void store(List<MainInfoBean> words) throws Exception {
        DBManager.getInstance(app).insertMainInfoList(words);
        DBManager.getInstance(app).insertHomePageBeanList(JSON.parseArray(sample("categories.json"), HomePageBean.class));
    }

    protected void consentGiven() {
        MySharePreferences.setPrivacyPolicy(app, true);
    }

    protected File dataFolder(String categoryId) {
        return new File(app.getExternalFilesDir(null), "all_data/" + categoryId);
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Texts of the latest dialog: title, content, then the visible buttons. */
    protected static List<String> dialogTexts() {
        return Launcher.texts(latestDialog().getWindow().getDecorView());
    }

    /** The dialog's buttons: 0 cancel, 1 confirm. */
    protected static void clickDialog(int button) {
        // This relies on the dialog layout: the content root's last child is the row of buttons,
        // and the index picks one button in that row.
        ViewGroup root = (ViewGroup) ((ViewGroup) latestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(button).performClick();
    }

    protected static boolean idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // The done condition is checked under Launcher.idleUntil with a limit of 10000.
        return Launcher.idleUntil(done, 10000);
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The next activity the app starts, once it has started one. */
    protected Intent awaitStarted() throws InterruptedException {
        Intent[] started = {null};
        // A one-element array holds the intent because a lambda can only capture effectively final
        // locals; the condition stores each poll's result and stops once it is non-null.
        idleUntil(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }
}
