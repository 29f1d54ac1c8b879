/*
 * Pages through the shop list on top of BaseListFragment. createAdapter supplies an empty
 * ShopListAdapter, createLoader fetches one page from the application helper, and onLoaded opens
 * the chosen shop. Opening a shop needs a login, because the shop URL is wrapped in a POST to the
 * gourl redirect with the user's uid and verifyCode. onRefresh switches the inherited empty-state
 * image and button between a network retry and a link to the web site. loadData loads only on its
 * first call.
 */
package com.talteto.android.activity;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.b.a.a;
import com.talteto.android.account.SessionStore;
import com.talteto.android.activity.base.BaseListFragment;
import com.talteto.android.activity.base.BaseSherlockActivity;
import com.talteto.android.activity.base.PageResult;
import com.talteto.android.adapter.ShopListAdapter;
import com.talteto.android.adapter.ShopListAdapterBase;
import com.talteto.android.application.BudouApplication;
import com.talteto.android.apps.R;
import com.talteto.android.bean.ShopInfo;

import java.net.URLEncoder;
import java.util.ArrayList;

public class ShopsFragment extends BaseListFragment {
	@Override
	protected final ShopListAdapterBase createAdapter() {
		return new ShopListAdapter(getActivity(),
				new ArrayList<ShopInfo>());
	}

	@Override
	protected final PageResult createLoader(int page) {
		a.a(getActivity(), "store_all_paging");
		return BudouApplication.appHelper.getShopList(page);
	}

	@Override
	protected final void onLoaded(Object target) {
		ShopInfo shopInfo = (ShopInfo) target;
		String shopUrl = shopInfo.getShopUrl();
		if (SessionStore.isLoggedIn(getActivity())) {
			StringBuilder fanliUrl = new StringBuilder(
					"https://fun.51fanli.com/Api/user/gourl");
			StringBuilder postData = new StringBuilder();
			postData.append("u_id=").append(SessionStore.getUser(getActivity()).uid);
			postData.append("&verify_code=").append(SessionStore.getUser(getActivity()).verifyCode);
			postData.append("&url=").append(
					URLEncoder.encode(URLEncoder
							.encode(URLEncoder.encode(URLEncoder
									.encode(shopUrl.replaceFirst("&",
											"&dn=2&"))))));

			if (!TextUtils.isEmpty(fanliUrl.toString())) {
				((BaseSherlockActivity) getActivity()).getHelper().openBrowser(
						shopInfo.getNick(), fanliUrl.toString(),
						postData.toString());
			}
			a.a(getActivity(), "store_detail");
		} 
	}

	@Override
	protected final void onRefresh(boolean refreshing) {
		if (refreshing) {
			imageView.setImageResource(R.drawable.msg_network_fails);
			button.setText(R.string.global_network_retry);
			Drawable sign = getActivity().getResources().getDrawable(
					R.drawable.ic_btn_drawable_refresh);
			// setCompoundDrawables draws the drawable with its own bounds, so they are set to 60
			// by 60 pixels first.
			sign.setBounds(0, 0, 60, 60);
			button.setCompoundDrawables(sign, null, null, null);
			button.setOnClickListener(new ShopsClickListener(this));
		} else {
			imageView.setImageResource(R.drawable.msg_no_shops);
			button.setText(R.string.global_go_budou_web);
			button.setOnClickListener(new GoWebClickListener(this));
		}
	}

	@Override
	public final void loadData() {
		// loaded is set after the first call, so later calls do nothing. loadData(false) is the
		// inherited overload.
		if (!loaded) {
			loadData(false);
			loaded = true;
			a.a(getActivity(), "store_all");
		}
	}
}
