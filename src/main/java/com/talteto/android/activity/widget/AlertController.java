/*
 * Builds the window of a custom alert dialog. Setters collect title, icon, message, buttons,
 * custom view and list state, and setupView then inflates alert_dialog into the window, fills or
 * hides each panel, centres a lone button and gives the visible panels top, middle and bottom
 * backgrounds through setupBackgrounds. Values passed to setView, setCustomTitle and setButton are
 * read only by setupView, so they must be set before it; setTitle, setMessage and setIcon also
 * update the views afterwards. Button clicks go to ButtonClickListener, which reads the button and
 * message fields and posts to handler.
 */
package com.talteto.android.activity.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talteto.android.apps.R;

public final class AlertController {

    /**
     * Attached to listView at the end of setupBackgrounds, only when both are non-null.
     */
    ListAdapter adapter;
    /**
     * A ButtonHandler for dialogInterface; setButton wraps listeners into its messages, and
     * ButtonClickListener sends it a what = 1 message on every click.
     */
    Handler handler;
    ListView listView;
    final DialogInterface dialogInterface;
    Button negativeButton;
    Message negativeMessage;
    Button neutralButton;
    Message neutralMessage;
    Button positiveButton;
    Message positiveMessage;
    /**
     * Row to pre-check in listView; -1 leaves rows unchecked, and a value >= 0 is checked and
     * scrolled to when the adapter is attached.
     */
    int checkedItem = -1;
    /**
     * One listener for all three buttons; it tells them apart by comparing the clicked view with
     * positiveButton, negativeButton and neutralButton.
     */
    View.OnClickListener buttonHandler = new ButtonClickListener(this);
    private View customTitleView;
    /**
     * Set by enableAlternateBackground; gives the custom panel bright instead of dark backgrounds.
     */
    private boolean useAlternateBackground;
    private TextView messageView;
    private TextView titleView;
    private final Context context;
    private ScrollView scrollView;
    private Drawable icon;
    private ImageView iconView;
    private CharSequence title;
    private CharSequence message;
    private View customView;
    /**
     * True after setView and false after setViewWithoutPadding; decides whether the four padding
     * values are applied to the custom frame.
     */
    private boolean hasViewPadding = false;
    private int viewPaddingLeft;
    private int viewPaddingTop;
    private int viewPaddingRight;
    private int viewPaddingBottom;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private CharSequence neutralText;
    /**
     * -1 means no resource chosen: setupView shows the resource only for values above 0 and hides
     * the icon for exactly 0, so -1 without a drawable keeps whatever the layout shows.
     */
    private int iconId = -1;
    /**
     * Window that setupView configures; its requestFeature call has to come before any content is
     * set on it.
     */
    private final Window window;

    public AlertController(Context context, DialogInterface dialogInterface, Window window) {
        this.context = context;
        this.dialogInterface = dialogInterface;
        this.window = window;
        handler = new ButtonHandler(dialogInterface);
    }

