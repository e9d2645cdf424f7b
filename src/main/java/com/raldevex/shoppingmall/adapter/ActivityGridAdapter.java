/*
 * Feeds a list of MallStatus items into a MyGridView as activity_item rows, and sizes every row
 * and the grid itself with ShopUtil scaling. setItems stores the list and at once sets the grid's
 * height to the sum of the row heights. getView later gives each row a height from the same
 * formula, so the two must be changed together. A row whose subtitle is non-empty is taller: it
 * uses scaleHeight(44) instead of 34 and adds the textsize_26 dimension. setItems must run before
 * the grid asks for rows, because getCount reads items without a null check.
 */
package com.raldevex.shoppingmall.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.ImageLoader;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.view.MyGridView;
import com.raldevex.shoppingmall.vo.MallStatus;

import java.util.List;

public class ActivityGridAdapter extends BaseAdapter {
    /**
     * Stays null until setItems runs. getCount, getItem, getView and updateGridHeight all read it.
     */
    private List<MallStatus> items;

    private ImageLoader imageLoader = null;

    private LayoutInflater inflater;
    private Context context = null;
    /**
     * Only this grid's layout-params height is written, in updateGridHeight.
     */
    private MyGridView gridView;

    public ActivityGridAdapter(MyGridView gridView, Context context) {
        super();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(context);
        this.context = context;
        this.gridView = gridView;
    }

    /**
     * 设置网格总高度
     */
    private void updateGridHeight() {
        // The grid height is summed row by row. For one row with a subtitle and one without, in
        // design units before scaling: (44 + 280-proportional image box + text30 + text26 + 12) +
        // (34 + image box + text30 + 12).
        int gvTotalHeight = 0;
        for (int i = 0; i < items.size(); i++) {
            // A null or empty subtitle means no subtitle line. getView uses the same test.
            if(items.get(i).getSubtitle() == null || items.get(i).getSubtitle().equals("")) {
                // scaleProportional(692, 280) is the same image-box height that getView gives
                // image_rl.
                gvTotalHeight += ShopUtil.scaleHeight(34)
                                + ShopUtil.scaleProportional(692, 280) + context.getResources().getDimensionPixelSize(R.dimen.textsize_30);
            } else {
                gvTotalHeight += ShopUtil.scaleHeight(44)
                        + ShopUtil.scaleProportional(692, 280) + context.getResources().getDimensionPixelSize(R.dimen.textsize_30)
                        + context.getResources().getDimensionPixelSize(R.dimen.textsize_26);
            }
            // This test holds for every i in the loop, so every row adds the 12-unit gap, the last
            // row included.
            if(i < items.size()) {
                gvTotalHeight += ShopUtil.scaleHeight(12);
            }
        }
        // The existing params object is changed in place, so the grid must already have layout
        // params.
        gridView.getLayoutParams().height = gvTotalHeight;
    }

