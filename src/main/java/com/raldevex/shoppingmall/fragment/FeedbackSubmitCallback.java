/*
 * Handles the server reply to a feedback submit: it closes the progress dialog, then either shows
 * a toast and clears the check-code field, or opens the success page.
 */
package com.raldevex.shoppingmall.fragment;

import android.widget.Toast;

import android.support.v4.app.FragmentTransaction;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.JsonResponseParser;
import com.raldevex.shoppingmall.util.LogHelper;
import com.raldevex.shoppingmall.util.StringCallback;

class FeedbackSubmitCallback implements StringCallback {


    final FeedbackFragment feedbackFragment;

    FeedbackSubmitCallback(FeedbackFragment feedbackFragment){
        this.feedbackFragment = feedbackFragment;
    }
    @Override
    public void onStringLoaded(String result, int status) {
        // submitFeedback sets progressDialog before starting the request, so it is non-null when
        // this runs.
        feedbackFragment.progressDialog.dismiss();

        try {
            LogHelper.logMessage("");
            if (result == null) {
                Toast.makeText(feedbackFragment.getActivity(), "网络错误，提交失败！", Toast.LENGTH_SHORT).show();
                feedbackFragment.checkCodeInput.setText("");
            }else{
                // Status 0 shows a failure toast, 1 opens the success page and 3 shows a timeout
                // toast; any other value leaves the form as it is with no message.
                int submitStatus = JsonResponseParser.parseSubmitStatus(result);

                if(submitStatus == 0){

                    Toast.makeText(feedbackFragment.getActivity(), "提交失败！", Toast.LENGTH_SHORT).show();
                    feedbackFragment.checkCodeInput.setText("");
                } else if (submitStatus == 1) {

                    // The page from FragmentRouter is cast to FeedbackSuccessFragment, replaces
                    // the content container and goes on the back stack, so Back returns to the
                    // form.
                    FeedbackSuccessFragment feedbackSuccessFragment = (FeedbackSuccessFragment) FragmentRouter.createPageFragment(false, 20,
                            feedbackFragment.getString(R.string.feedback), null);

                    FragmentTransaction ft = feedbackFragment.getActivity().getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.content, feedbackSuccessFragment);
                    ft.addToBackStack(null);
                    ft.commit();

                } else if (submitStatus == 3) {
                    Toast.makeText(feedbackFragment.getActivity(), "请求超时，请重试！", Toast.LENGTH_SHORT).show();
                    feedbackFragment.checkCodeInput.setText("");
                }
            }
        }catch (Exception e){

            // Any exception, including one from parsing the reply, is reported as a network error,
            // and the check code must be typed again.
            Toast.makeText(feedbackFragment.getActivity(), "网络错误，提交失败！", Toast.LENGTH_SHORT).show();
            feedbackFragment.checkCodeInput.setText("");
        }
    }
}
