/*
 * Base for two-column grid screens that load results one page at a time. onCreateView inflates the
 * layout and wires the click and scroll listeners, and onActivityCreated attaches the subclass's
 * adapter. The scroll listener calls loadNextPage, which starts a GridLoadTask that appends
 * results and updates page, totalPages and params. showLoading and hideLoading use container, so
 * they work only after onCreateView.
 */
package com.talteto.android.activity.base;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.talteto.android.activity.FragmentManualLoad;
import com.talteto.android.adapter.ShopListAdapterBase;
import com.talteto.android.apps.R;

import java.util.Map;

public abstract class BaseGridViewFragment extends FragmentManualLoad {
    protected GridView gridView;
    protected ProgressBar progressBar;
    ShopListAdapterBase adapter;
    /**
     * The last task started, kept so two page loads never run at once.
     */
    GridLoadTask loadTask;
    View footer;
    private ViewGroup container;
    /**
     * Counts the pages loaded so far. GridLoadTask increments it on each success, and the scroll
     * listener compares it with totalPages.
     */
    protected int page = 0;
    protected int totalPages = 0;
    protected Map params;

    protected static void onGridItemClick() {
    }

    protected abstract ShopListAdapterBase createAdapter();

    protected final void loadNextPage() {
        // A new task starts only if none exists or the previous one is no longer running, so
        // bursts of scroll events start at most one load at a time.
        if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
            loadTask = new GridLoadTask(this, getActivity());
            loadTask.execute();
        }
    }

    /**
     * Called by GridLoadTask on its worker thread; the returned PageResult becomes the task's
     * result.
     */
    protected abstract PageResult createLoader();

    public final void showLoading() {
        container.findViewById(R.id.listLoadingBar).setVisibility(ProgressBar.VISIBLE);
    }

    public final void hideLoading() {
        container.findViewById(R.id.listLoadingBar).setVisibility(ProgressBar.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = createAdapter();
        gridView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container_not_use, Bundle savedInstanceState) {
        container = (ViewGroup) inflater.inflate(R.layout.fragment_grid_general, null);
        gridView = (GridView) container.findViewById(R.id.gridlist);
        View emptyView = container.findViewById(R.id.emptyView);
        gridView.setEmptyView(emptyView);
        gridView.setNumColumns(2);
        container.findViewById(R.id.listLoadingBar).setVisibility(ProgressBar.GONE);
        footer = getActivity().getLayoutInflater().inflate(R.layout.listview_footer, null);
        footer.setVisibility(View.GONE);
        progressBar = (ProgressBar) container.findViewById(R.id.rectangleProgressBar);
        gridView.setOnItemClickListener(new GridItemClickListener(this));
        gridView.setOnScrollListener(new GridScrollListener(this));
        return container;
    }

}
