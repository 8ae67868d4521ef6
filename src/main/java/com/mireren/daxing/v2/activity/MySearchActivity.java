/*
 * Search entry of the headline page and of the search screens: the member types a keyword and
 * the results open in MySearchResultActivity under "keyword".
 */
package com.mireren.daxing.v2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mireren.daxing.R;
import com.mireren.daxing.utils.KeyBoardUtils;
import com.mireren.daxing.utils.StatusBarCompat;

/**
 * Each path here ends in search, which trims the text and either shows the search_hint toast or
 * hides the keyboard and opens the results.
 */
public class MySearchActivity extends Activity {

    private EditText etSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_my_search_screens);
        etSearch = (EditText) findViewById(R.id.et_my_search);
        findViewById(R.id.img_my_search_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before finishing so that it does not stay open over the
                // previous screen.
                KeyBoardUtils.hideSoftInput(MySearchActivity.this, etSearch);
                finish();
            }
        });
        findViewById(R.id.tv_my_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the keyboard's search action and a hardware Enter key start a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A hardware Enter arrives as ACTION_DOWN and then ACTION_UP. Searching only
                    // on the down event, or when there is no event (the IME action), keeps one
                    // press from opening the results twice.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        search();
                    }
                    // Returning true consumes both Enter events, so the editor does not also run
                    // its own handling for them.
                    return true;
                }
                return false;
            }
        });
    }

    private void search() {
        // Because the text is trimmed, input made only of spaces counts as empty and just shows
        // the hint toast.
        String keyword = etSearch.getText().toString().trim();
        if (keyword.equals("")) {
            Toast.makeText(this, getString(R.string.search_hint), Toast.LENGTH_SHORT).show();
            return;
        }
        KeyBoardUtils.hideSoftInput(this, etSearch);
        // This activity stays on the stack, so pressing back on the results comes back here with
        // the keyword still typed.
        startActivity(new Intent(this, MySearchResultActivity.class).putExtra("keyword", keyword));
    }
}
