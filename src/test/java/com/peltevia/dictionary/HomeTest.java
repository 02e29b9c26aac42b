/*
 * Tests the home screen: MainActivity fetches the categories, or uses the stored ones when the
 * request fails, stores them, caches their pictures and lists them two per row. Tapping a picture
 * opens the detail screen with the category's id and name. A category's download flag is set from
 * the files on disk, and a pull-down shows the refresh indicator until the refresh ends.
 */
package com.peltevia.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.peltevia.bean.HomePageBean;
import com.peltevia.bean.HomePageBeanForAdapter;
import com.peltevia.db.DBManager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J4: home categories, and J5: pull to refresh. */
public class HomeTest extends AppTest {

    private ListView loadHome() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView list = main.findViewById(R.id.adps_bottom_list);
        // A list without an adapter means the category request has not finished.
        assertTrue(idleUntil(() -> list.getAdapter() != null));
        return list;
    }

    @Test
    public void categoriesShowTwoARowAreStoredAndOpenTheirDetail() throws Exception {
        ListView list = loadHome();
        // The three served categories fill (3 + 1) / 2 = 2 rows, and all three are stored.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(3, DBManager.getInstance(app).queryHomePageList().size());
        File pictures = new File(app.getExternalFilesDir(null), "home_page");
        // One picture for each category is cached under home_page.
        assertTrue(idleUntil(() -> pictures.list().length == 3));
        View row = list.getAdapter().getView(0, null, list);
        // The right picture of the first row opens the second category.
        row.findViewById(R.id.ih_iv2).performClick();
        Intent detail = nextStarted();
        assertEquals(DetailPicShowActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("animal", detail.getStringExtra("CategoryId"));
        assertEquals("动物", detail.getStringExtra("typeName"));
    }

    @Test
    public void failedRequestShowsTheStoredList() throws Exception {
        storeSample();
        // The request fails, so the list comes from the stored sample; the third category starts
        // the second row.
        serveNothing();
        ListAdapter rows = loadHome().getAdapter();
        assertEquals("home", ((HomePageBeanForAdapter) rows.getItem(1)).getCategoryIdLeft());
    }

    @Test
    public void rowsPairCategoriesTheOddLastAlone() throws Exception {
        for (int count = 1; count <= 4; count++) {
            StringBuilder json = new StringBuilder("[");
            for (int i = 1; i <= count; i++) {
                // Builds a JSON array of count categories with ids c1 to c{count}.
                json.append(i > 1 ? "," : "").append("{\"categoryId\":\"c").append(i).append("\",\"imgUrl\":\"u").append(i).append("\"}");
            }
            serveWith("categories.json", json + "]");
            ListAdapter rows = loadHome().getAdapter();
            // Rows are (count + 1) / 2: for 3 categories, 2 rows.
            assertEquals((count + 1) / 2, rows.getCount());
            List<String> ids = new ArrayList<>();
            for (int r = 0; r < rows.getCount(); r++) {
                HomePageBeanForAdapter row = (HomePageBeanForAdapter) rows.getItem(r);
                ids.add(row.getCategoryIdLeft());
                ids.add(row.getCategoryIdRight());
            }
            // Ids are read left then right per row; for 3 the list is c1, c2, c3, null, so an odd
            // last category stands alone and the list keeps the categories in order.
            assertEquals(count % 2 == 1 ? null : "c" + count, ids.get(ids.size() - 1));
            assertEquals("c" + count, ids.get(count - 1));
        }
    }

    @Test
    public void categoryIsMarkedDownloadedOnlyWhenAllItsFilesAreOnDisk() throws Exception {
        storeSample();
        // Only the category list is cleared; the stored word data naming each category's files
        // stays.
        DBManager.getInstance(app).deleteAllHomePageInfo();
        Map<String, String> files = DBManager.getInstance(app).queryAllTypeDataById("home");
        dataFolder("home").mkdirs();
        for (String name : files.keySet()) {
            // Empty files are enough; only their names count.
            new File(dataFolder("home"), name).createNewFile();
        }
        dataFolder("fruit").mkdirs();
        // One fruit file of several leaves fruit not downloaded.
        new File(dataFolder("fruit"), "fruit1-M.png").createNewFile();
        loadHome();
        for (HomePageBean bean : DBManager.getInstance(app).queryHomePageList()) {
            assertEquals(bean.getCategoryId(), bean.getCategoryId().equals("home") ? 1 : 0, bean.getIsDownLoad());
        }
    }

    @Test
    public void pullingDownShowsTheIndicatorUntilTheRefreshCompletes() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        PtrClassicFrameLayout frame = main.findViewById(R.id.am_swiperefresh);
        // The indicator is taken as the frame's last child.
        View indicator = frame.getChildAt(frame.getChildCount() - 1);
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Moves the touch from y = 10 to y = 300, a pull of 290 px.
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        assertEquals(View.VISIBLE, indicator.getVisibility());
        // Advances the main looper by 1.6 s, past the refresh, after which the indicator is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(View.GONE, indicator.getVisibility());
    }
}
