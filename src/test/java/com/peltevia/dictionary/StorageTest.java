/*
 * Tests the storage part of the settings screen. It writes zero-filled files into the home picture
 * folder and the category data folder, checks the sizes shown in megabytes, and clears each folder
 * through its confirmation dialog. Clearing the home pictures returns to MainActivity, and
 * clearing all data resets every category's download flag.
 */
package com.peltevia.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.peltevia.bean.HomePageBean;
import com.peltevia.db.DBManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J10: storage sizes and cleanup. */
public class StorageTest extends AppTest {

    private File write(String path, int bytes) throws Exception {
        File file = new File(app.getExternalFilesDir(null), path);
        file.getParentFile().mkdirs();
        // Writes a zero-filled file of the given length, creating its parent folders first.
        Files.write(file.toPath(), new byte[bytes]);
        return file;
    }

    private static String text(SettingActivity settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    @Test
    public void sizesShowInMegabytesAndClearingHomePicturesReturnsHome() throws Exception {
        // 1572864 bytes is 1.5 × 1048576, shown as (1.50M); the 5243 byte file is about 0.005 MB,
        // shown as (0.01M).
        File picture = write("home_page/cached", 1572864);
        write("all_data/fruit/fruit1-M.png", 5243);
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        assertTrue(idleUntil(() -> text(settings, R.id.as_home_size).equals("(1.50M)")));
        assertEquals("(0.01M)", text(settings, R.id.as_all_data_size));

        click(settings, R.id.as_clean_home_data);
        assertEquals(Arrays.asList(app.getString(R.string.tda_count_dialog_title), app.getString(R.string.sa_delete_home_dialog_content),
                app.getString(R.string.cancel_btn), app.getString(R.string.sa_delete_btn)), dialogTexts());
        // Confirming with the second button deletes the cached pictures, starts MainActivity and
        // finishes settings.
        clickDialog(1);
        assertFalse(picture.exists());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void clearingAllDataDeletesTheFilesAndResetsEveryCategory() throws Exception {
        storeSample();
        for (HomePageBean bean : DBManager.getInstance(app).queryHomePageList()) {
            // Every category is first flagged downloaded, so the reset can be seen.
            DBManager.getInstance(app).updateTypeDownloadStateById(bean.getCategoryId(), 1);
        }
        // 2097152 bytes is exactly 2 MB in these units, shown as (2.00M).
        File voice = write("all_data/home/house_cnVoice.wav", 2097152);
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        assertTrue(idleUntil(() -> text(settings, R.id.as_all_data_size).equals("(2.00M)")));
        click(settings, R.id.as_clean_all_data);
        clickDialog(1);
        // The size reads (0.00M) once clearing ends, the dialog has been dismissed and every flag
        // is 0.
        assertTrue(idleUntil(() -> text(settings, R.id.as_all_data_size).equals("(0.00M)")));
        assertFalse(voice.exists());
        assertFalse(latestDialog().isShowing());
        for (HomePageBean bean : DBManager.getInstance(app).queryHomePageList()) {
            assertEquals(0, bean.getIsDownLoad());
        }
    }
}
