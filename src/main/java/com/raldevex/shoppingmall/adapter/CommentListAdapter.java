/*
 * Backs the product detail page's hot-comment list, one inflated row per HotComment. setComments
 * must be called before the list asks for a count, because getCount reads the list directly.
 * setComments does not call notifyDataSetChanged, so a caller refreshing an attached list must do
 * that itself. getView builds a row only when no recycled view is passed, applies ShopUtil-scaled
 * padding and line spacing once, and stores the views in a CommentHolder tag.
 */
package com.raldevex.shoppingmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.vo.HotComment;

import java.util.ArrayList;

/**
 * 商品详情热门评论的适配器
 */
public class CommentListAdapter extends BaseAdapter {

	private ArrayList<HotComment> comments;
	private LayoutInflater inflater;

	public CommentListAdapter(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setComments(ArrayList<HotComment> comments) {
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentHolder holder = null;
		HotComment item = comments.get(position);
		// Padding and line spacing are applied only to freshly inflated rows, and recycled rows
		// keep what they got on first setup.
		if (convertView == null) {
			holder = new CommentHolder();
			convertView = inflater.inflate(
					R.layout.activity_detail_hot_comment, null);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_hot_comment_custom);
			holder.sourceView = (TextView) convertView
					.findViewById(R.id.tv_hot_comment_custom_name);
			holder.serviceView = (TextView) convertView
					.findViewById(R.id.tv_hot_comment_service);

			((LinearLayout) convertView.findViewById(R.id.ll_z_custom_container))
					.setPadding(ShopUtil.scaleWidth(20),
							ShopUtil.scaleHeight(20),
							ShopUtil.scaleWidth(20), ShopUtil.scaleHeight(20));
			holder.sourceView
					.setPadding(0, ShopUtil.scaleHeight(15), 0, 0);

			holder.sourceView.setLineSpacing(ShopUtil.scaleHeight(15), 1);
			holder.contentView.setLineSpacing(ShopUtil.scaleHeight(15), 1);

			holder.serviceView.setPadding(ShopUtil
					.scaleWidth(20), ShopUtil.scaleHeight(20),
					ShopUtil.scaleWidth(20), ShopUtil.scaleHeight(20));
			holder.serviceView.setLineSpacing(ShopUtil.scaleHeight(15), 1);
			convertView.setTag(holder);
		} else {
			holder = (CommentHolder) convertView.getTag();
		}
		// Text is rewritten on every call because a recycled row still shows the comment it held
		// before.
		holder.contentView.setText(item.getCustomQuestion());
		// The source line is the label, the customer name, one space, then the date, all joined as
		// plain strings.
		holder.sourceView.setText("来自：" + item.getCustomName() + " "
				+ item.getDate());
		// The reply line starts with ">>", then the service name, a colon and space, and the reply
		// content.
		holder.serviceView.setText(">>" + item.getServiceName() + ": "
				+ item.getServiceContent());
		return convertView;
	}
}