    //按钮居中显示
    private void centerButton(Button button) {
        // Gives the single visible button half weight, centred horizontally, and shows the left
        // and right spacer views beside it so it sits in the middle of the row.
        android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams)
                button.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.weight = 0.5F;
        button.setLayoutParams(params);
        window.findViewById(R.id.leftSpacer).setVisibility(View.VISIBLE);
        window.findViewById(R.id.rightSpacer).setVisibility(View.VISIBLE);
    }

    //设置背景
    private void setupBackgrounds(LinearLayout topPanel, LinearLayout contentPanel, View customPanel, boolean hasButtons, TypedArray typedarray, boolean hasTitle, View buttonPanel) {
        // Indices 0 to 8 of the alertDialog styleable give the nine backgrounds; each falls back
        // to the bundled popup drawable when the style leaves it unset.
        int fullDark = typedarray.getResourceId(0, R.drawable.popup_full_dark);
        int topDark = typedarray.getResourceId(1, R.drawable.popup_top_dark);
        int centerDark = typedarray.getResourceId(2, R.drawable.popup_middle_dark);
        int bottomDark = typedarray.getResourceId(3, R.drawable.popup_bottom_dark);
        int fullBright = typedarray.getResourceId(4, R.drawable.popup_full_bright);
        int topBright = typedarray.getResourceId(5, R.drawable.popup_top_bright);
        int centerBright = typedarray.getResourceId(6, R.drawable.popup_middle_bright);
        int bottomBright = typedarray.getResourceId(7, R.drawable.popup_bottom_bright);
        int bottomMedium = typedarray.getResourceId(8, R.drawable.popup_bottom_medium);
        // Up to four panels in screen order, title, content, custom, buttons, each paired with
        // whether it takes a bright or a dark background.
        View views[] = new View[4];
        boolean useBright[] = new boolean[4];
        View lastView = null;
        boolean lastUseBright = false;
        int pos = 0;
        if (hasTitle) {
            views[pos] = topPanel;
            useBright[pos] = false;
            pos++;
        }
        // The content slot is always used but holds null when the content panel is GONE, so the
        // loop below skips it.
        views[pos] = contentPanel.getVisibility() != View.GONE ? contentPanel : null;
        useBright[pos] = true;
        pos++;
        if (customPanel != null) {
            views[pos] = customPanel;
            useBright[pos] = useAlternateBackground;
            pos++;
        }
        if (hasButtons) {
            views[pos] = buttonPanel;
            useBright[pos] = true;
        }
        View obj = lastView;
        boolean cleared = false;
        // A panel gets its background only once the next visible panel is found: the first gets a
        // top drawable and later ones a middle drawable, and cleared records that a top has been
        // given out.
        for (int i = 0; i < views.length; i++) {
            View curView = views[i];
            if (curView == null) {
                continue;
            }
            if (obj != null) {
                if (cleared) {
                    obj.setBackgroundResource(lastUseBright ? centerBright : centerDark);
                } else {
                    obj.setBackgroundResource(lastUseBright ? topBright : topDark);
                }
                cleared = true;
            }
            lastUseBright = useBright[i];
            obj = curView;
        }

        // The last visible panel gets a bottom drawable, or a full one if it is the only panel.
        // Example: title, message and buttons give topDark, centerBright, then bottomMedium
        // because the button panel is bright and present; a message alone gets fullBright.
        if (obj != null) {
            if (cleared) {
                int bg;
                if (lastUseBright) {
                    bg = bottomBright;
                } else {
                    bg = bottomDark;
                }

                if (hasButtons && lastUseBright) {
                    bg = bottomMedium;
                }
                obj.setBackgroundResource(bg);
            } else {
                int bg;
                if (lastUseBright) {
                    bg = fullBright;
                } else {
                    bg = fullDark;
                }
                obj.setBackgroundResource(bg);
            }
        }
        // The list is attached only after the layout is built, so checkedItem can be checked and
        // scrolled to at once.
        if (listView != null && adapter != null) {
            listView.setAdapter(adapter);
            if (checkedItem >= 0) {
                listView.setItemChecked(checkedItem, true);
                listView.setSelection(checkedItem);
            }
        }
    }

    //当前View是否包含可编辑的文本框
    private static boolean hasEditText(View view) {
        // Depth-first search over children from last to first, returning true as soon as this view
        // or any descendant reports onCheckIsTextEditor; a ViewGroup with no children gives false.
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewgroup = (ViewGroup) view;
            int i = viewgroup.getChildCount();
            do {
                if (i <= 0) {
                    return false;
                }
                i--;
            }
            while (!hasEditText(viewgroup.getChildAt(i)));
            return true;
        } else {
            return false;
        }
    }

    //设置View样式
    public final void setupView() {
        //取消标题栏
        window.requestFeature(Window.FEATURE_NO_TITLE);
        //没有输入框时，窗口不与输入法交互
        if (customView == null || !hasEditText(customView)) //不是表单的情况下
        {
            // With an edit field in the custom view the flag stays off so the soft keyboard can
            // reach it.
            window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        //设置Dialog容器View
        window.setContentView(R.layout.alert_dialog);
        // setContentView must come after requestFeature, and every findViewById below depends on
        // the alert_dialog layout it inflates.
        LinearLayout contentPanel = (LinearLayout) window.findViewById(R.id.contentPanel);
        //ScrollView
        scrollView = (ScrollView) window.findViewById(R.id.scrollView);
        scrollView.setFocusable(false);
        messageView = (TextView) window.findViewById(R.id.message);
        // Without a message the message view is removed; a list then replaces the whole scroll
        // view and takes the remaining height through zero height and weight 1, otherwise the
        // content panel is hidden. A null messageView skips all of this.
        if (messageView != null) {
            if (message != null) {
                messageView.setText(message);
            } else {
                messageView.setVisibility(View.GONE);
                scrollView.removeView(messageView);
                if (listView != null) {
                    contentPanel.removeView(window.findViewById(R.id.scrollView));
                    contentPanel.addView(listView, new android.widget.LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    contentPanel.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
                } else {
                    contentPanel.setVisibility(View.GONE);
                }
            }
        }
        //positive、negative、neutral的依次类推
        int i = 0;
        // Each visible button adds its bit to i: positive 1, negative 2, neutral 4; null or empty
        // text hides the button.
        positiveButton = (Button) window.findViewById(R.id.button1);
        positiveButton.setOnClickListener(buttonHandler);
        if (TextUtils.isEmpty(positiveText)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setText(positiveText);
            positiveButton.setVisibility(View.VISIBLE);
            i = 0 | 1;
        }
        negativeButton = (Button) window.findViewById(R.id.button2);
        negativeButton.setOnClickListener(buttonHandler);
        if (TextUtils.isEmpty(negativeText)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(negativeText);
            negativeButton.setVisibility(View.VISIBLE);
            i |= 2;
        }
        neutralButton = (Button) window.findViewById(R.id.button3);
        neutralButton.setOnClickListener(buttonHandler);
        if (TextUtils.isEmpty(neutralText)) {
            neutralButton.setVisibility(View.GONE);
        } else {
            neutralButton.setText(neutralText);
            neutralButton.setVisibility(View.VISIBLE);
            i |= 4;
        }
        // Only a single-bit value means one button: only negative gives i = 2 and that button is
        // centred, while positive plus negative gives 3 and neither is.
        if (i == 1) {
            centerButton(positiveButton);
        } else if (i == 2) {
            centerButton(negativeButton);
        } else if (i == 4) {
            centerButton(neutralButton);
        }
        boolean hasButtons;
        if (i != 0) {
            hasButtons = true;
        } else {
            hasButtons = false;
        }

        LinearLayout topPanel = (LinearLayout) window.findViewById(R.id.topPanel);
        // Styled attributes that feed setupBackgrounds; they are recycled right after that call.
        TypedArray typedarray = context.obtainStyledAttributes(null, com.talteto.android.styleable.Styleables.alertDialog, R.attr.alertDialogStyle, 0);
        boolean hasTitle = false;
        //Title
        if (customTitleView != null) {
            // A custom title view replaces the whole title template, icon included.
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            topPanel.addView(customTitleView, params);
            window.findViewById(R.id.title_template).setVisibility(View.GONE);
            hasTitle = true;
        } else {
            boolean hasTitleText = !TextUtils.isEmpty(title);
            iconView = (ImageView) window.findViewById(R.id.icon);
            if (hasTitleText) {
                hasTitle = true;
                titleView = (TextView) window.findViewById(R.id.alertTitle);
                titleView.setText(title);
                // A resource id above 0 wins over a drawable; iconId 0 hides the icon and copies
                // its padding onto the title text so the text keeps the same inset.
                if (iconId > 0) {
                    iconView.setImageResource(iconId);
                } else if (icon != null) {
                    iconView.setImageDrawable(icon);
                } else if (iconId == 0) {
                    titleView.setPadding(iconView.getPaddingLeft(), iconView.getPaddingTop(), iconView.getPaddingRight(), iconView.getPaddingBottom());
                    iconView.setVisibility(View.GONE);
                }
            } else {
                window.findViewById(R.id.title_template).setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);
            }
        }
        // Hidden when no button has text; hasButtons also tells setupBackgrounds to leave the
        // button panel out.
        View button = window.findViewById(R.id.buttonPanel);
        if (!hasButtons) {
            button.setVisibility(View.GONE);
        }
        FrameLayout customPanel = null;
        if (customView != null) {
            customPanel = (FrameLayout) window.findViewById(R.id.customPanel);
            FrameLayout custom = (FrameLayout) window.findViewById(android.R.id.custom);
            custom.addView(customView, new android.view.ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Padding goes on the android.R.id.custom frame around the custom view.
            if (hasViewPadding) {
                custom.setPadding(viewPaddingLeft, viewPaddingTop, viewPaddingRight, viewPaddingBottom);
            }
            // Weight 0 keeps the custom panel at its own height so it does not compete with a
            // weighted list for spare space.
            if (listView != null) {
                ((LinearLayout.LayoutParams) customPanel.getLayoutParams()).weight = 0.0F;
            }
        } else {
            window.findViewById(R.id.customPanel).setVisibility(View.GONE);
        }

        // The divider under the title appears only when a message or a custom view follows it.
        if (hasTitle) {
            if (message != null || customView != null) {
                window.findViewById(R.id.titleDivider).setVisibility(View.VISIBLE);
            }
        }

        setupBackgrounds(topPanel, contentPanel, customPanel, hasButtons, typedarray, hasTitle, button);
        // Recycled after setupBackgrounds has read all nine ids; the array must not be used
        // afterwards.
        typedarray.recycle();
    }

    /**
     * Before setupView only iconId changes; afterwards 0 hides the icon view and a negative id
     * leaves it unchanged, while a positive id does not make a hidden icon visible again.
     */
    public final void setIcon(int iconResId) {
        iconId = iconResId;
        if (iconView != null) {
            if (iconId > 0) {
                iconView.setImageResource(iconId);
            } else if (iconId == 0) {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * whichButton must be one of DialogInterface.BUTTON_*; any other value throws. A non-null
     * listener replaces msg with a handler message that carries the listener.
     */
    public final void setButton(int whichButton, CharSequence text,
                                DialogInterface.OnClickListener listener, Message msg) {
        if (listener != null) {
            msg = handler.obtainMessage(whichButton, listener);
        }
        // A later call for the same button replaces its text and message; null or empty text hides
        // that button in setupView.
        switch (whichButton) {
            case DialogInterface.BUTTON_NEUTRAL:
                neutralText = text;
                neutralMessage = msg;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                negativeText = text;
                negativeMessage = msg;
                break;
            case DialogInterface.BUTTON_POSITIVE:
                positiveText = text;
                positiveMessage = msg;
                break;
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    public final void setIcon(Drawable icon) {
        this.icon = icon;
        // A null drawable is stored but leaves the current image on screen.
        if (iconView != null && this.icon != null) {
            iconView.setImageDrawable(icon);
        }
    }

    /**
     * Read by setupView, where it replaces the title template.
     */
    public final void setCustomTitle(View customTitleView) {
        this.customTitleView = customTitleView;
    }

    /**
     * The custom view is attached by setupView, so this must come before it; the four paddings go
     * on the surrounding frame.
     */
    public final void setView(View view, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.customView = view;
        this.hasViewPadding = true;
        this.viewPaddingLeft = paddingLeft;
        this.viewPaddingTop = paddingTop;
        this.viewPaddingRight = paddingRight;
        this.viewPaddingBottom = paddingBottom;
    }

    /**
     * If setupView ran with an empty title or a custom title view, titleView was never looked up,
     * so later calls only store the field.
     */
    public final void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Passes keys to the message scroll view, which scrolls for navigation keys; returns false
     * before setupView has found it.
     */
    public final boolean dispatchKeyEvent(KeyEvent event) {
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    public final void enableAlternateBackground() {
        useAlternateBackground = true;
    }

    /**
     * Keeps the earlier padding values but stops setupView from applying them.
     */
    public final void setViewWithoutPadding(View view) {
        customView = view;
        hasViewPadding = false;
    }

    /**
     * After setupView the text goes straight to messageView; if setupView found no message, that
     * view was set GONE and detached, and this call does not bring it back.
     */
    public final void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * Handled the same way as dispatchKeyEvent.
     */
    public final boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    /**
     * 允许重复利用的ListView
     */
    public static class RecycleListView extends ListView {

        /**
         * Defaults to true; the subclass adds this flag to ListView and delegates both
         * constructors.
         */
        boolean recyclingEnabled = true;

        public RecycleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public RecycleListView(Context context, AttributeSet attrs,
                               int defStyle) {
            super(context, attrs, defStyle);
        }
    }

}