    /**
     * This only replaces the list and resizes the grid. It does not call notifyDataSetChanged.
     */
    public void setItems(final List<MallStatus> items) {
        this.items = items;
        updateGridHeight();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActivityItemHolder holder;
        // New rows are inflated and their views are cached in a holder stored as the tag. Recycled
        // rows reuse that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_item, null);
            holder = new ActivityItemHolder(this);
            holder.activityImage = (ImageView) convertView.findViewById(R.id.activityImage);
            holder.describeTitle = (TextView) convertView.findViewById(R.id.activityDescribe1);
            holder.describeSub = (TextView) convertView.findViewById(R.id.activityDescribe2);
            convertView.setTag(holder);
        } else {
            holder = (ActivityItemHolder) convertView.getTag();
        }
        String productName = items.get(position).getSubtitle();
        // The subtitle is tested exactly as in updateGridHeight, so a row's height and its share
        // of the grid height agree.
        boolean hasProductName = (productName == null || productName.equals("")) ? false : true;
        if (hasProductName) {
            // Recycled rows keep their old visibility and margins, so both branches reset them.
            holder.describeSub.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams describelp = (RelativeLayout.LayoutParams) holder.describeSub
                    .getLayoutParams();
            describelp.topMargin = ShopUtil.scaleHeight(10);
            // Each row height repeats updateGridHeight's formula for that row, without the 12-unit
            // gap.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, ShopUtil.scaleHeight(44)
                            + ShopUtil.scaleProportional(692, 280) + context.getResources().getDimensionPixelSize(R.dimen.textsize_30)
                            + context.getResources().getDimensionPixelSize(R.dimen.textsize_26));
            convertView.setLayoutParams(params);
        } else {
            holder.describeSub.setHeight(8);
            RelativeLayout.LayoutParams describelp = (RelativeLayout.LayoutParams) holder.describeSub
                    .getLayoutParams();
            describelp.topMargin = 0;
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, ShopUtil.scaleHeight(34)
                    + ShopUtil.scaleProportional(692, 280) + context.getResources().getDimensionPixelSize(R.dimen.textsize_30));
            convertView.setLayoutParams(params);
        }

        // The image is 672 by 260 design units. Adding 10-unit margins on every side gives 692 by
        // 280, the size of the image_rl box set below.
        imageLoader.display(items.get(position).getActivityImageUrl(), holder.activityImage,
                ShopUtil.scaleWidth(672), ShopUtil.scaleProportional(672, 260), 0);

        holder.describeTitle.setText(items.get(position).getTitle());
        // The textsize_30 pixel value is used as both the title's text size and its view height.
        // That value also appears in the height formulas above.
        holder.describeTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.textsize_30));
        holder.describeTitle.setHeight(context.getResources().getDimensionPixelSize(R.dimen.textsize_30));

        // The subtitle height and text size come from textsize_26, the same value added for
        // subtitled rows.
        holder.describeSub.setText(items.get(position).getSubtitle());
        holder.describeSub.setHeight(context.getResources().getDimensionPixelSize(R.dimen.textsize_26));
        holder.describeSub.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.textsize_26));
        RelativeLayout.LayoutParams describe2Params = (RelativeLayout.LayoutParams)holder.describeSub.getLayoutParams();
        describe2Params.leftMargin = ShopUtil.scaleWidth(14);

        // Container, image, description block and title decoration are re-measured on each bind,
        // for new and recycled rows alike.
        View image_rl = convertView.findViewById(R.id.image_rl);
        RelativeLayout.LayoutParams lpImage_rl = (RelativeLayout.LayoutParams) image_rl
                .getLayoutParams();
        lpImage_rl.width = ShopUtil.scaleWidth(692);
        lpImage_rl.height = ShopUtil.scaleProportional(692, 280);
        lpImage_rl.leftMargin = ShopUtil.scaleWidth(14);
        lpImage_rl.rightMargin = ShopUtil.scaleWidth(14);
        lpImage_rl.topMargin = ShopUtil.scaleHeight(14);

        RelativeLayout.LayoutParams imageLp = (RelativeLayout.LayoutParams) holder.activityImage.getLayoutParams();
        imageLp.width = ShopUtil.scaleWidth(672);
        imageLp.height = ShopUtil.scaleProportional(672, 260);
        int scaleHeight = ShopUtil.scaleHeight(10);
        imageLp.leftMargin = scaleHeight;
        imageLp.rightMargin = scaleHeight;
        imageLp.topMargin = scaleHeight;
        imageLp.bottomMargin = scaleHeight;

        View describeRl = convertView.findViewById(R.id.activityDescribe_rl);
        RelativeLayout.LayoutParams describeLp = (RelativeLayout.LayoutParams) describeRl
                .getLayoutParams();
        describeLp.leftMargin = ShopUtil.scaleWidth(14);
        describeLp.topMargin = ShopUtil.scaleHeight(10);

        View desLineDouble = convertView.findViewById(R.id.activityDescribe1img);
        RelativeLayout.LayoutParams desLineDouble_lp = (RelativeLayout.LayoutParams) desLineDouble
                .getLayoutParams();
        desLineDouble_lp.leftMargin = ShopUtil.scaleWidth(13);
        return convertView;
    }
}
