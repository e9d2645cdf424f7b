/*
 * Builds the shipping address screen. onCreateView loads the stored list into the shared
 * ScreenInfo.addressList, and rebuildAddressList turns it into inflated rows: one per shown entry,
 * plus an add row. Each row has two parts: a summary layout (rl_address) and a hidden edit layout
 * (ll_address_edit). bindRowClicks gives each summary a TabClickListener, and resetAddressRows
 * collapses every row back to its summary. bindAddressItem lays out one row's edit form, fills it
 * and wires its save and delete buttons.
 */
package com.raldevex.shoppingmall.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.global.ScreenInfo;
import com.raldevex.shoppingmall.util.AddressStore;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.vo.CustomAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists saved shipping addresses as collapsible rows, with a trailing add row while under the
 * limit. The list is loaded on create and saved in onDestroy().
 */
public class AddressManageFragment extends BaseTitleFragment {
    /**
     * Same list object as ScreenInfo.addressList once onCreateView has run; it is null before
     * then.
     */
    List<CustomAddress> addressList;
    /**
     * Inflated rows in display order. rebuildAddressList clears and refills it, and
     * resetAddressRows and bindRowClicks walk it.
     */
    List<View> viewList = new ArrayList<View>();
    LinearLayout rowsLayout, containerLayout;
    /**
     * Limit for showing the add row: rebuildAddressList adds one only while size < maxAddresses +
     * 1. With 3, a list of 4 entries gets no add row. Being public static, a change applies to
     * every instance.
     */
    public static int maxAddresses = 3;

    private void bindTouchListener(ViewGroup v) {
        v.setOnTouchListener(new ListTouchListener(this));
    }

    /**
     * Shows rl_address and hides ll_address_edit in every row, so all rows fall back to their
     * summaries. Returns at once when no rows have been built. Every row must contain both ids, or
     * findViewById gives null and setVisibility throws.
     */
    public void resetAddressRows() {
        if (viewList == null || viewList.size() <= 0)
            return;
        for (int i = 0; i < viewList.size(); i++) {
            View view = viewList.get(i);
            RelativeLayout itemLayout = (RelativeLayout) view
                    .findViewById(R.id.rl_address);
            RelativeLayout editLayout = (RelativeLayout) view
                    .findViewById(R.id.ll_address_edit);
            itemLayout.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstance) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        final ViewGroup root = (ViewGroup) inflater.inflate(
                R.layout.fragment_address_manage, container, false);

        //避免穿透
        root.setOnClickListener(null);

        // rowsLayout holds all rows and is added to containerLayout as a single child on each
        // rebuild.
        rowsLayout = new LinearLayout(getActivity());
        rowsLayout.setOrientation(LinearLayout.VERTICAL);

        // Spot for dynamic rows
        containerLayout = (LinearLayout) root
                .findViewById(R.id.ll_container);

        // The current shared list is passed in and the result is stored back.
        // ScreenInfo.addressList then holds whatever loadAddresses returned before the field below
        // aliases it.
        ScreenInfo.addressList = AddressStore.loadAddresses(getActivity(), ScreenInfo.addressList);

        // addressList is the same list object as ScreenInfo.addressList, so changes made through
        // either one are what onDestroy() saves.
        addressList = ScreenInfo.addressList;
        // Must run after addressList is set, because the rows and later bindAddressItem calls read
        // it.
        rebuildAddressList(viewList, containerLayout, rowsLayout,
                addressList, getActivity());
        applyContainerPadding(root);
        bindTouchListener(root);
        return root;
    }

    /**
     * Sets up one row's edit form. The save and delete listeners receive the size read here, so
     * they keep that count until the row is bound again. When index equals size the row is the add
     * row and its fields stay empty. Otherwise the fields are filled from addressList.get(index),
     * so index must be below size.
     */
    public void bindAddressItem(int index, View view) {
        layoutEditFields(view);
        int size = addressList.size();
        final EditText et_phone = (EditText) view
                .findViewById(R.id.et_custom_phone);
        final EditText et_address = (EditText) view
                .findViewById(R.id.et_custom_address);
        final EditText et_name = (EditText) view
                .findViewById(R.id.et_custom_name);
        TextView tv_address = (TextView) view
                .findViewById(R.id.tv_address_message_02);

        Button btn_save = (Button) view.findViewById(R.id.btn_save_address);

        btn_save.setOnClickListener(new AddressSaveClickListener(this, et_phone, et_name, et_address,
                view, size));
        Button btn_delete = (Button) view.findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(new RemoveItemClickListener(this, view, size));
        // Label examples: an empty list at index 0 gives 收货信息1, and the add row of a 3-entry list
        // at index 3 gives 收货信息3.
        if (index == size) {
            if (size == 0) {
                tv_address.setText("收货信息" + 1);
            } else
                tv_address.setText("收货信息" + index);
        } else {
            et_phone.setText(addressList.get(index).getPhoneNum());
            et_name.setText(addressList.get(index).getCustomName());
            et_address.setText(addressList.get(index).getAddress());
            // Appends rather than sets, so the index follows whatever text the layout already
            // gives tv_address_message_02.
            tv_address.append(index + "");
        }
    }

