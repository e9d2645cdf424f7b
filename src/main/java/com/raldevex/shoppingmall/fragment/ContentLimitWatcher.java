/*
 * Limits the feedback content field to 500 characters and shows how many remain in the fragment's
 * counter text after every change. When the text grows past 500, it deletes from the character
 * just before the cursor to the selection end, puts the text back and restores the cursor.
 */
package com.raldevex.shoppingmall.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class ContentLimitWatcher implements TextWatcher{
    private CharSequence previousText;
    private int selectionStart;
    private int selectionEnd;

    final FeedbackFragment feedbackFragment;

    ContentLimitWatcher(FeedbackFragment feedbackFragment){
        this.feedbackFragment = feedbackFragment;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.previousText = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int remainNum = 500 - s.length();
        feedbackFragment.contentCountText.setText("还可输入" + remainNum + "个字");
        this.selectionStart = feedbackFragment.feedbackContent.getSelectionStart();
        this.selectionEnd = feedbackFragment.feedbackContent.getSelectionEnd();
        // previousText holds the changed text itself, so this tests the current length; at 501
        // characters the counter is first set to -1, before the trim runs.
        if (previousText.length() > 500) {
            s.delete(this.selectionStart - 1, this.selectionEnd);
            int tempSelection = this.selectionStart;
            feedbackFragment.feedbackContent.setText(s);
            feedbackFragment.feedbackContent.setSelection(tempSelection);
        }
    }
}
