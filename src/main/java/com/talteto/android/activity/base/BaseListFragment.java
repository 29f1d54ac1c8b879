/*
 * Base for list fragments that fetch data through a FragmentLoadTask when first shown or on
 * request. onCreateView inflates the general list layout, keeps its root in container, and wires
 * the footer, empty view and listeners. onActivityCreated then attaches the subclass adapter.
 * loadData() runs only the first time, tracked by the inherited loaded flag, while reloadData
 * always starts a load. Both go through loadData(boolean), which will not start a load while one
 * is running.
 */
package com.talteto.android.activity.base;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.talteto.android.activity.FragmentManualLoad;
import com.talteto.android.adapter.ShopListAdapterBase;
import com.talteto.android.apps.R;

import java.util.Map;

public abstract class BaseListFragment extends FragmentManualLoad {

    protected ListView listView;
    protected ShopListAdapterBase adapter;
    protected ProgressBar progressBar;
    protected ImageView imageView;
    protected Button button;
    /**
     * The most recent load task, checked so that only one load runs at a time.
     */
    FragmentLoadTask loadTask;
    View footer;
    private ViewGroup container;
    protected int page = 0;
    protected int totalPages = 0;
    protected Map params;

    protected void onLoaded(Object result) {
    }

    protected void onRefresh(boolean manual) {
    }
    protected abstract ShopListAdapterBase createAdapter();

    /**
     * Subclasses fetch the given page and return a PageResult with its items and page count.
     */
    protected abstract PageResult createLoader(int page);

    public final void showLoading() {
        progressBar.setVisibility(ProgressBar.VISIBLE);
        container.findViewById(R.id.listLoadingBar).setVisibility(ProgressBar.VISIBLE);
    }

    public final void loadData(boolean manual) {
        // A call made while a load is running is dropped, not queued, so its manual flag is lost.
        if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
            loadTask = new FragmentLoadTask(this, getActivity(), manual);
            loadTask.execute();
        }
    }

    public final void hideLoading() {
        progressBar.setVisibility(ProgressBar.GONE);
        container.findViewById(R.id.listLoadingBar).setVisibility(ProgressBar.GONE);
    }

    @Override
    public void loadData() {
        // loaded is set right after the task starts, not when it finishes, so later calls return
        // at once whatever the first load's outcome; reloadData ignores the flag.
        if (!loaded) {
            loadData(false);
            loaded = true;
        }
    }

    @Override
    public final void reloadData() {
        loadData(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = createAdapter();

        listView.setAdapter(adapter);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container_not_use, Bundle savedInstanceState) {
        container = (ViewGroup) inflater.inflate(R.layout.fragment_list_general, null);
        listView = (ListView) container.findViewById(android.R.id.list);
        View emptyView = container.findViewById(R.id.emptyView);
        listView.setEmptyView(emptyView);
        imageView = (ImageView) container.findViewById(R.id.iv_msg);
        button = (Button) container.findViewById(R.id.btn_go);
        container.findViewById(R.id.listLoadingBar).setVisibility(ProgressBar.GONE);
        footer = getActivity().getLayoutInflater().inflate(R.layout.listview_footer, null);
        listView.addFooterView(footer, null, true);
        footer.setVisibility(View.GONE);
        progressBar = (ProgressBar) container.findViewById(R.id.rectangleProgressBar);
        listView.setOnItemClickListener(new FragmentItemClickListener(this));
        listView.setOnScrollListener(new FragmentScrollListener(this));
        return container;
    }

}
