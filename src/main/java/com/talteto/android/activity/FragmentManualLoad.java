package com.talteto.android.activity;

import android.support.v4.app.Fragment;

// Base class for fragments whose data is loaded manually rather than on creation

public abstract class FragmentManualLoad extends Fragment {
	/**
	 * Set once loading has started, so subclasses can skip repeated loads.
	 */
	protected boolean loaded;

	public abstract void loadData();
	
	public abstract void reloadData();
}
