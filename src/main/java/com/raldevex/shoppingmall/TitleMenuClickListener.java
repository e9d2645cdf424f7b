/*
 * Handles taps on the items of the title bar's more menu. Each recognised view id builds a page
 * fragment through FragmentRouter and swaps it into the R.id.content container. The transaction is
 * added to the back stack, so Back returns to the previous page. After the switch, every click
 * unchecks the title bar's more button and dismisses the activity's morePopup.
 */
package com.raldevex.shoppingmall;

import android.view.View;

import android.support.v4.app.FragmentTransaction;
import com.raldevex.shoppingmall.fragment.AddressManageFragment;
import com.raldevex.shoppingmall.fragment.FragmentRouter;
import com.raldevex.shoppingmall.fragment.MoreFragment;
import com.raldevex.shoppingmall.fragment.OrderQueryHomeFragment;
import com.raldevex.shoppingmall.fragment.BrowseMarkFragment;
import com.raldevex.shoppingmall.view.CheckableImageView;

class TitleMenuClickListener implements View.OnClickListener {

	final ShoppingMallActivity activity;

	TitleMenuClickListener(ShoppingMallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FragmentTransaction ft;
		switch (v.getId()) {
			case R.id.order_search:// 订单查询
				// The cast relies on FragmentRouter returning an OrderQueryHomeFragment for these
				// arguments; any other type throws ClassCastException.
				OrderQueryHomeFragment orderFragment = (OrderQueryHomeFragment) FragmentRouter.createPageFragment(false, 15,
						activity.getString(R.string.orderQueryHome), null);
				ft = activity.getSupportFragmentManager().beginTransaction();
				ft.replace(R.id.content, orderFragment);
				// With a null name, the entry is popped by Back rather than by name.
				ft.addToBackStack(null);
				ft.commit();
				break;

			case R.id.browse_history:// 浏览记录
				BrowseMarkFragment browseFragment = (BrowseMarkFragment) FragmentRouter.createPageFragment(false, 14,
						activity.getString(R.string.browseMark), null);
				ft = activity.getSupportFragmentManager().beginTransaction();
				ft.replace(R.id.content, browseFragment);
				ft.addToBackStack(null);
				ft.commit();
				break;

			case R.id.receive_address:// 收货地址

				AddressManageFragment addressFragment = (AddressManageFragment) FragmentRouter.createPageFragment(false, 12,
						activity.getString(R.string.addressManagePage), null);
				ft = activity.getSupportFragmentManager().beginTransaction();
				ft.replace(R.id.content, addressFragment);
				ft.addToBackStack(null);
				ft.commit();
				break;

			case R.id.go_more://更多

				MoreFragment moreFragment = (MoreFragment) FragmentRouter.createPageFragment(false, 24, activity.getString(R.string.more),
						null);
				ft = activity.getSupportFragmentManager().beginTransaction();
				ft.replace(R.id.content, moreFragment);
				ft.addToBackStack(null);
				ft.commit();
				break;

			default:
				break;
		}

		// Runs for unmatched ids too; setChecked(!isChecked()) inside the check always sets the
		// button to unchecked.
		View titles = activity.findViewById(R.id.title_bar);
		CheckableImageView imageView = (CheckableImageView) titles.findViewById(R.id.more);
		if (imageView.isChecked())
			imageView.setChecked(!imageView.isChecked());

		activity.morePopup.dismiss();
	}

}
