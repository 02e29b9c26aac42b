/*
 * Tests the language setting: each of the three settings rows opens a confirmation dialog in its
 * own language. Cancelling keeps the stored mode, and confirming stores it and finishes the
 * settings screen. The mode then sets the home title, its typeface and the category names passed
 * to the detail screen; modes 0, 1 and 2 are Chinese, English and Tibetan.
 */
package com.peltevia.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

import application.DictApplication;
import sharepre.MySharePreferences;

/** J9: language. */
public class LanguageTest extends AppTest {

    private static Typeface titleFont() {
        // The dialog's content root; its second child is the text whose typeface is read.
        ViewGroup root = (ViewGroup) ((ViewGroup) latestDialog().findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) root.getChildAt(1)).getTypeface();
    }

    @Test
    public void eachRowAsksInItsLanguageAndConfirmingSavesTheMode() throws Exception {
        int[] rows = {R.id.as_cn_ca, R.id.as_en_ca, R.id.as_tib_ca};
        String[][] texts = {{"切换语言", "确定切换到中文吗？", "取消", "确定"},
                {"Switch language", "Switch to English?", "Cancel", "OK"},
                {"སྐད་ཡིག་བརྗེ་བ།", "བོད་ཡིག་ལ་བརྗེ་འམ།", "མི་བརྗེ།", "ལགས་སོ།"}};
        Typeface[] fonts = new Typeface[3];
        // Counting down means the mode stored before each pass differs from the row's own, so a
        // cancel can be seen: the pass for 2 expects 0, the pass for 1 expects 2, the pass for 0
        // expects 1.
        for (int mode = 2; mode >= 0; mode--) {
            SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
            click(settings, rows[mode]);
            assertEquals(Arrays.asList(texts[mode]), dialogTexts());
            fonts[mode] = titleFont();
            clickDialog(0);
            assertEquals(mode == 2 ? 0 : mode + 1, MySharePreferences.getLanguageMode(app));
            click(settings, rows[mode]);
            clickDialog(1);
            assertEquals(mode, MySharePreferences.getLanguageMode(app));
            assertTrue(settings.isFinishing());
        }
        // Chinese and English dialogs share a typeface, and the Tibetan one uses another.
        assertEquals(fonts[0], fonts[1]);
        assertNotEquals(fonts[0], fonts[2]);
    }

    @Test
    public void titlesCategoryNamesAndFontsFollowTheMode() throws Exception {
        String[] titles = {"图片词典", "Picture Dictionary", "པར་རིས་ཚིག་མཛོད།"};
        String[] names = {"水果", "Fruit", "ཤིང་ཏོག"};
        for (int mode = 0; mode < 3; mode++) {
            // Set before the activity is created, so the new screen reads it.
            MySharePreferences.setLanguageMode(app, mode);
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            TextView title = main.findViewById(R.id.base_main_title);
            assertEquals(titles[mode], title.getText().toString());
            // Only Tibetan uses the application's font; the others keep the default.
            assertEquals(mode == 2 ? ((DictApplication) app).getFontFace() : Typeface.DEFAULT, title.getTypeface());
            ListView list = main.findViewById(R.id.adps_bottom_list);
            assertTrue(idleUntil(() -> list.getAdapter() != null));
            // The left picture of the first row opens the first category, whose name follows the
            // mode.
            list.getAdapter().getView(0, null, list).findViewById(R.id.ih_iv1).performClick();
            assertEquals(names[mode], nextStarted().getStringExtra("typeName"));
        }
    }
}
