/*
 * Highlights the banner indicator dot that matches the page the pager has just selected and dims
 * every other dot. The scroll and scroll-state callbacks do nothing.
 */
package com.raldevex.shoppingmall.banner;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.ImageView;

import com.raldevex.shoppingmall.R;

/**
 * 广告切换监听器
 */
public class BannerDotsListener implements OnPageChangeListener{
	
	private ImageView[] dots = null;

	public BannerDotsListener(ImageView[] dots){
		this.dots = dots;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * 当前切换到selectIndex页
	 */
	@Override
	public void onPageSelected(int selectIndex) {
		for (int index = 0; index < dots.length; index++) {
			// The selected dot gets the focus drawable on every pass of the loop. selectIndex must
			// be below dots.length because it indexes the array directly.
			dots[selectIndex].setBackgroundResource(R.drawable.banner_dian_focus);
			if (selectIndex != index) {
				dots[index]
						.setBackgroundResource(R.drawable.banner_dian_blur);
			}
		}
	}

}
