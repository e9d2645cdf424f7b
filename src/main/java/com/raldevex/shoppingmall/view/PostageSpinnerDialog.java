/*
 * Shows a postage option list that cannot be cancelled, built in code with one tappable row per
 * string. The preselected row carries a check image and every other row an uncheck image. onCreate
 * inflates the layout, finds the container, fills it through buildItems and then sets its width.
 * Each row's view id is its array index, which PostageItemClickListener passes to the
 * PostageSelectListener; nothing here dismisses the dialog.
 */
package com.raldevex.shoppingmall.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.ShopUtil;

public class PostageSpinnerDialog extends Dialog {

    /**
     * Read by PostageItemClickListener at click time; when it is null, taps are ignored.
     */
    PostageSelectListener listener;

    public PostageSpinnerDialog(Context context, int theme, PostageSelectListener listener, String[] items, int selectedIndex) {
        super(context, theme);
        this.listener = listener;
        setCancelable(false);
        this.items = items;
        // selectedIndex is not range checked, so a value outside 0 to items.length - 1 leaves
        // every row unchecked.
        this.selectedIndex = selectedIndex;
    }
    private ViewGroup container;
    private String[] items;
    private int selectedIndex;

    private View.OnClickListener itemClickListener = new PostageItemClickListener(this);

    private void buildItems() {

        // An empty array adds nothing and leaves the container empty.
        for (int i = 0; i < items.length; i++) {

            RelativeLayout itemLayout = new RelativeLayout(getContext());
            itemLayout.setPadding(ShopUtil.scaleWidth(10), ShopUtil.scaleWidth(10),
                    ShopUtil.scaleWidth(10), ShopUtil.scaleWidth(10));
            // The id doubles as the position reported on click, so rows must keep ids 0 to n-1;
            // for example, the third row gets id 2.
            itemLayout.setId(i);
            itemLayout.setOnClickListener(itemClickListener);

            itemLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // Rows and separators go straight into the container, alternating.
            container.addView(itemLayout);

            TextView nameText = new TextView(getContext());
            nameText.setTextColor(Color.parseColor("#434343"));
            nameText.setPadding(ShopUtil.scaleWidth(20),
                    ShopUtil.scaleWidth(20), ShopUtil.scaleWidth(74),
                    ShopUtil.scaleWidth(20));
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getContext().getResources().getDimension(R.dimen.textsize_32));
            nameText.setIncludeFontPadding(false);

            nameText.setText(items[i]);
            itemLayout.addView(nameText);
            
            // Both branches build the same right-aligned, vertically centred image and differ only
            // in the drawable.
            if(selectedIndex == i){

                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setImageResource(R.drawable.choose_checked);
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
                imageView.setPadding(0, 0, ShopUtil.scaleWidth(20), 0);
                imageView.setLayoutParams(imageParams);

                itemLayout.addView(imageView);
            }else{
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setImageResource(R.drawable.choose_uncheck);
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
                imageView.setPadding(0, 0, ShopUtil.scaleWidth(20), 0);
                imageView.setLayoutParams(imageParams);

                itemLayout.addView(imageView);
            }

            // A 1-pixel divider goes only between rows, so n items give n - 1 lines; three options
            // give two dividers.
            if (i < items.length - 1) {
                View line = new View(getContext());

                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                line.setBackgroundColor(Color.parseColor("#d2d2d2"));
                line.setLayoutParams(lineParams);
                container.addView(line);
            }
        }
    }

    /**
     * Sets the container width from the 554 design number through ShopUtil. It needs the container
     * found in onCreate, so it must run after that lookup.
     */
    private void adjustWidth() {
        container.getLayoutParams().width = ShopUtil.scaleWidth(554);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_spinner_postage);
        // buildItems and adjustWidth both use container, so this lookup must come first.
        container = (ViewGroup) findViewById(R.id.spinner_dialog_post_root);
        buildItems();
        adjustWidth();
    }
}
