package com.talteto.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds an inflated view for an item in the list.
 * 
 */
final class ShopViewHolder {
    /**
     * Child views are looked up once per inflated row, so reused rows skip findViewById.
     */
    TextView title;
    TextView fanliText;
    TextView reputationText;
    ImageView thumb;
}
