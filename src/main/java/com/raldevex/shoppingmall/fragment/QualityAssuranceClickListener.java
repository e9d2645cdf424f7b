/*
 * Opens the quality-assurance page for whichever of the four entries was clicked, passing the
 * entry's tag as the quality argument. Like the other detail links, it pushes the page onto
 * R.id.content with a back-stack entry.
 */
package com.raldevex.shoppingmall.fragment;

import android.os.Bundle;
import android.view.View;

import android.support.v4.app.FragmentTransaction;
import com.raldevex.shoppingmall.R;

class QualityAssuranceClickListener implements View.OnClickListener {
	DetailTabFactory tabFactory;

	QualityAssuranceClickListener(
			DetailTabFactory tabFactory) {
		this.tabFactory = tabFactory;
	}

	@Override
	public void onClick(View v) {

		// Only views tagged with an Integer, as createQualityAssuranceView does with 1 to 4, may
		// use this listener; any other tag fails the cast or the unboxing.
		int quality = (Integer) v.getTag();
		Bundle args = new Bundle();
		args.putInt("quality", quality);
		// Route 6 is cast to DetailQualityFragment, so FragmentRouter must return that type for
		// it.
		DetailQualityFragment fragment = (DetailQualityFragment) FragmentRouter
				.createPageFragment(
						false,
						6,
						tabFactory.detailFragment
								.getString(R.string.detail_qaulity_assurance),
						args);
		FragmentTransaction ft = tabFactory.detailFragment.getActivity().getSupportFragmentManager()
				.beginTransaction();
		ft.add(R.id.content, fragment);
		ft.addToBackStack(null);
		ft.commit();

	}

}
