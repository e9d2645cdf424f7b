package com.raldevex.shoppingmall;

/**
 * Each int array lists the attribute ids for one custom view. Each named int is an index into that
 * array, used to read values from the styled attributes.
 */
public final class ResourceStyleable {
    /** Attributes that can be used with a CheckableImageView.
     */
    public static final int[] CheckableImageView = {
				0x7f010004, 0x7f010005
		};
    /**
     * Index constants must stay in step with array order. For example, checkedimg = 1 reads the
     * second id.
     */
    public static final int CheckableImageView_checkedimg = 1;
    public static final int CheckableImageView_normalimg = 0;
    /** Attributes that can be used with a ColorSelectView.
     */
    public static final int[] ColorSelectView = {
				0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
				0x7f01000a, 0x7f01000b, 0x7f01000c
		};
    /**
     * Seven attributes with indexes 0–6. The constants are listed by name, not in array order.
     */
    public static final int ColorSelectView_columnnum = 0;
    public static final int ColorSelectView_itemcheckedbg = 5;
    public static final int ColorSelectView_itemheight = 2;
    public static final int ColorSelectView_itemnormalbg = 4;
    public static final int ColorSelectView_itemtextcolor = 6;
    public static final int ColorSelectView_itemtextsize = 3;
    public static final int ColorSelectView_itemwidth = 1;
    /** Attributes that can be used with a GalleryFlow.
     */
    public static final int[] GalleryFlow = {
				0x0101014c
		};
    /**
     * A one-element array, so 0 is its only valid index.
     */
    public static final int GalleryFlow_android_galleryItemBackground = 0;
    /** Attributes that can be used with a MoreTxtImg.
     */
    public static final int[] MoreTxtImg = {
				0x7f010014, 0x7f010015
		};
    public static final int MoreTxtImg_img_url = 0;
    public static final int MoreTxtImg_text = 1;
    /** Attributes that can be used with a NavItemView.
     */
    public static final int[] NavItemView = {
				0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010,
				0x7f010011, 0x7f010012, 0x7f010013
		};
    public static final int NavItemView_bg_normal = 4;
    public static final int NavItemView_bg_pressed = 5;
    public static final int NavItemView_imgnormal = 0;
    public static final int NavItemView_imgpressed = 1;
    public static final int NavItemView_txtcolornormal = 2;
    public static final int NavItemView_txtcolorpressed = 3;
    public static final int NavItemView_txtcontent = 6;
    /** Attributes that can be used with a PullToRefresh.
     */
    public static final int[] PullToRefresh = {
				0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
		};
    /**
     * Four attributes with indexes 0–3. Reordering the array means renumbering these.
     */
    public static final int PullToRefresh_adapterViewBackground = 0;
    public static final int PullToRefresh_headerBackground = 1;
    public static final int PullToRefresh_headerTextColor = 2;
    public static final int PullToRefresh_mode = 3;
}
