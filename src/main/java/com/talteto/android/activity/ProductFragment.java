/*
 * Shows one favorited product: its current price, how far it has dropped from the original price,
 * its title and picture, and a button that leads to the shop. newInstance stores the FavBean in
 * the arguments and onCreate reads it back, so a recreated fragment keeps its product.
 * onCreateView fills the layout from that bean. goShop builds a POST to the gourl redirect with
 * the logged-in user's uid and verifyCode and the encoded shop URL, and hands it to the activity's
 * helper.
 */
package com.talteto.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.f;
import com.b.a.a;
import com.talteto.android.account.SessionStore;
import com.talteto.android.activity.base.BaseSherlockActivity;
import com.talteto.android.apps.R;
import com.talteto.android.bean.FavBean;
import com.talteto.android.util.NumberFormatter;

import java.net.URLEncoder;

public class ProductFragment extends Fragment {
	ImageView itemPicture;
	FavBean favBean;
	private ViewGroup rootView;

	/**
	 * Unlike constructor fields, arguments survive when the framework recreates the fragment.
	 */
	static ProductFragment newInstance(FavBean fav) {
		ProductFragment pane = new ProductFragment();
		Bundle args = new Bundle();
		args.putParcelable("fav", fav);
		pane.setArguments(args);
		return pane;
	}

	// Opens the shop page through the rebate redirect, passing the user's credentials
	void goShop(String url) {
		StringBuilder fanliUrl = new StringBuilder("https://fun.51fanli.com/Api/user/gourl");
		StringBuilder postData = new StringBuilder();
		postData.append("u_id=").append(SessionStore.getUser(getActivity()).uid);
		postData.append("&verify_code=").append(SessionStore.getUser(getActivity()).verifyCode);
		if (favBean.getFavType() == 2) {
			// replaceFirst inserts dn=2 after the first ampersand, so "...?a=1&b=2" becomes
			// "...?a=1&dn=2&b=2". A URL without an ampersand is left unchanged. This type is
			// encoded four times, so "&" becomes "%26", then "%2526", "%252526" and finally
			// "%25252526".
			String shopUrl = url.replaceFirst("&", "&dn=2&");
			postData.append("&url=")
					.append(URLEncoder.encode(URLEncoder.encode(URLEncoder.encode(URLEncoder.encode(shopUrl)))));
		} else {
			// Other types get dn=1 and one less layer of encoding, three in all.
			String shopUrl = url.replaceFirst("&", "&dn=1&");
			postData.append("&url=").append(URLEncoder.encode(URLEncoder.encode(URLEncoder.encode(shopUrl))));
		}
		a.a(getActivity(), "fav_goshop");
		// A positive product id selects openItemWithPrice, which also receives the current price.
		// Otherwise openItem is used without the price.
		if (favBean.getProductId() > 0L) {
			((BaseSherlockActivity) getActivity()).getHelper()
					.openItemWithPrice(fanliUrl.toString(), favBean.getFanliText(), postData.toString(),
							Long.valueOf(favBean.getProductId()), favBean.getCurPrice());
		} else {
			((BaseSherlockActivity) getActivity()).getHelper()
					.openItem(fanliUrl.toString(), favBean.getFanliText(), postData.toString(),
							Long.valueOf(favBean.getProductId()));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		favBean = (FavBean) getArguments().getParcelable("fav");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = (ViewGroup) inflater.inflate(R.layout.activity_items, null);

		TextView textView = (TextView) rootView.findViewById(R.id.tv_curprice);
		textView.setText(getString(R.string.product_detail_price, NumberFormatter.formatFloat(favBean.getCurPrice())));
		// The drop is shown only when the current price is lower. For example, price 99.0 and
		// current price 79.0 show the formatted value of 20.0. Otherwise the view is made
		// INVISIBLE, which keeps its space in the layout.
		if (favBean.getCurPrice() < favBean.getPrice()) {
			textView = (TextView) rootView.findViewById(R.id.tv_reduceprice);
			textView.setText(NumberFormatter.formatFloat(favBean.getPrice() - favBean.getCurPrice()));
		} else {
			textView = (TextView) rootView.findViewById(R.id.tv_reduceprice);
			textView.setVisibility(View.INVISIBLE);
		}

		textView = (TextView) rootView.findViewById(R.id.tv_title);
		textView.setText(String.valueOf(favBean.getTitle()));
		itemPicture = (ImageView) rootView.findViewById(R.id.item_pic);
		itemPicture.setOnClickListener(new FavPicClickListener(this));

		f imageLoader = new f(getActivity().getApplicationContext());
		imageLoader.a(favBean.getPic(), itemPicture);

		Button actionButton = (Button) rootView.findViewById(R.id.btn_order);
		actionButton.setOnClickListener(new ProductActionClickListener(this));

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The listener is registered on every resume, after onCreateView has set itemPicture.
		this.itemPicture.getViewTreeObserver().addOnGlobalLayoutListener(
				new ProductImageLayoutListener(this));
	}

}
