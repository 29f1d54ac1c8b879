/*
 * Fetches the price history for one product code, builds a chart series from it and opens the
 * price track dialog. The reply is kept in activity.priceStats, and its min, max and entry count
 * shape the values passed to the activity's renderer.
 */
package com.talteto.android.activity;

import android.content.Context;
import android.widget.Toast;

import com.talteto.android.activity.request.ApiTask;
import com.talteto.android.application.BudouApplication;
import com.talteto.android.apps.R;
import com.talteto.android.bean.PriceInfo;

import java.util.Iterator;

final class PriceTrackTask extends ApiTask {
    final ProductPagerActivity activity;
	private String productCode;
	public PriceTrackTask(ProductPagerActivity act, final Context context, String productCode){
		super(context);
        activity = act;
		this.productCode = productCode;
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.showProgress();
	}
	
	@Override
	public final void onError(int errorCode, String errorMessage) {
		Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
	}

    @Override
    protected final void onSuccess(Object result) {
        PriceInfo info = (PriceInfo) result;
        activity.priceStats = info;
        String title = activity.getString(R.string.btn_label_price_track);
        org.achartengine.b.c series = new org.achartengine.b.c(title);
        // i is the 1-based position of each entry and is used as the x value, so skipped points
        // leave gaps.
        int i = 0;
        double lastPrice = 0;
        for (Iterator<String> iter= info.getList().keySet().iterator();iter.hasNext();) {
        	String date = iter.next();
    		i++;
        	// the first and the last point are always added, the others only when the price changed
        	if(i != 1 && iter.hasNext()){
        		// E.g. prices 10, 10, 12, 12 give points at x = 1, 3 and 4.
        		if(lastPrice != info.getList().get(date)){
            		series.a(i, info.getList().get(date));
        		}
        	}else{
        		series.a(i, info.getList().get(date));
        	}
    		lastPrice = info.getList().get(date);
    		// True for i = 2, 9, 16 and so on, so every seventh entry from the second gets an x
    		// label.
    		if(((i-2) % 7) == 0){
    			String label = "";
    			// An 8-character key gives characters 4-5 and 6-7 joined by a hyphen; any other
    			// length gives an empty label.
    			if(date.length() == 8){
					label = date.substring(4, 6) + "-" +date.substring(6, 8);					
    			}
    			activity.renderer.a(i, label);
    		}
        }
        activity.dataset.a(series);
        activity.currentSeries = series;
        // The second value is 15 per digit of the whole-number max price, e.g. max 1299.5 gives 4
        // digits and 60.
        activity.renderer.a(new int[] { 25, String.valueOf((int)activity.priceStats.getMax()).length() * 15, 25, 25 });
        activity.renderer.T();
        // The values passed here are min*4/5, entry count+1 and max*5/4; e.g. min 100, 30 entries
        // and max 200 give 80, 31 and 250.
        activity.renderer.b(info.getMin() * 4d/5d);
        activity.renderer.a((double)(info.getList().size()+1));
        activity.renderer.c(info.getMax() * 5d/4d);
        activity.renderer.V();
        activity.renderer.Y();
       	activity.showPriceTrackDialog();
    }
	
	@Override
	public final void onFinish() {
		activity.hideProgress();
	}

	@Override
	protected final Object request() {
		return BudouApplication.appHelper.getPriceTrend(activity, productCode);
	}
}
