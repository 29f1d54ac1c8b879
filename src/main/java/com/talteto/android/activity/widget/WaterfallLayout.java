/*
 * Lays out FavBean cards in a staggered two-column grid. addItems inflates one card per bean and
 * appends it, and removeItem drops beans by favId and rebuilds every card; both request a new
 * layout. onMeasure measures each child at column width and totals heights by placing each child
 * in the currently shortest column, and onLayout repeats that placement to position the children,
 * so both passes must see the same child order. Cards are added in item order, so child views and
 * items stay index-aligned.
 */
package com.talteto.android.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talteto.android.apps.R;
import com.talteto.android.bean.FavBean;
import com.talteto.android.util.NumberFormatter;
import com.image.cache.ImageFetcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 瀑布流布局
 */
public class WaterfallLayout extends ViewGroup {

  /**
   * Beans behind the cards, in the same order as the child views; getItems hands out this same
   * list.
   */
  private ArrayList items; // product items

  private Context context;

  private LayoutInflater inflater;

  private ImageFetcher imageLoader;

  /**
   * Fixed at 2; every width and column computation divides by it.
   */
  private int columnCount = 2;

  private int[] childColumns;

  /**
   * Running height per column, rebuilt from zero by each measure and layout pass.
   */
  private int[] columnHeights;

  /**
   * Stored by setCallback; the layout's own methods never call it.
   */
  WaterfallActionListener callback;

  public WaterfallLayout(Context context) {
    this(context, null);
  }