    public void applyContainerPadding(View rootView) {
        LinearLayout manageContainer = (LinearLayout) rootView
                .findViewById(R.id.ll_address_manage_container);
        manageContainer.setPadding(ShopUtil.scaleWidth(25),
                ShopUtil.scaleHeight(28), ShopUtil.scaleWidth(25), 0);
    }

    /**
     * Gives each row's summary area a TabClickListener that holds the row and both of its layouts.
     * rebuildAddressList calls this last, because freshly inflated rows have no click listener.
     */
    public void bindRowClicks(List<View> viewList) {
        for (int i = 0; i < viewList.size(); i++) {
            final View view = viewList.get(i);
            final RelativeLayout itemLayout = (RelativeLayout) view
                    .findViewById(R.id.rl_address);
            final RelativeLayout editLayout = (RelativeLayout) view
                    .findViewById(R.id.ll_address_edit);
            itemLayout.setOnClickListener(new TabClickListener(this, view, editLayout, itemLayout));
        }
    }

    /**
     * Rebuilds every row from customAddresses. Everything is removed first, so repeated calls do
     * not duplicate rows. The viewList passed in is emptied and refilled in display order.
     */
    public void rebuildAddressList(List<View> viewList,
                                   LinearLayout containerLayout, LinearLayout rowsLayout,
                                   List<CustomAddress> customAddresses, Context ctx) {
        Log.e("viewList.Size", viewList.size() + " ");
        Log.e("list.Size", customAddresses.size() + " ");
        // Removing all views from containerLayout also detaches rowsLayout, which must have no
        // parent before it is added again at the end.
        containerLayout.removeAllViews();
        viewList.clear();
        rowsLayout.removeAllViews();
        Log.e("viewList.Size", viewList.size() + " ");
        int count = customAddresses.size();
        // An empty list gets a lone add row tagged 0. The loop below then does not run, since 1 <
        // 0 + 1 is false.
        if (count == 0) {
            View rowView = getActivity().getLayoutInflater().inflate(
                    R.layout.fragment_address_manage_item, null);
            TextView tv_address_message = (TextView) rowView
                    .findViewById(R.id.tv_address_message);
            TextView tv_phone_num_and_name = (TextView) rowView
                    .findViewById(R.id.tv_phone_num_and_name);
            TextView tv_address_address = (TextView) rowView
                    .findViewById(R.id.tv_address_address);
            tv_address_message.setVisibility(View.GONE);
            tv_address_address.setVisibility(View.GONE);
            tv_phone_num_and_name.setText("增加收货地址");
            tv_phone_num_and_name.setPadding(ShopUtil.scaleWidth(18),
                    ShopUtil.scaleHeight(42), 0, ShopUtil.scaleHeight(42));
            rowView.setTag(0);
            rowsLayout.addView(rowView);
            viewList.add(rowView);

            RelativeLayout itemLayout = (RelativeLayout) rowView
                    .findViewById(R.id.rl_address);
            RelativeLayout editLayout = (RelativeLayout) rowView
                    .findViewById(R.id.ll_address_edit);
            itemLayout.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
        }
        // Address rows come from indices 1 to count − 1, so the entry at index 0 gets no row. The
        // pass with i == count builds the add row. Example: count 3 gives address rows tagged 1
        // and 2 and an add row tagged 3.
        for (int i = 1; i < count + 1; i++) {
            View rowView;
            if (i < count) {
                final CustomAddress address = customAddresses.get(i);
                rowView = getActivity().getLayoutInflater().inflate(
                        R.layout.fragment_address_manage_item, null);

                TextView tv_address_message = (TextView) rowView
                        .findViewById(R.id.tv_address_message);
                TextView tv_phone_num_and_name = (TextView) rowView
                        .findViewById(R.id.tv_phone_num_and_name);
                TextView tv_address_address = (TextView) rowView
                        .findViewById(R.id.tv_address_address);
                tv_address_message.setPadding(ShopUtil.scaleWidth(18),
                        ShopUtil.scaleHeight(16), 0, 0);
                tv_phone_num_and_name.setPadding(ShopUtil.scaleWidth(18),
                        ShopUtil.scaleHeight(16), 0, 0);
                tv_address_address.setPadding(ShopUtil.scaleWidth(18),
                        ShopUtil.scaleHeight(16), ShopUtil.scaleWidth(60),
                        ShopUtil.scaleHeight(16));
                ImageView iv_z_address_more = (ImageView) rowView
                        .findViewById(R.id.iv_z_address_more);
                iv_z_address_more.setPadding(0, 0, ShopUtil.scaleWidth(22), 0);

                tv_address_message.setText("收货信息" + i);
                tv_phone_num_and_name.setText(address.getPhoneNum() + ","
                        + address.getCustomName());
                tv_address_address.setText(address.getAddress());
                // The tag equals the list index this row shows.
                rowView.setTag(i);
            } else {
                // Equivalent to size ≤ maxAddresses. With the limit at 3, a 3-entry list gets an
                // add row; a 4-entry list does not, so rowView stays null and nothing is added.
                if (customAddresses.size() < maxAddresses + 1) {
                    rowView = getActivity().getLayoutInflater().inflate(
                            R.layout.fragment_address_manage_item, null);

                    TextView tv_address_message = (TextView) rowView
                            .findViewById(R.id.tv_address_message);
                    TextView tv_phone_num_and_name = (TextView) rowView
                            .findViewById(R.id.tv_phone_num_and_name);
                    TextView tv_address_address = (TextView) rowView
                            .findViewById(R.id.tv_address_address);
                    tv_address_message.setVisibility(View.GONE);
                    tv_address_address.setVisibility(View.GONE);
                    tv_phone_num_and_name.setText("增加收货地址");
                    tv_phone_num_and_name.setPadding(ShopUtil.scaleWidth(18),
                            ShopUtil.scaleHeight(42), ShopUtil.scaleWidth(60),
                            ShopUtil.scaleHeight(42));

                    rowView.setTag(i);
                } else
                    rowView = null;
            }
            // New rows start collapsed, the same state resetAddressRows restores.
            if (rowView != null) {
                rowsLayout.addView(rowView);
                viewList.add(rowView);
                RelativeLayout itemLayout = (RelativeLayout) rowView
                        .findViewById(R.id.rl_address);
                RelativeLayout editLayout = (RelativeLayout) rowView
                        .findViewById(R.id.ll_address_edit);
                itemLayout.setVisibility(View.VISIBLE);
                editLayout.setVisibility(View.GONE);
            }

        }
        containerLayout.addView(rowsLayout);
        bindRowClicks(viewList);
    }

