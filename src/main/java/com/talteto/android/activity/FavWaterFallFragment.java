/*
 * Shows a paged waterfall of favourites, either all of them or only new discounts
 * (newDiscountOnly). Work runs through one ApiTask slot, loadTask, which holds FavPageLoadTask for
 * pages and FavDeleteTask for deletions. A new task starts only when that slot is not running,
 * except in reloadData. The scroll view has this fragment as its bottom listener, and refresh
 * loads the next page while curPage < totalPage. A click opens ProductPagerActivity with the
 * loaded items; a long click asks to delete. onActivityCreated loads only when the "show_new"
 * argument matches the mode, and loadData runs its load once, guarded by loaded.
 */
package com.talteto.android.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talteto.android.activity.base.BaseSherlockActivity;
import com.talteto.android.activity.request.ApiTask;
import com.talteto.android.activity.widget.AlertDialogBuilder;
import com.talteto.android.activity.widget.Refreshable;
import com.talteto.android.activity.widget.ScrollViewNotifyChange;
import com.talteto.android.activity.widget.WaterfallActionListener;
import com.talteto.android.activity.widget.WaterfallLayout;
import com.talteto.android.apps.R;
import com.talteto.android.bean.FavBean;
import com.stats.agent.StatsAgent;

public class FavWaterFallFragment extends FragmentManualLoad implements Refreshable, WaterfallActionListener {
    private ScrollViewNotifyChange scrollView;

    WaterfallLayout waterfallLayout;

    /**
     * One slot shared by page loads and deletions, so a running delete blocks refresh and retry,
     * and a running load blocks delete.
     */
    ApiTask loadTask;

    // switches to only get the new discounts if set to true
    boolean newDiscountOnly;

    /**
     * Hidden when created; onCreateView picks its text by mode.
     */
    private View emptyView;

    ImageView messageImage;

    Button goButton;

    View progressBar;

    View banner;

    private ViewGroup rootView;

    /**
     * curPage and totalPage both start at 0, so refresh does nothing until a load sets totalPage.
     * For example, at 2 of 3 one more page loads, and at 3 of 3 nothing does.
     */
    protected int curPage = 0;

    protected int totalPage = 0;

    // 0: network failure, 1: nothing to show
    static void showBannerMessage(FavWaterFallFragment fragment, int type) {
        // Type 0 sets up a retry button and type 1 an empty-state message; any other type changes
        // nothing.
        switch (type) {
        case 0: {
            fragment.messageImage.setImageResource(R.drawable.msg_network_fails);
            fragment.goButton.setText(R.string.global_network_retry);
            Drawable drawable = fragment.getActivity().getResources()
                    .getDrawable(R.drawable.ic_btn_drawable_refresh);
            // setCompoundDrawables uses the bounds as they are, so without this the icon would
            // have no size; here it is 60 by 60 pixels.
            drawable.setBounds(0, 0, 60, 60);
            fragment.goButton.setCompoundDrawables(drawable, null, null, null);
            fragment.goButton.setOnClickListener(new FavRetryListener(fragment));
            break;
        }
        case 1:
            fragment.messageImage.setImageResource(fragment.newDiscountOnly ? R.drawable.msg_no_new_discount
                    : R.drawable.msg_no_fav);
            // New-discount mode has no web link, so the button is hidden and the break skips
            // setting its text and listener.
            if (fragment.newDiscountOnly) {
                fragment.goButton.setVisibility(View.GONE);
                break;
            }
            fragment.goButton.setText(R.string.global_go_budou_web);
            fragment.goButton.setOnClickListener(new GoWebClickListener(fragment));
            break;
        default:
            break;
        }
    }

    /**
     * If a task is running, the delete request is dropped without any message.
     */
    static void deleteFav(FavWaterFallFragment fragment, long favId) {
        if ((fragment.loadTask == null) || (fragment.loadTask.getStatus() != AsyncTask.Status.RUNNING)) {
            fragment.loadTask = new FavDeleteTask(fragment, fragment.getActivity(), favId);
            fragment.loadTask.execute();
        }
    }

