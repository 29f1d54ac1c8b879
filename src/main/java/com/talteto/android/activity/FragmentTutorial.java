/*
 * One page of a three-step tutorial. newInstance stores the step in the arguments, onCreate reads
 * it back, and onCreateView picks the layout for it. Only the last step's start button has a
 * listener, TutorialStartClickListener. startNextActivity opens LoginActivity or, when logged in,
 * FavActivity, then finishes the host activity.
 */
package com.talteto.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.talteto.android.account.SessionStore;
import com.talteto.android.apps.R;

public class FragmentTutorial extends Fragment {
	private int step;

	private ViewGroup startButtonContainer;

	/**
	 * Keeping the step in the arguments lets it survive when the fragment is re-created.
	 */
	static FragmentTutorial newInstance(int step) {
		FragmentTutorial f = new FragmentTutorial();
		// Supply index input as an argument.
		Bundle args = new Bundle();
		args.putInt("step", step);
		f.setArguments(args);
		return f;
	}

	// leaves the tutorial for the login screen or, when logged in, the favourites
	static void startNextActivity(FragmentTutorial tutorial) {
		if (!SessionStore.isLoggedIn(tutorial.getActivity())) {
			tutorial.startActivity(new Intent(tutorial.getActivity(), LoginActivity.class));
		} else {
			tutorial.startActivity(new Intent(tutorial.getActivity(), FavActivity.class));
		}
		// Finishing the host keeps back navigation from returning to the tutorial.
		tutorial.getActivity().finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		step = getArguments().getInt("step");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		switch (step) {
		case 0:
			return inflater.inflate(R.layout.fragment_tutorial_1, null);
		case 1:
			return inflater.inflate(R.layout.fragment_tutorial_2, null);
		case 2:
			// The view is kept as a container so the start button inside it can get its listener.
			startButtonContainer = (ViewGroup) inflater.inflate(R.layout.fragment_tutorial_3, null);
			((Button) startButtonContainer.findViewById(R.id.start)).setOnClickListener(new TutorialStartClickListener(this));
			return startButtonContainer;
		}
		// A step other than 0, 1 or 2 falls to Fragment's default, which returns null, so that
		// page has no view.
		return super.onCreateView(inflater, container, savedInstanceState);
	}
}
