/*
 * Tests search: the home search button opens SearchActivity, which lists every stored word and
 * filters it as the query changes. A query in any of the languages matches, the cancel button
 * finishes the screen, and a chosen result opens its category's detail screen with that word's
 * marker selected.
 */
package com.peltevia.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.peltevia.bean.MainInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J8: search. */
public class SearchTest extends AppTest {

    private static List<String> results(ListView list) {
        // Collects the English words of the listed items, in list order.
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            words.add(((MainInfoBean) list.getAdapter().getItem(i)).getEnWords());
        }
        return words;
    }

    @Test
    public void searchButtonOpensAllWordsFilteredByAnyLanguage() throws Exception {
        storeSample();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.base_searchbtn);
        Intent open = nextStarted();
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        ListView list = search.findViewById(R.id.as_lv);
        SearchView field = search.findViewById(R.id.as_sv);
        // An empty query lists all 7 sample words.
        assertEquals(7, list.getAdapter().getCount());
        field.setQuery("an", false);
        // Matches by substring in the English words and keeps their stored order.
        assertEquals(List.of("banana", "orange", "animal"), results(list));
        field.setQuery("狗", false);
        assertEquals(List.of("dog"), results(list));
        // A query in Chinese script and then a Tibetan letter match too, so each language's field
        // is searched.
        field.setQuery("ཁ", false);
        assertEquals(List.of("dog", "house"), results(list));
        field.setQuery("", false);
        assertEquals(7, list.getAdapter().getCount());
        click(search, R.id.as_cancel);
        assertTrue(search.isFinishing());
    }

    @Test
    public void aResultOpensItsPictureWithItsMarkerSelected() throws Exception {
        storeSample();
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        ((SearchView) search.findViewById(R.id.as_sv)).setQuery("香蕉", false);
        ListView list = search.findViewById(R.id.as_lv);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Choosing a result finishes the search screen and passes the word's category.
        assertTrue(search.isFinishing());
        Intent open = nextStarted();
        assertEquals("fruit", open.getStringExtra("CategoryId"));
        DetailPicShowActivity detail = DetailTest.open(open);
        assertEquals("banana", DetailTest.text(detail, R.id.adps_eng_text));
        RelativeLayout markers = field(detail, "childLayout");
        assertEquals(R.drawable.pic_olay_normal_bg, DetailTest.marker((ImageView) markers.getChildAt(0)));
        // The second marker, not the first, starts selected.
        assertEquals(R.drawable.pic_olay_choosed_bg, DetailTest.marker((ImageView) markers.getChildAt(1)));
    }
}
