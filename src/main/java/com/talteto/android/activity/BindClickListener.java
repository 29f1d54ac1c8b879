/*
 * Click handler that forwards every click, whatever the view, to the owning BindActivity's
 * bindAccount method.
 */
package com.talteto.android.activity;

import android.view.View;

final class BindClickListener implements View.OnClickListener
{
    final BindActivity activity;

    BindClickListener(BindActivity bindActivity)
    {
        this.activity = bindActivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.bindAccount();
    }
}
