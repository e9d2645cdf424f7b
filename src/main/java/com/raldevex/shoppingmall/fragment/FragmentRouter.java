/*
 * Maps a page request to a new BaseTitleFragment and fills in the title-bar flags it reads.
 * createFragmentByTitle serves the top-level pages: it picks a fragment by exact title text and
 * starts from all bars shown and no back button. createPageFragment serves pushed pages: it picks
 * by numeric id, turns on back and turns off logo and more by default, then lets each case set
 * search, cart and more. Both write into the caller's Bundle in place and attach that same object
 * as the fragment's arguments.
 */
package com.raldevex.shoppingmall.fragment;

import android.os.Bundle;

import com.raldevex.shoppingmall.R;

/**
 * Creates page fragments and fills the Bundle of title-bar flags that each one receives through
 * setArguments(bundle).
 */
public class FragmentRouter {

	public static BaseTitleFragment createFragmentByTitle(String title,
			int index, Bundle bundle) {
		BaseTitleFragment mainFragment = null;
		// A null bundle is replaced with a fresh one. Otherwise the defaults below overwrite any
		// same-named keys already in it, so callers cannot preset these flags.
		if (bundle == null) {
			bundle = new Bundle();
		}
		bundle.putString("name", "");
		// 无返回按钮
		bundle.putBoolean("back", false);
		bundle.putInt("title_icon", R.drawable.icon_small);
		// 显示导航条
		bundle.putBoolean("hide_navigation_bar", false);
		// 默认有search
		bundle.putBoolean("search", true);
		// 默认有logo
		bundle.putBoolean("app_logo", true);
		// 默认有购物车
		bundle.putBoolean("shoppingcart", true);
		// 默认有more
		bundle.putBoolean("more", true);
		// 默认是2
		bundle.putInt("fragment_id", 2);
		bundle.putInt("currentIndex", index);
		// Titles are compared with equals, so a null title throws NullPointerException. The two
		// category titles both yield CategoryGoodsFragment and are told apart only by the bundle
		// contents, such as currentIndex and any keys the caller added.
		if (title.equals("热门活动")) {
			mainFragment = PhoneActivityFragment.newInstance("", index);
			bundle.remove("name");
			bundle.putString("name", "");
		} else if (title.equals("手机分类")) {
			mainFragment = new CategoryGoodsFragment();
		} else if (title.equals("配件分类")) {
			mainFragment = new CategoryGoodsFragment();
		} else if (title.equals("手机充值")) {
			mainFragment = PhoneRechargeHomeFragment.newInstance();
		} else if (title.equals("频道页面")) {
			mainFragment = new ChannelFragment();
		}
		// An unmatched title returns null and the bundle stays unattached, so callers must check
		// the result.
		if (mainFragment != null) {
			mainFragment.setArguments(bundle);
		}
		return mainFragment;
	}

