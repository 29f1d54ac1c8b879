/*
 * Loads one page of list data for a BaseListFragment and merges it into the fragment's shared
 * state. The constructor resets the adapter and page counter unless refresh is true, and request
 * asks createLoader for page + 1. onSuccess appends the items, advances page, stores totalPages
 * and extras and toggles the footer, while onError shows the message as a toast. Both outcomes end
 * in onRefresh, and onStart and onFinish show and hide the loading view.
 */
package com.talteto.android.activity.base;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.talteto.android.activity.request.ApiTask;

/**
 * 分页加载列表数据
 */
final class FragmentLoadTask extends ApiTask {

  final BaseListFragment fragment;

  private boolean refresh = false;

  public FragmentLoadTask(BaseListFragment fragment, Context context, boolean refresh) {
    super(context);
    this.fragment = fragment;
    this.refresh = refresh;
    // The reset happens when the task is built, before it runs, so a false refresh empties the
    // list at once and the request that follows asks for page 1.
    if (!this.refresh) { //重新加载数据
      this.fragment.adapter.clear();
      this.fragment.page = 0;
    }
  }

  @Override
  protected final void onStart() {
    fragment.showLoading();
  }

  /**
   * 当出错时，输出错误信息
   *
   * @param code  错误码
   * @param error 错误信息
   */
  @Override
  protected final void onError(int code, String error) {
    super.onError(code, error);
    if (fragment.getActivity() != null) {
      Toast.makeText(fragment.getActivity(), error, Toast.LENGTH_SHORT).show();
    }
    // 服务器或网络错误
    if (error.equals("\u670d\u52a1\u5668\u8bf7\u6c42\u5931\u8d25") || error.equals("\u670d\u52a1\u5668\u6682\u65f6\u4e0d\u53ef\u7528") || error.equals("\u7f51\u7edc\u8fde\u63a5\u9519\u8bef")) {
      fragment.onRefresh(true);
    } else {
      fragment.onRefresh(false);
    }
  }

  @SuppressWarnings({"unchecked"})
  @Override
  protected final void onSuccess(Object data) {
    //保存加载到的分页数据
    PageResult result = (PageResult) data;
    // A null result skips the merge but still reaches onRefresh(false) below.
    if (result != null) { //当成功时
      // extras and totalPages come from the latest page and replace earlier values.
      fragment.params = result.getExtras();
      fragment.adapter.addItems(result.getItems()); //将数据添加到页面显示
      fragment.page++; //当前页数+1
      fragment.totalPages = result.getPageCount();
      //如果当前页数小于最大页数，显示加载更多
      if (fragment.page < fragment.totalPages) {
        fragment.footer.setVisibility(View.VISIBLE);
      } else { //如果到底就不显示footer
        fragment.footer.setVisibility(View.GONE);
      }
    }
    fragment.onRefresh(false);
  }

  @Override
  protected final void onFinish() {
    fragment.hideLoading();
  }

  @Override
  protected final Object request() {
    // page counts loaded pages from 0, so the first request is for page 1.
    return fragment.createLoader(fragment.page + 1);
  }
}
