/*
 * Empties the feedback text, phone and check-code fields of the given FeedbackFragment when run;
 * bindViews posts it to the check-code field.
 */
package com.raldevex.shoppingmall.fragment;

class ClearInputRunnable implements Runnable{


    final FeedbackFragment feedbackFragment;
    ClearInputRunnable(FeedbackFragment feedbackFragment){
        this.feedbackFragment = feedbackFragment;
    }

    @Override
    public void run() {
        feedbackFragment.feedbackContent.setText("");
        feedbackFragment.feedbackTel.setText("");
        feedbackFragment.checkCodeInput.setText("");
    }
}