    /**
     * The banner is hidden even when a running task prevents a new load.
     */
    static void retryLoad(FavWaterFallFragment fragment) {
        fragment.banner.setVisibility(View.GONE);
        if ((fragment.loadTask == null) || (fragment.loadTask.getStatus() != AsyncTask.Status.RUNNING)) {
            fragment.loadTask = new FavPageLoadTask(fragment, fragment.getActivity());
            fragment.loadTask.execute();
        }
    }

    public final void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPositionClick(int position) {
        Intent intent = new Intent(getActivity(), ProductPagerActivity.class);
        Bundle bundle = new Bundle();
        // The loaded items, the page counters and the mode are passed along, and the product pager
        // opens at the clicked index.
        bundle.putParcelableArrayList("categories", waterfallLayout.getItems());
        bundle.putBoolean("isnew", newDiscountOnly);
        bundle.putInt("index", position);
        bundle.putInt("curpage", curPage);
        bundle.putInt("totalpage", totalPage);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public final void onFavLongClick(FavBean data) {
        // The dialog's positive button gets a FavDeleteListener holding the pressed item.
        new AlertDialogBuilder(getActivity()).setIcon().setTitle(R.string.btn_del_fav)
                .setPositiveButton(new FavDeleteListener(this, data)).setNegativeButton().create();
    }

    public final void hideProgress() {
        // INVISIBLE keeps the bar's space in the layout, unlike GONE.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void refresh() {
        if ((loadTask == null) || (loadTask.getStatus() != AsyncTask.Status.RUNNING)) {
            if (curPage < totalPage) {
                loadTask = new FavPageLoadTask(this, getActivity());
                loadTask.execute();
            }
        }
    }

    // called while refresh menu clicked
    @Override
    public final void reloadData() {
        // Resets paging and clears the layout, then starts a load without checking for a running
        // task.
        curPage = 0;
        totalPage = 0;
        waterfallLayout.clear();
        loadTask = new FavPageLoadTask(this, getActivity());
        loadTask.execute();
        // Marking it loaded stops a later loadData from loading the first page again.
        loaded = true;
    }

    @Override
    public final void loadData() {

        // Only the first call loads, so the statistics event is also sent once per fragment per
        // mode.
        if (loaded) {
            return;
        }

        if (newDiscountOnly) {
            StatsAgent.onEvent(getActivity(), "fav_new");
        } else {
            // View all
            StatsAgent.onEvent(getActivity(), "fav_all");
        }

        loadTask = new FavPageLoadTask(this, getActivity());
        loadTask.execute();
        loaded = true;
    }

    /**
     * One way only. It must be called before onCreateView for the empty text and before
     * onActivityCreated for the load decision.
     */
    public final void setNewDiscountMode() {
        newDiscountOnly = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // only load data for the current visible fragment
        boolean showNew = BaseSherlockActivity.createIntent(getArguments()).getBooleanExtra("show_new", false);
        if (showNew == newDiscountOnly) {
            loadData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.activity_my_fav, null);
        scrollView = (ScrollViewNotifyChange) rootView.findViewById(R.id.list_container);

        waterfallLayout = (WaterfallLayout) rootView.findViewById(R.id.my_list);
        waterfallLayout.setCallback(this);

        emptyView = rootView.findViewById(R.id.emptyView);
        emptyView.setVisibility(View.GONE);

        ((TextView) emptyView.findViewById(R.id.itemsEmptyListView)).setText(newDiscountOnly ? getString(R.string.msg_no_favs_new)
                : getString(R.string.msg_no_favs));

        progressBar = rootView.findViewById(R.id.progressBar);

        banner = rootView.findViewById(R.id.budouBanner);
        messageImage = (ImageView) banner.findViewById(R.id.iv_msg);
        goButton = (Button) banner.findViewById(R.id.btn_go);

        // Registered last, once every view the callbacks touch has been found.
        scrollView.setOnBottomListener(this);
        return rootView;
    }
}
