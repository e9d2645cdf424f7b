/*
 * Callback that receives the index of the row picked in PostageSpinnerDialog.
 */
package com.raldevex.shoppingmall.view;

public interface PostageSelectListener {

    public void onItemSelected(int position, PostageSpinnerDialog dialog);
}