  public WaterfallLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    imageLoader = new ImageFetcher(this.context.getApplicationContext(), (byte) 0);
    // init
    items = new ArrayList();
  }

  /**
   * Index of the lowest column, with ties going to the lower index: heights {500, 300} give 1 and
   * {300, 300} give 0.
   */
  private int findShortestColumn() {
    int column = 0;
    for (int i = 0; i < columnCount; i++) {
      if (columnHeights[column] > columnHeights[i]) {
        column = i;
      }
    }
    return column;
  }

  public final void clear() {
    items.clear();
    removeAllViews();
  }

  /**
   * Removes every bean with that favId, then discards all card views and inflates them again from
   * the remaining beans, with WaterfallPositionClickListener and WaterfallLongClickListener on
   * each.
   */
  public final void removeItem(long favId) {
    Iterator iterator = items.iterator();
    while (iterator.hasNext()) {
      if (((FavBean) iterator.next()).getFavId() == favId) {
        iterator.remove();
      }
    }
    removeAllViews();
    // 重新加载列表
    int _width;
    for (FavBean fav : (ArrayList<FavBean>) items) {
      View item = inflater.inflate(R.layout.grid_item_fav, null);
      // calc
      View thumb = item.findViewById(R.id.thumb);
      android.view.ViewGroup.LayoutParams params = thumb.getLayoutParams();
      // Thumbnail width is one column minus the card's horizontal padding, taken from the layout's
      // width at the time of the call.
      _width = getWidth() / columnCount - item.getPaddingLeft() - item.getPaddingRight();
      params.width = _width;
      // Height scales getImageHeight by width / 210 with integer division after the multiply:
      // width 340 and imageHeight 420 give 420 * 340 / 210 = 680.
      params.height = (fav.getImageHeight() * _width / 210);
      item.findViewById(R.id.thumb).setLayoutParams(params);
      imageLoader.display(fav.getLinkPic(), (ImageView) item.findViewById(R.id.thumb));
      Log.d("TempTest", NumberFormatter.formatFloat(fav.getCurPrice()));
      // assign price
      ((TextView) item.findViewById(R.id.price)).setText(context.getString(R.string.product_detail_price,
              NumberFormatter.formatFloat(fav.getCurPrice())));
      // The reduction label shows the difference only when the current price is lower; otherwise
      // it is INVISIBLE and still keeps its space in the card.
      if (fav.getCurPrice() < fav.getPrice()) {
        // assign price reduce
        ((TextView) item.findViewById(R.id.price_reduce)).setText(NumberFormatter
                .formatFloat(fav.getPrice() - fav.getCurPrice()));
      } else {
        ((TextView) item.findViewById(R.id.price_reduce)).setVisibility(View.INVISIBLE);
      }
      // Position of the bean in items as found by indexOf, handed to the click listener.
      int idx = items.indexOf(fav);
      // fav action listener
      item.setOnClickListener(new WaterfallPositionClickListener(this, fav, idx));
      // fav long click listener
      item.setOnLongClickListener(new WaterfallLongClickListener(this, fav));
      addView(item);
    }
    requestLayout();
  }

  public final void setCallback(WaterfallActionListener callback) {
    this.callback = callback;
  }

  /**
   * Appends beans and adds one card each after the existing children, keeping items and views
   * aligned; the list must hold FavBean objects.
   */
  public final void addItems(List favs) {
    items.addAll(favs);
    // dynamic generate product content
    int _width;
    for (FavBean fav : (List<FavBean>) favs) {
      View item = inflater.inflate(R.layout.grid_item_fav, null);
      // calc
      View thumb = item.findViewById(R.id.thumb);
      android.view.ViewGroup.LayoutParams params = thumb.getLayoutParams();
      _width = getWidth() / columnCount - item.getPaddingLeft() - item.getPaddingRight();
      params.width = _width;
      params.height = (fav.getImageHeight() * _width / 210);
      item.findViewById(R.id.thumb).setLayoutParams(params);
      imageLoader.display(fav.getLinkPic(), (ImageView) item.findViewById(R.id.thumb));
      // assign price
      ((TextView) item.findViewById(R.id.price)).setText(context.getString(R.string.product_detail_price,
              NumberFormatter.formatFloat(fav.getCurPrice())));
      if (fav.getCurPrice() < fav.getPrice()) {
        // assign price reduce
        ((TextView) item.findViewById(R.id.price_reduce)).setText(NumberFormatter
                .formatFloat(fav.getPrice() - fav.getCurPrice()));
      } else {
        ((TextView) item.findViewById(R.id.price_reduce)).setVisibility(View.INVISIBLE);
      }
      int idx = items.indexOf(fav);
      // fav action listener
      item.setOnClickListener(new WaterfallFavClickListener(this, fav, idx));
      // fav long click listener
      item.setOnLongClickListener(new WaterfallFavLongClickListener(this, fav));
      addView(item);
    }
    requestLayout();
  }

  /**
   * Returns 0 when items is null.
   */
  public final int getCount() {
    return items == null ? 0 : items.size();
  }

  public final ArrayList getItems() {
    return items;
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // initialize the column heights for each child
    childColumns = new int[getChildCount()];
    // Placement restarts from empty columns on every layout pass.
    columnHeights = new int[columnCount];

    // calculate the column widths
    int columnWidth = getWidth() / columnCount;

    // cycle through each child
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);

      // position child view
      childColumns[i] = findShortestColumn();
      // Each child spans exactly one column width and starts at that column's current height.
      int left = childColumns[i] * columnWidth;
      int top = columnHeights[childColumns[i]];
      int right = (childColumns[i] + 1) * columnWidth;
      int bottom = columnHeights[childColumns[i]] + child.getMeasuredHeight();
      child.layout(left, top, right, bottom);

      // adjust the height of the column
      columnHeights[childColumns[i]] += child.getMeasuredHeight();
    }

    measure(0, 0);
  }

  /**
   * Measures the width and height of this view
   * 
   * @param widthMeasureSpec A measureSpec packed into an int
   * @param heightMeasureSpec A measureSpec packed into an int
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // let the superclass take care of stuff
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // init columnWidth
    int columnWidth = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(getWidth() / columnCount), MeasureSpec.AT_MOST);
    // Children are measured at most one column wide with an UNSPECIFIED height, so each takes its
    // full content height.
    int widthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.UNSPECIFIED);
    int childCount = getChildCount();

    // compute child widths and have them measure themselves
    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);

      // measure child view
      child.measure(columnWidth, widthSpec);
    }

    // initialize the column heights for each child
    childColumns = new int[childCount];
    columnHeights = new int[columnCount];

    // cycle through each child
    for (int i = 0; i < childCount; i++) {
      // Same shortest-column placement as onLayout, used here only to total column heights: child
      // heights 400, 300, 250 go to columns 0, 1, 1 and give {400, 550}.
      View child = getChildAt(i);

      // position child view
      childColumns[i] = findShortestColumn();
      columnHeights[childColumns[i]] += child.getMeasuredHeight();
    }

    // set the dimensions for this layout
    int maxHeight = 0;
    for (int i = 0; i < columnCount; i++) {
      if (maxHeight < columnHeights[i])
        maxHeight = columnHeights[i];
    }
    // Width is the current width resolved against the parent spec, and height is the tallest
    // column, 550 in the example above.
    setMeasuredDimension(resolveSize(getWidth(), widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
  }
}
