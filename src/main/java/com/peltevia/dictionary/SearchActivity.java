/*
 * Shows every main-info entry from DBManager in a list and queries the database again as the user
 * types into the SearchView. An empty query reloads the full list, and any other text loads the
 * keyword matches. Each keystroke builds a fresh adapter over the new list. Tapping a row opens
 * DetailPicShowActivity with that entry and its category id, marked as coming from search, and
 * then closes this screen. The cancel label only closes it.
 */
package com.peltevia.dictionary;

import adapter.SearchAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.peltevia.bean.MainInfoBean;
import com.peltevia.db.DBManager;

import java.util.List;

public class SearchActivity extends Activity implements SearchView.OnQueryTextListener {

    private ListView lv;
    private SearchView sv;
    private SearchAdapter searchAdapter;
    /**
     * Always the list behind the adapter on screen, so a clicked position indexes the same rows
     * the user sees.
     */
    private List<MainInfoBean> mainInfoBeanList;
    private TextView cancelTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        lv = (ListView) findViewById(R.id.as_lv);
        mainInfoBeanList = DBManager.getInstance(this).queryMainInfoList();
        searchAdapter = new SearchAdapter(this, mainInfoBeanList);
        lv.setAdapter(searchAdapter);
        lv.setTextFilterEnabled(true);
        sv = (SearchView) findViewById(R.id.as_sv);
        // Keeps the search field from taking focus when the screen opens, while the non-iconified
        // field stays visible.
        sv.setFocusable(false);
        sv.clearFocus();
        sv.setIconifiedByDefault(false);
        sv.setOnQueryTextListener(this);
        sv.setSubmitButtonEnabled(false);
        sv.setQueryHint(getString(R.string.sa_search_hint));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(SearchActivity.this, DetailPicShowActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Position i is read from this field, which onQueryTextChange keeps in step with
                // the adapter on screen. For example, after typing a keyword, i = 0 is the first
                // keyword match, not the first entry overall.
                intent.putExtra("CategoryId", mainInfoBeanList.get(i).getCategoryId());
                intent.putExtra("fromSearch", true);
                intent.putExtra("chooseMainInfo", mainInfoBeanList.get(i));
                startActivity(intent);
                SearchActivity.this.finish();
            }
        });
        cancelTv = (TextView) findViewById(R.id.as_cancel);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchActivity.this.finish();
            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit to the SearchView's default handling, since the list
        // already follows every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // When the query is cleared, for example by deleting its last character, the unfiltered
        // list is restored instead of searching for an empty keyword.
        if (TextUtils.isEmpty(newText)) {
            mainInfoBeanList.clear();
            mainInfoBeanList = DBManager.getInstance(SearchActivity.this).queryMainInfoList();
            searchAdapter = new SearchAdapter(SearchActivity.this, mainInfoBeanList);
            lv.setAdapter(searchAdapter);
            searchAdapter.notifyDataSetChanged();
        } else {
            mainInfoBeanList.clear();
            mainInfoBeanList = DBManager.getInstance(SearchActivity.this).queryDataBykeyWord(newText);
            searchAdapter = new SearchAdapter(SearchActivity.this, mainInfoBeanList);
            lv.setAdapter(searchAdapter);
            searchAdapter.notifyDataSetChanged();
        }
        return true;
    }
}
