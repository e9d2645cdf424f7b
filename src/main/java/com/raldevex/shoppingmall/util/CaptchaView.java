/*
 * Contract for a verification-code view: callers set its characters, click-to-refresh behavior,
 * CheckListener and failure-text flag, and can trigger refresh.
 */
package com.raldevex.shoppingmall.util;

import com.raldevex.shoppingmall.view.CheckListener;

public interface CaptchaView {

	  public void setCheckChars(char[] checkChars);

	  public void setIsClickToRefresh(boolean isClickToRefresh);

	  public void setListener(CheckListener listener);

	  public void refresh();

	  public void setCheckCodeGetFailedTxt(boolean checkCodeGetFailedTxt);
	}
