/*
 * Base activity for paged list screens. onCreate sets the general list layout, hides the loading
 * bar and footer, and installs item-click and scroll listeners. Subclasses supply createAdapter
 * and loadData. showProgress and hideProgress here toggle the rectangle progress bar and the list
 * loading bar instead of the parent's dialog.
 */
package com.talteto.android.activity.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.talteto.android.apps.R;

public abstract class BaseListActivity extends BaseSherlockSubActivity {
    protected ListView listView;
    protected LayoutInflater inflater;
    protected LinearLayout subPanel;
    protected ProgressBar progressBar;
    /**
     * Starts at 1, while the fragment base classes start counting at 0.
     */
    protected int page = 1;
    protected int totalPages = 0;
    private View footer;

    protected abstract void createAdapter();

    @Override
    public final void showProgress() {
        progressBar.setVisibility(ProgressBar.VISIBLE);
        findViewById(R.id.listLoadingBar).setVisibility(ProgressBar.VISIBLE);
    }

    protected abstract void loadData();

    @Override
    public final void hideProgress() {
        progressBar.setVisibility(ProgressBar.GONE);
        findViewById(R.id.listLoadingBar).setVisibility(ProgressBar.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_general);
        subPanel = (LinearLayout) findViewById(R.id.sub_panel);
        inflater = LayoutInflater.from(this);
        listView = (ListView) findViewById(android.R.id.list);
        View emptyView = findViewById(R.id.emptyView);
        listView.setEmptyView(emptyView);
        findViewById(R.id.listLoadingBar).setVisibility(ProgressBar.GONE);
        footer = inflater.inflate(R.layout.listview_footer, null);
        // The footer is added once and hidden; later code changes only its visibility.
        listView.addFooterView(footer, null, true);
        footer.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.rectangleProgressBar);
        listView.setOnItemClickListener(new ActivityItemClickListener(this));
        listView.setOnScrollListener(new ActivityScrollListener(this));
    }

}
