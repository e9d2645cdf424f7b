package com.raldevex.shoppingmall.fragment;

/**
 * Settings for one title bar state. Two configs are equal when their fragmentId matches, whatever
 * their other fields hold.
 */
public class TitleBarConfig {

	public String title;

	public int iconResId;

	public String subtitle;

	public boolean showBack;

	public boolean showSearch;

	public boolean hideNavigationBar;

	public boolean showLogo;

	public boolean showCart;

	public boolean showMore;

	public int fragmentId;

	/**
	 * Instances come only from the create factories.
	 */
	private TitleBarConfig() {
	}

	/**
	 * 标题栏配置
	 * 
	 * @param title
	 *            字符串标题
	 * @param iconResId
	 *            图标资源ID
	 * @param subtitle
	 *            副标题
	 * @param showBack
	 *            是否显示后退按钮
	 * @param showSearch
	 *            是否显示搜索框
	 * @param hideNavigationBar
	 *            是否隐藏底部工具栏
	 * @param showLogo
	 *            是否显示应用logo
	 * @param showCart
	 *            是否显示购物车图标
	 * @param showMore
	 *            是否显示更多按钮
	 * @param fragmentId
	 *            Fragment ID
	 * @return TitleBar配置
	 */
	public static TitleBarConfig create(String title, int iconResId,
			String subtitle, boolean showBack, boolean showSearch,
			boolean hideNavigationBar, boolean showLogo, boolean showCart,
			boolean showMore, int fragmentId) {
		TitleBarConfig config = new TitleBarConfig();
		config.title = title;
		config.iconResId = iconResId;
		config.subtitle = subtitle;
		config.showBack = showBack;
		config.showSearch = showSearch;
		config.hideNavigationBar = hideNavigationBar;
		config.showLogo = showLogo;
		config.showCart = showCart;
		config.showMore = showMore;
		config.fragmentId = fragmentId;
		return config;
	}

	/**
	 * 标题栏配置
	 * 
	 * @param title
	 *            字符串标题
	 * @param iconResId
	 *            图标资源ID
	 * @param showBack
	 *            是否显示后退按钮
	 * @param showLogo
	 *            是否显示应用logo
	 * @param showCart
	 *            是否显示购物车图标
	 * @param showMore
	 *            是否显示更多按钮
	 * @param showSearch
	 *            是否显示搜索框
	 * @param fragmentId
	 *            Fragment ID
	 * @return TitleBar配置
	 */
	public static TitleBarConfig create(String title, int iconResId,
			boolean showBack, boolean showLogo, boolean showCart,
			boolean showMore, boolean showSearch, int fragmentId) {
		// This overload always passes a null subtitle.
		return create(title, iconResId, null, showBack, showSearch, false,
				showLogo, showCart, showMore, fragmentId);
	}

	/**
	 * 比较两个标题是否具有相同的fragmentId
	 * 
	 * @param o
	 *            另一个TitleBar配置对象
	 */
	public boolean equals(Object o) {
		// Only fragmentId is compared. Configs with different titles or flags still count as equal
		// if the ids match.
		if (o instanceof TitleBarConfig) {
			if (fragmentId == ((TitleBarConfig) o).fragmentId) {
				return true;
			}
		}
		return false;
	}

}
