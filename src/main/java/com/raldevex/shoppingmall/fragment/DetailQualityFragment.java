/*
 * Builds the quality-assurance section of a product detail page from one of four layouts, chosen
 * by the integer "quality" argument. onCreate reads that argument before onCreateView inflates,
 * and the matching style method then sets paddings, line spacing, sizes and margins by passing
 * design values through ShopUtil's scaling helpers. Each style method looks up views by ids named
 * for its own layout and casts them to the types it expects, so a layout and its method are
 * changed together. The root view takes taps so they do not reach whatever lies behind the
 * fragment.
 */
package com.raldevex.shoppingmall.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.ShopUtil;

/**
 * 详情页面 介绍 (品质保障)
 */
public class DetailQualityFragment extends BaseTitleFragment{
    /**
     * Selects which of the four layouts is shown and is set in onCreate from the "quality" value. Any
     * value other than 1 to 4, including the int default 0, shows layout 1 without its extra
     * styling.
     */
    int quality;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView;
        switch (quality) {
            case 1:
                rootView = (ViewGroup) inflater.inflate(R.layout.activity_detail_quality_1, container, false);
                applyQuality1Style(rootView);
                break;
            case 2:
                rootView = (ViewGroup) inflater.inflate(R.layout.activity_detail_quality_2, container, false);
                applyQuality2Style(rootView);
                break;
            case 3:
                rootView = (ViewGroup) inflater.inflate(R.layout.activity_detail_quality_3, container, false);
                applyQuality3Style(rootView);
                break;
            case 4:
                rootView = (ViewGroup) inflater.inflate(R.layout.activity_detail_quality_4, container, false);
                applyQuality4Style(rootView);
                break;
            default:
                rootView = (ViewGroup) inflater.inflate(R.layout.activity_detail_quality_1, container, false);
                break;
        }
        // In Android, setting even a null click listener marks the view clickable, so taps land on
        // this root and are not passed to views beneath it.
        rootView.setOnClickListener(null);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here or this throws; a missing "quality" key reads as 0
        // and so falls to the default layout.
        quality = getArguments().getInt("quality");
    }

    /**
     * Title, body, image container and three images each get scaled padding, and the images also
     * get explicit sizes. The LayoutParams objects are changed in place on the freshly inflated
     * view before its first layout, so no setLayoutParams call follows.
     */
    private void applyQuality1Style(final ViewGroup detailQualityView) {
        TextView qualityTitle = (TextView) detailQualityView.findViewById(R.id.tv_z_quality_1_title);
        qualityTitle.setPadding(0, ShopUtil.scaleHeight(27), 0, ShopUtil.scaleHeight(27));
        TextView qualityContent = (TextView) detailQualityView.findViewById(R.id.tv_z_quality_1_content);
        qualityContent.setPadding(ShopUtil.scaleWidth(20), 0, ShopUtil.scaleWidth(20), ShopUtil.scaleHeight(27));
        qualityContent.setLineSpacing(ShopUtil.scaleHeight(15), 1);
        LinearLayout qualityImageLayout = (LinearLayout) detailQualityView.findViewById(R.id.ll_z_quality_1_image_container);
        qualityImageLayout.setPadding(ShopUtil.scaleWidth(35), ShopUtil.scaleHeight(27), ShopUtil.scaleWidth(35), ShopUtil.scaleHeight(27));
        ImageView qualityImage1 = (ImageView) detailQualityView.findViewById(R.id.iv_z_quality_01);
        qualityImage1.setPadding(ShopUtil.scaleWidth(10), ShopUtil.scaleHeight(10), ShopUtil.scaleWidth(10), ShopUtil.scaleHeight(10));
        LinearLayout.LayoutParams qualityImage1Param = (LinearLayout.LayoutParams) qualityImage1.getLayoutParams();
        // All three images use the same width of 630 and the same scaleProportional(630, 490)
        // height, so they render at one size; only images 2 and 3 get a top margin, which spaces
        // each from the image above.
        qualityImage1Param.width = ShopUtil.scaleWidth(630);
        qualityImage1Param.height = ShopUtil.scaleProportional(630, 490);
        ImageView qualityImage2 = (ImageView) detailQualityView.findViewById(R.id.iv_z_quality_02);
        qualityImage2.setPadding(ShopUtil.scaleWidth(10), ShopUtil.scaleHeight(10), ShopUtil.scaleWidth(10), ShopUtil.scaleHeight(10));
        LinearLayout.LayoutParams qualityImage2Param = (LinearLayout.LayoutParams) qualityImage2.getLayoutParams();
        qualityImage2Param.width = ShopUtil.scaleWidth(630);
        qualityImage2Param.height = ShopUtil.scaleProportional(630, 490);
        qualityImage2Param.topMargin = ShopUtil.scaleHeight(27);
        ImageView qualityImage3 = (ImageView) detailQualityView.findViewById(R.id.iv_z_quality_03);
        qualityImage3.setPadding(ShopUtil.scaleWidth(10), ShopUtil.scaleHeight(10), ShopUtil.scaleWidth(10), ShopUtil.scaleHeight(10));
        LinearLayout.LayoutParams qualityImage3Param = (LinearLayout.LayoutParams) qualityImage3.getLayoutParams();
        qualityImage3Param.width = ShopUtil.scaleWidth(630);
        qualityImage3Param.height = ShopUtil.scaleProportional(630, 490);
        qualityImage3Param.topMargin = ShopUtil.scaleHeight(27);
    }

    /**
     * Sets scaled padding on the title, the body and the container, and the same 15-unit scaled
     * line spacing on both text blocks; it changes no sizes or margins.
     */
    private void applyQuality2Style(ViewGroup detailQualityView) {
        TextView qualityTitle = (TextView) detailQualityView.findViewById(R.id.tv_z_quality_2_title);
        qualityTitle.setPadding(0, ShopUtil.scaleHeight(27), 0, ShopUtil.scaleHeight(27));
        TextView qualityContent = (TextView) detailQualityView.findViewById(R.id.tv_z_quality_2_content);
        qualityContent.setLineSpacing(ShopUtil.scaleHeight(15), 1);
        qualityContent.setPadding(ShopUtil.scaleWidth(20), 0, ShopUtil.scaleWidth(20), 0);
        LinearLayout qualityLayout = (LinearLayout) detailQualityView.findViewById(R.id.ll_z_quality_2_container);
        qualityLayout.setPadding(ShopUtil.scaleWidth(20), ShopUtil.scaleHeight(40), ShopUtil.scaleWidth(20), ShopUtil.scaleHeight(40));
        TextView qualityContent1 = (TextView) detailQualityView.findViewById(R.id.tv_z_quality_2_zhuyi);
        qualityContent1.setLineSpacing(ShopUtil.scaleHeight(15), 1);
    }

    /**
     * Besides spacing, this fills the first content block in code from three string resources
     * instead of leaving the layout's text.
     */
    private void applyQuality3Style(final ViewGroup detailQualityView) {
        LinearLayout qualityAllLayout = (LinearLayout) detailQualityView.findViewById(R.id.ll_z_quality_3_all);
        qualityAllLayout.setPadding(0, 0, 0, ShopUtil.scaleHeight(20));
        TextView qualityTitle = (TextView) detailQualityView.findViewById(R.id.tv_z_quality_3_title);
        qualityTitle.setPadding(0, ShopUtil.scaleHeight(27), 0, ShopUtil.scaleHeight(27));
        LinearLayout qualityContentLayout = (LinearLayout) detailQualityView.findViewById(R.id.ll_z_quality_3_content_container);
        qualityContentLayout.setPadding(ShopUtil.scaleWidth(20), ShopUtil.scaleHeight(20), 0, ShopUtil.scaleHeight(20));
        TextView qualityContentPart1 = (TextView) detailQualityView.findViewById(R.id.tv_z_quality_3_content_1);
        qualityContentPart1.setLineSpacing(ShopUtil.scaleHeight(15), 1);
        // The sentence is built in order: setText puts part one, append adds part two wrapped by
        // ShopUtil.colorText with colour #2c77cb, and a last append adds part three, so reordering
        // these calls reorders the sentence.
        qualityContentPart1.setText(getString(R.string.quality_03_01_01));
        qualityContentPart1.append(ShopUtil.colorText(getString(R.string.quality_03_01_02), Color.parseColor("#2c77cb")));
        // LinkMovementMethod makes any clickable spans in this TextView respond to taps; without
        // it such spans are drawn but do nothing.
        qualityContentPart1.setMovementMethod(LinkMovementMethod.getInstance());
        qualityContentPart1.append(getString(R.string.quality_03_01_03));
        TextView qualityContentPart2 = (TextView) detailQualityView.findViewById(R.id.tv_z_quality_3_content_2);
        qualityContentPart2.setLineSpacing(ShopUtil.scaleHeight(15), 1);
        // Part two alone gets 30 units above and 15 below, which separates it from the blocks
        // around it; parts one and three keep their layout padding.
        qualityContentPart2.setPadding(0, ShopUtil.scaleHeight(30), 0, ShopUtil.scaleHeight(15));
        TextView qualityContentPart3 = (TextView) detailQualityView.findViewById(R.id.tv_z_quality_3_content_3);
        qualityContentPart3.setLineSpacing(ShopUtil.scaleHeight(15), 1);
    }

    /**
     * Pads the outer layout on the sides only, sets line spacing on both text blocks, and gives
     * the single image a scaled size of 320 by 96 design units plus 10 units of padding on every
     * side.
     */
    private void applyQuality4Style(ViewGroup detailQualityView) {
        // Despite its tv_ prefix, this id must refer to a LinearLayout or a subclass, or the cast
        // throws ClassCastException.
        LinearLayout qualityAllLayout = (LinearLayout) detailQualityView.findViewById(R.id.tv_z_quality_all);
        qualityAllLayout.setPadding(ShopUtil.scaleWidth(20), 0, ShopUtil.scaleWidth(20), 0);
        TextView qualityContent = (TextView) detailQualityView.findViewById(R.id.tv_z_quality_4_content_1);
        qualityContent.setLineSpacing(ShopUtil.scaleHeight(15), 1);
        TextView qualityContent1 = (TextView) detailQualityView.findViewById(R.id.tv_z_quality_4_content_2);
        qualityContent1.setLineSpacing(ShopUtil.scaleHeight(15), 1);
        qualityContent1.setPadding(0, ShopUtil.scaleHeight(30), 0, ShopUtil.scaleHeight(20));
        LinearLayout qualityAllImageLayout = (LinearLayout) detailQualityView.findViewById(R.id.ll_z_quality_4_image_container);
        qualityAllImageLayout.setPadding(0, ShopUtil.scaleHeight(20), 0, ShopUtil.scaleHeight(20));
        ImageView imageView = (ImageView) detailQualityView.findViewById(R.id.iv_z_quality_4);
        LinearLayout.LayoutParams qualityImageParam = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // Width and height are scaled by separate calls here, not by scaleProportional as in
        // layout 1.
        qualityImageParam.width = ShopUtil.scaleWidth(320);
        qualityImageParam.height = ShopUtil.scaleHeight(96);
        imageView.setPadding(ShopUtil.scaleWidth(10), ShopUtil.scaleHeight(10), ShopUtil.scaleWidth(10), ShopUtil.scaleHeight(10));
    }


}