    /**
     * Scales the edit form's paddings, field sizes and button margins. The LayoutParams objects
     * are changed in place rather than set again. Every id looked up must exist in the row, and
     * the fields and buttons must sit in a RelativeLayout for the casts to succeed.
     */
    public void layoutEditFields(View view) {
        RelativeLayout ll_address_edit = (RelativeLayout) view
                .findViewById(R.id.ll_address_edit);
        ll_address_edit.setPadding(ShopUtil.scaleWidth(18),
                ShopUtil.scaleHeight(20), 0, ShopUtil.scaleHeight(20));
        TextView tv_2_phone_num = (TextView) view
                .findViewById(R.id.tv_2_phone_num);
        tv_2_phone_num.setPadding(0, ShopUtil.scaleHeight(20), 0,
                ShopUtil.scaleHeight(20));
        EditText et_custom_phone = (EditText) view
                .findViewById(R.id.et_custom_phone);
        RelativeLayout.LayoutParams phoneParams = (RelativeLayout.LayoutParams) et_custom_phone
                .getLayoutParams();
        phoneParams.width = ShopUtil.scaleWidth(297);
        phoneParams.height = ShopUtil.scaleProportional(297, 69);
        et_custom_phone.setPadding(ShopUtil.scaleWidth(18), 0, 0, 0);
        TextView tv_2_name = (TextView) view.findViewById(R.id.tv_2_name);
        tv_2_name.setPadding(0, ShopUtil.scaleHeight(20), 0,
                ShopUtil.scaleHeight(20));
        EditText et_custom_name = (EditText) view
                .findViewById(R.id.et_custom_name);
        RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) et_custom_name
                .getLayoutParams();
        nameParams.width = ShopUtil.scaleWidth(297);
        nameParams.height = ShopUtil.scaleProportional(297, 69);
        et_custom_name.setPadding(ShopUtil.scaleWidth(18), 0, 0, 0);
        TextView tv_2_address = (TextView) view
                .findViewById(R.id.tv_2_address);
        tv_2_address.setPadding(0, ShopUtil.scaleHeight(20), 0,
                ShopUtil.scaleHeight(20));
        EditText et_custom_address = (EditText) view
                .findViewById(R.id.et_custom_address);
        RelativeLayout.LayoutParams addressParams = (RelativeLayout.LayoutParams) et_custom_address
                .getLayoutParams();
        addressParams.width = ShopUtil.scaleWidth(620);
        addressParams.height = ShopUtil.scaleProportional(620, 69);
        et_custom_address.setPadding(ShopUtil.scaleWidth(18), 0, 0, 0);
        Button btn_save_address = (Button) view
                .findViewById(R.id.btn_save_address);
        RelativeLayout.LayoutParams saveParams = (RelativeLayout.LayoutParams) btn_save_address
                .getLayoutParams();
        saveParams.topMargin = ShopUtil.scaleHeight(52);
        saveParams.rightMargin = ShopUtil.scaleWidth(48);
        Button btn_delete = (Button) view.findViewById(R.id.btn_delete);
        RelativeLayout.LayoutParams deleteParams = (RelativeLayout.LayoutParams) btn_delete
                .getLayoutParams();
        deleteParams.topMargin = ShopUtil.scaleHeight(52);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getActivity() is still non-null here, since a fragment is detached only after onDestroy.
        // The list saved is the shared object, so edits made through either reference are written.
        AddressStore.saveAddresses(getActivity(), addressList);

    }
}