	public static BaseTitleFragment createPageFragment(boolean returnEmptyPage,
			int fragment_id, String title, Bundle bundle) {
		BaseTitleFragment nextFragment = null;
		// The caller's Bundle is written in place here too. Keys the caller set under other names,
		// such as webviewurl from GiftFragment, stay in it next to the flags.
		if (bundle == null) {
			bundle = new Bundle();
		}
		// 默认都显示返回按钮
		bundle.putBoolean("back", true);
		// 默认有图标
		bundle.putInt("title_icon", R.drawable.icon_small);
		// The empty page writes only name and hide_navigation_bar on top of back and title_icon.
		// Search, cart, more, logo and fragment_id are not written on this path, so those keys
		// come from the caller's bundle or are absent.
		if (returnEmptyPage) {
			nextFragment = new EmptyLayoutFragment();
			// 设置空白标题
			bundle.putString("name", "");
			bundle.putBoolean("hide_navigation_bar", false);
		} else {
			bundle.putString("name", title);
			// 默认Logo不显示
			bundle.putBoolean("app_logo", false);
			// 默认更多窗口not
			bundle.putBoolean("more", false);
			bundle.putInt("fragment_id", fragment_id);

			// The cases fall into four flag groups. Ids 0 and 1 keep the cart. Ids 11, 21 and 24
			// show cart and more. Ids 5 to 9 hide search and cart while more stays at its false
			// default. Every other listed id hides all three. Ids without a case, such as 2, 13 or
			// anything above 33, leave nextFragment null, and the setArguments call below then
			// throws NullPointerException.
			switch (fragment_id) {
			// 商品列表
			case 0:
				// 搜索条没有
				bundle.putBoolean("search", false);
				bundle.putBoolean("shoppingcart", true);
				nextFragment = new GoodsListFragment();
				break;
			// 商品详情
			case 1:
				// 搜索条没有
				bundle.putBoolean("search", false);
				bundle.putBoolean("shoppingcart", true);
				nextFragment = new GoodsDetailFragment();
				break;
			case 3:
				// 搜索条没有
				bundle.putBoolean("search", false);
				// 购物车部没有
				bundle.putBoolean("shoppingcart", false);
				// more没有
				bundle.putBoolean("more", false);
				nextFragment = new ShoppingCartFragment();
				break;
			case 4:
				// 搜索条没有
				bundle.putBoolean("search", false);
				// 购物车部没有
				bundle.putBoolean("shoppingcart", false);
				// more没有
				bundle.putBoolean("more", false);
				nextFragment = new OrderFragment();
				break;
			case 5:
				// 搜索条没有
				bundle.putBoolean("search", false);
				// 购物车部没有
				bundle.putBoolean("shoppingcart", false);
				nextFragment = new ParamsPageFragment();
				break;
			case 6:
				// 搜索条没有
				bundle.putBoolean("search", false);
				// 购物车部没有
				bundle.putBoolean("shoppingcart", false);
				nextFragment = new DetailQualityFragment();
				break;
			case 7:
				// 搜索条没有
				bundle.putBoolean("search", false);
				// 购物车部没有
				bundle.putBoolean("shoppingcart", false);
				nextFragment = new HotCommentFragment();
				break;
			case 8:
				// 搜索条没有
				bundle.putBoolean("search", false);
				// 购物车部没有
				bundle.putBoolean("shoppingcart", false);
				nextFragment = new BigImageFragment();
				break;
			case 9:
				// 搜索条没有
				bundle.putBoolean("search", false);
				// 购物车部没有
				bundle.putBoolean("shoppingcart", false);
				nextFragment = new PhoneRechargeFragment();
				break;
			case 10:
				// 搜索条没有
				bundle.putBoolean("search", false);
				// 购物车部没有
				bundle.putBoolean("shoppingcart", false);
				// more没有
				bundle.putBoolean("more", false);
				nextFragment = new OrderSuccessFragment();
				break;
			case 11:
				bundle.putBoolean("search", false);
				// 购物车部有
				bundle.putBoolean("shoppingcart", true);
				// more有
				bundle.putBoolean("more", true);
				nextFragment = new SearchFragment();
				break;
			case 12:
				bundle.putBoolean("search", false);
				bundle.putBoolean("shoppingcart", false);
				bundle.putBoolean("more", false);
				nextFragment = new AddressManageFragment();
				break;
			case 14:
				bundle.putBoolean("search", false);
				bundle.putBoolean("shoppingcart", false);
				bundle.putBoolean("more", false);
				nextFragment = new BrowseMarkFragment();
				break;
			case 15:
				bundle.putBoolean("search", false);
				bundle.putBoolean("shoppingcart", false);
				bundle.putBoolean("more", false);
				nextFragment = new OrderQueryHomeFragment();
				break;
			case 16:
				bundle.putBoolean("search", false);
				bundle.putBoolean("shoppingcart", false);
				bundle.putBoolean("more", false);
				nextFragment = new OrderQueryListFragment();
				break;
			case 17:
				bundle.putBoolean("search", false);
				bundle.putBoolean("shoppingcart", false);
				bundle.putBoolean("more", false);
				nextFragment = new OrderQueryDetailFragment();
				break;
			case 18:
				bundle.putBoolean("search", false);
				bundle.putBoolean("shoppingcart", false);
				bundle.putBoolean("more", false);
				nextFragment = new PerformanceCheckFragment();
				break;
			case 19:
				bundle.putBoolean("search", false);
				bundle.putBoolean("shoppingcart", false);
				bundle.putBoolean("more", false);
				nextFragment = new FeedbackFragment();
				break;
			case 20:
				bundle.putBoolean("search", false);
				bundle.putBoolean("shoppingcart", false);
				bundle.putBoolean("more", false);
				nextFragment = new FeedbackSuccessFragment();
				break;
			case 21:
				bundle.putBoolean("search", false);
				// 购物车部有
				bundle.putBoolean("shoppingcart", true);
				// more有
				bundle.putBoolean("more", true);
				nextFragment = new PhoneRechargeOrderFragment();
				break;
			case 22:
				bundle.putBoolean("search", false);
				bundle.putBoolean("shoppingcart", false);
				bundle.putBoolean("more", false);
				nextFragment = new PhoneRechargeSuccessFragment();
				break;
			case 23:
				bundle.putBoolean("search", false);
				bundle.putBoolean("shoppingcart", false);
				bundle.putBoolean("more", false);
				nextFragment = new AboutUsFragment();
				break;
			case 24:
				bundle.putBoolean("search", false);
				// 购物车部有
				bundle.putBoolean("shoppingcart", true);
				// more有
				bundle.putBoolean("more", true);
				nextFragment = new MoreFragment();
				break;
			case 25:
				bundle.putBoolean("search", false);
				bundle.putBoolean("shoppingcart", false);
				bundle.putBoolean("more", false);
				nextFragment = new FrequentlyQuestionFragment();
				break;
			case 26:
				// 搜索条
				bundle.putBoolean("search", false);
				bundle.putBoolean("shoppingcart", false);
				bundle.putBoolean("more", false);
				nextFragment = new CatalogFragment();
				break;
			case 27:
				// 搜索条
				bundle.putBoolean("search", false);
				bundle.putBoolean("shoppingcart", false);
				bundle.putBoolean("more", false);
				nextFragment = new CatalogDetailFragment();
				break;
			case 28:
				// 搜索条
				bundle.putBoolean("search", false);
				bundle.putBoolean("shoppingcart", false);
				bundle.putBoolean("more", false);
				nextFragment = new RecommendSoftwareFragment();
				break;
			case 29:
				// 搜索条
				bundle.putBoolean("search", false);
				bundle.putBoolean("shoppingcart", false);
				bundle.putBoolean("more", false);
				nextFragment = new SoftwareListFragment();
				break;
			case 30:
				// 搜索条
				bundle.putBoolean("search", false);
				bundle.putBoolean("shoppingcart", false);
				bundle.putBoolean("more", false);
				nextFragment = new SoftwareDetailFragment();
				break;
			case 31:
				// 搜索条
				bundle.putBoolean("search", false);
				bundle.putBoolean("shoppingcart", false);
				bundle.putBoolean("more", false);
				nextFragment = new GiftFragment();
				break;
            case 32:
				// 搜索条
				bundle.putBoolean("search", false);
				bundle.putBoolean("shoppingcart", false);
				bundle.putBoolean("more", false);
				nextFragment = new WebViewFragment();
				break;
            case 33:
				// 搜索条
				bundle.putBoolean("search", false);
				bundle.putBoolean("shoppingcart", false);
				bundle.putBoolean("more", false);
				nextFragment = new SoftwareScreenshotFragment();
				break;
			}

			// Every non-empty page hides the navigation bar, overriding any value the caller put
			// in; only the empty page keeps it visible.
			bundle.putBoolean("hide_navigation_bar", true);
		}

		// Example: GiftFragment asks for id 32 with its own title. That yields a WebViewFragment
		// whose bundle has back true, that title as name, logo, search, cart and more all false,
		// fragment_id 32 and hide_navigation_bar true.
		nextFragment.setArguments(bundle);

		return nextFragment;
	}
}
