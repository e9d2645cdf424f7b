/*
 * Shows a feedback form with a content field, a phone field and an image check code, checks the
 * inputs locally and posts them to the server. onCreateView binds the views, which also clears the
 * fields and draws a first code, then rescales margins and sizes. Tapping submit runs
 * validateAndSubmit, which either toasts the first problem found or sends a form-encoded request
 * through StringRequestTask with a progress dialog. FeedbackSubmitCallback handles the reply,
 * while ContentLimitWatcher and ClearInputRunnable reach into the package-visible fields to edit
 * the form.
 */
package com.raldevex.shoppingmall.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.codec.Codec;
import com.raldevex.shoppingmall.util.ApiUrls;
import com.raldevex.shoppingmall.util.CaptchaView;
import com.raldevex.shoppingmall.util.CheckCodeUtil;
import com.raldevex.shoppingmall.util.DialogFactory;
import com.raldevex.shoppingmall.util.LogHelper;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.util.StringRequestTask;
import com.raldevex.shoppingmall.view.CheckListener;
import com.raldevex.shoppingmall.view.CheckView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 反馈
 */
public class FeedbackFragment extends BaseTitleFragment implements View.OnClickListener, CheckListener {

    /**
     * Holds the code drawn in the captcha view; refreshCheckCode replaces the whole array and
     * validateAndSubmit compares the typed input against it. bindViews replaces this initial empty
     * array before any submit can happen.
     */
    private char[] checkCode = new char[4];

    private TextView refreshButton;

    private CaptchaView captchaView;
    /**
     * These fields are package-visible so the watcher, the clearing runnable and the submit
     * callback in this package can read and change them.
     */
    EditText feedbackContent;
    EditText feedbackTel ;
    EditText checkCodeInput;
    TextView contentCountText;

