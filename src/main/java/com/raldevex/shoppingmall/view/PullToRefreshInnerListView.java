package com.raldevex.shoppingmall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.widget.ListView;

/**
 * The ListView inside PullToRefreshListView, with the context-menu info made public for it.
 */
public class PullToRefreshInnerListView extends ListView {

	public PullToRefreshInnerListView(PullToRefreshListView owner, Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return super.getContextMenuInfo();
	}

}
