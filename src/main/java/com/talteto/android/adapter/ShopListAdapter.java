/*
 * A list adapter for ShopInfo rows. Each row shows the shop name, level icons built as bracketed
 * tokens and passed through EmoticonSpanner, a rebate line with an orange span, and a logo loaded
 * by ImageLoader. Rows are recycled through a ShopViewHolder stored in the view's tag. finalize
 * clears the image loader's cache.
 */
package com.talteto.android.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talteto.android.apps.R;
import com.talteto.android.bean.ShopInfo;
import com.talteto.android.util.EmoticonSpanner;
import com.imagecache.loader.ImageLoader;

import java.util.List;

/**
 * An adapter for displaying shops with their level icons, fanli text and logo.
 * 
 */
public final class ShopListAdapter extends ShopListAdapterBase {

    /**
     * Built with the application context rather than the context passed in.
     */
    protected ImageLoader imageLoader;

    private LayoutInflater inflater;

    private Context context;

    public ShopListAdapter(Context context, List listData) {
        super(listData);

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Made once per adapter and reused for every row's logo.
        this.imageLoader = new ImageLoader(this.context.getApplicationContext());
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // The cache is cleared when the adapter is finalized, after the superclass's own finalize.
        imageLoader.clearCache();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ShopInfo item = (ShopInfo) getItem(position);
        final ShopViewHolder holder;

        // Inflate a new view if necessary.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_shop, null);
            // Initialize holder
            holder = new ShopViewHolder();

            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.fanliText = (TextView) convertView.findViewById(R.id.fanli);
            holder.reputationText = (TextView) convertView.findViewById(R.id.repu);
            holder.thumb = (ImageView) convertView.findViewById(R.id.thumb);

            // Attach holder
            convertView.setTag(holder);

        } else {
            holder = (ShopViewHolder) convertView.getTag();
        }

        // Shop's level icons
        StringBuilder builder = new StringBuilder();
        // Levels fall into tiers: 1 to 5 are hearts, 6 to 10 diamonds, 11 to 15 crowns and 16 to
        // 20 gold crowns. The count is the level minus the tier's base: level 7 gives two
        // "[diamond]" and level 15 five "[crown]". Zero, a negative level or one above 20 gives an
        // empty string.
        int iterate = item.getLevel();
        if (iterate > 0 && iterate <= 5) {
            while (iterate > 0) {
                builder.append("[heart]");
                iterate--;
            }
        } else if (iterate > 5 && iterate <= 10) {
            while (iterate > 5) {
                builder.append("[diamond]");
                iterate--;
            }
        } else if (iterate > 10 && iterate <= 15) {
            while (iterate > 10) {
                builder.append("[crown]");
                iterate--;
            }
        } else if (iterate > 15 && iterate <= 20) {
            while (iterate > 15) {
                builder.append("[goldcrown]");
                iterate--;
            }
        }

        // The token string goes through applyEmoticons on every bind, so a recycled row never
        // keeps the previous shop's icons.
        holder.reputationText.setText(EmoticonSpanner.applyEmoticons(context, builder.toString()));

        holder.title.setText(item.getShopName());

        Spannable spannable = null;
        // With a non-empty fanli, orange is applied from index 5 to the end of the formatted text.
        // A null or empty fanli shows the no-fanli text with no colour.
        if (!TextUtils.isEmpty(item.getFanli())) {
        	String fanliStr = context.getString(R.string.fav_list_item_fanli,item.getFanli());
        	spannable = SpannableStringBuilder.valueOf(fanliStr);
        	spannable.setSpan(new ForegroundColorSpan(
        			context.getResources().getColor(R.color.text_color_orange)), 5, fanliStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
        	spannable = SpannableStringBuilder.valueOf(context.getString(R.string.fav_list_item_no_fanli));
        }
        holder.fanliText.setText(spannable);
        holder.fanliText.setVisibility(View.INVISIBLE);

        // Called on every bind so a recycled row's thumbnail gets this shop's logo.
        imageLoader.displayImage(item.getLogo(), holder.thumb);

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

}