    /**
     * Null until the first submit, and each submit makes a new one. Both onDestroy() and the submit
     * callback close it.
     */
    Dialog progressDialog  = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feedback, container, false);

        bindViews(rootView);
        applyLayoutParams(rootView);
        return rootView;
    }
    /**
     * Only a dialog still showing is dismissed, which covers leaving the screen while a request
     * runs; before any submit the field is null and nothing happens.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * Part of CheckListener; bindViews registers this fragment as the captcha view's listener, and
     * each call draws a new code just as the refresh button does.
     */
    @Override
    public void onConfirm() {
        refreshCheckCode();
    }

    /**
     * 绑定控件
     */
    private void bindViews(View rootView) {
        captchaView = (CheckView) rootView.findViewById(R.id.checkView);
        captchaView.setListener(this);

        feedbackContent = (EditText)rootView.findViewById(R.id.feedback_content);
        feedbackTel = (EditText)rootView.findViewById(R.id.feedback_tel);
        checkCodeInput = (EditText)rootView.findViewById(R.id.check_chars);
        refreshButton = (TextView) rootView.findViewById(R.id.change_checkview);
        contentCountText = (TextView) rootView.findViewById(R.id.feedback_content_num);

        // Posted rather than run now, so the three fields are emptied on a later pass of the UI
        // thread, after this view-creation call has returned.
        checkCodeInput.post(new ClearInputRunnable(this));

        // Must come after refreshButton is found above, because refreshCheckCode sets that view's
        // text.
        refreshCheckCode();

        rootView.findViewById(R.id.change_checkview).setOnClickListener(this);
        rootView.findViewById(R.id.feedback_submit_btn).setOnClickListener(this);
        bindContentCounter();
    }

    /**
     * 绑定反馈内容的文本改变监听器
     */
    private void bindContentCounter() {
        feedbackContent.addTextChangedListener(new ContentLimitWatcher(this));
    }


    /**
     * Each refresh draws a fresh code, so an answer typed for the previous image no longer
     * matches; the captcha view is given the new characters and told to redraw.
     */
    private void refreshCheckCode(){
        checkCode=CheckCodeUtil.generateCheckCode();
        captchaView.setCheckCodeGetFailedTxt(false);
        captchaView.setCheckChars(checkCode);
        captchaView.refresh();
        captchaView.setIsClickToRefresh(true);
        refreshButton.setText("换一张");
    }

    private void validateAndSubmit(){
        // state stays 1 only if no check below fails; the first failing check sets it to 0 and
        // picks the message, so one problem is reported per tap.
        int state = 1 ;
        String msg = "";

        if(feedbackContent.getText().toString().trim().equals("")){
            state = 0 ;

            msg = "您未输入反馈内容，请检查！";
        }else if(feedbackTel.getText().toString().trim().equals("")){
            state = 0 ;

            msg = "您未输入电话号码，请检查！";
        }else if(feedbackTel.getText().toString().trim().length() < 11){
            state = 0 ;

            msg = "您输入的电话号码不合法，请检查！";
        }else if(checkCodeInput.getText().toString().trim().equals("")){
            state = 0 ;

            msg = "您未输入验证码，请检查！";
        }else if(!CheckCodeUtil.isCheckCodeValid(checkCodeInput.getText().toString().trim(),checkCode)){
            state = 0 ;

            msg = "您输入的验证码不正确，请检查！";
        }

        if(state == 0){
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }else{
            submitFeedback();
        }
    }

    private void submitFeedback(){
        // The dialog is passed to the task and also kept in the field, so the reply callback or
        // onDestroy() can close it.
        progressDialog = DialogFactory.createDialog(getActivity());
        StringRequestTask task = new StringRequestTask(progressDialog);
        task.setCallback(new FeedbackSubmitCallback(this));

        String content = feedbackContent.getText().toString().trim() ;
        String tel = feedbackTel.getText().toString().trim() ;

        LogHelper.logMessage("System.currentTimeMillis()======="+System.currentTimeMillis());
        // verifyInfo joins the client key string and the current time in milliseconds with a
        // comma, then encodes the result with Codec.encode.
        String verifyInfo = Codec.encode("YOUR_CLIENT_KEY"+","+System.currentTimeMillis());

        // The body is key=value pairs joined by '&', each value URL-encoded as UTF-8 after
        // trimming, so spaces or '&' in the feedback cannot break the pairs.
        StringBuilder queryString = new StringBuilder();

        try {

            queryString.append("method="+ URLEncoder.encode("dofeedBack", "UTF-8")+"&");

            queryString.append("feedbackcontent="+URLEncoder.encode(content, "UTF-8")+"&");
            queryString.append("feedbacktel="+URLEncoder.encode(tel, "UTF-8")+"&");
            queryString.append("verifyInfo="+URLEncoder.encode(verifyInfo, "UTF-8"));

            task.execute(ApiUrls.getPhoneProtocolUrl(), queryString.toString());
        } catch (UnsupportedEncodingException e) {

            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run; the request is started only inside the try.
            e.printStackTrace();
        }
    }



    @Override
    public void onClick(View v) {
        // Only the refresh and submit ids are handled; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.change_checkview:
                refreshCheckCode();
                break;
            case R.id.feedback_submit_btn:
                validateAndSubmit();
                break;
        }
    }

    /**
     * Must run after bindViews, because it reads the contentCountText field that bindViews sets;
     * it edits LayoutParams in place before the views' first layout.
     */
    private void applyLayoutParams(View rootView) {
        RelativeLayout feedbackTitleRl = ((RelativeLayout) rootView.findViewById(R.id.feed_title_rl));
        LinearLayout.LayoutParams feedbackTitleParam = (LinearLayout.LayoutParams) feedbackTitleRl.getLayoutParams();
        feedbackTitleParam.topMargin = ShopUtil.scaleHeight(40);

        TextView feedbackTitle = ((TextView) rootView.findViewById(R.id.feedback_title));
        RelativeLayout.LayoutParams feedbackTitleTxtParam = (RelativeLayout.LayoutParams) feedbackTitle.getLayoutParams();
        feedbackTitleTxtParam.leftMargin = ShopUtil.scaleWidth(30);
        feedbackTitleTxtParam.rightMargin = ShopUtil.scaleWidth(25);

        RelativeLayout telNumTitleRl = ((RelativeLayout) rootView.findViewById(R.id.feedback_tel_rl));
        LinearLayout.LayoutParams telTitleParam = (LinearLayout.LayoutParams) telNumTitleRl.getLayoutParams();
        telTitleParam.bottomMargin = ShopUtil.scaleHeight(40);

        TextView feedbackTelTitle = ((TextView) rootView.findViewById(R.id.feedback_tel_name));
        RelativeLayout.LayoutParams feedbackTelTitleTxtParam = (RelativeLayout.LayoutParams) feedbackTelTitle.getLayoutParams();
        feedbackTelTitleTxtParam.leftMargin = ShopUtil.scaleWidth(30);
        feedbackTelTitleTxtParam.rightMargin = ShopUtil.scaleWidth(25);

        TextView feedbackCheckTitle = ((TextView) rootView.findViewById(R.id.check_num_name));
        RelativeLayout.LayoutParams feedbackCheckTitleTxtParam = (RelativeLayout.LayoutParams) feedbackCheckTitle.getLayoutParams();
        feedbackCheckTitleTxtParam.leftMargin = ShopUtil.scaleWidth(30);
        feedbackCheckTitleTxtParam.rightMargin = ShopUtil.scaleWidth(25);

        EditText checkCharNumEdit = (EditText) rootView.findViewById(R.id.check_chars);
        RelativeLayout.LayoutParams checkCharNumEditParam = (RelativeLayout.LayoutParams) checkCharNumEdit.getLayoutParams();
        checkCharNumEditParam.rightMargin = ShopUtil.scaleWidth(25);
        checkCharNumEditParam.width = ShopUtil.scaleWidth(150);
        // The check-code box, the captcha view and the phone field all take their heights from
        // scaleProportional with 69 as the second value, paired with their widths of 150, 148 and
        // 450.
        checkCharNumEditParam.height = ShopUtil.scaleProportional(150, 69);

        CheckView checkView = (CheckView) rootView.findViewById(R.id.checkView);
        RelativeLayout.LayoutParams checkViewParam = (RelativeLayout.LayoutParams) checkView.getLayoutParams();
        checkViewParam.rightMargin = ShopUtil.scaleWidth(25);
        checkViewParam.width = ShopUtil.scaleWidth(148);
        checkViewParam.height = ShopUtil.scaleProportional(148, 69);

        Button submitBtn = (Button) rootView.findViewById(R.id.feedback_submit_btn);
        LinearLayout.LayoutParams submitBtnParam = (LinearLayout.LayoutParams) submitBtn.getLayoutParams();
        submitBtnParam.topMargin = ShopUtil.scaleHeight(52);
        submitBtnParam.bottomMargin = ShopUtil.scaleHeight(52);

        // These locals find the same views as the feedbackContent and feedbackTel fields and hide
        // those fields inside this method.
        EditText feedbackContent = (EditText) rootView.findViewById(R.id.feedback_content);
        feedbackContent.getLayoutParams().width = ShopUtil.scaleWidth(480);
        EditText feedbackTel = (EditText) rootView.findViewById(R.id.feedback_tel);
        feedbackTel.getLayoutParams().width = ShopUtil.scaleWidth(450);
        feedbackTel.getLayoutParams().height = ShopUtil.scaleProportional(450, 69);
        rootView.findViewById(R.id.iv_feedback_content).setPadding(ShopUtil.scaleWidth(15), 0, 0, 0);
        rootView.findViewById(R.id.iv_feedback_tel).setPadding(ShopUtil.scaleWidth(15), 0, 0, 0);
        rootView.findViewById(R.id.iv_feedback_checkcode).setPadding(ShopUtil.scaleWidth(15), 0, 0, 0);
        LinearLayout.LayoutParams contentCountParam = (LinearLayout.LayoutParams) contentCountText.getLayoutParams();
        contentCountParam.rightMargin = ShopUtil.scaleWidth(70);
        contentCountParam.topMargin = ShopUtil.scaleHeight(20);
        contentCountParam.bottomMargin = ShopUtil.scaleHeight(20);
    }
}
