/*
 * Draws a captcha: four characters at random heights, two noise lines and one hundred noise dots,
 * or a failure message when fetching the code failed. The positions are regenerated only during a
 * draw that follows setIsClickToRefresh(true). They are kept in static arrays and redrawn
 * unchanged on later draws, so every CheckView instance shares them. setCheckCodeGetFailedTxt
 * switches between the two drawing modes and their backgrounds.
 */
package com.raldevex.shoppingmall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.CaptchaView;
import com.raldevex.shoppingmall.util.CheckCodeUtil;
import com.raldevex.shoppingmall.util.ShopUtil;

public class CheckView extends View implements CaptchaView {
    public static int checkState=0;
    //按x轴位置放，存的是y坐标；4个
    public static int textBaselines[] = new int[4];
    //两条干扰线的端点坐标
    public static int lineCoords[] = new int[8];
    //100个干扰点的坐标
    public static int dotCoords[] = new int[200];
    CheckListener listener;
    /**
     * onDraw reads exactly four characters, so any array passed to setCheckChars needs at least
     * four.
     */
    char checkChars[] = new char[4];
    Paint paint = new Paint();
    private boolean clickToRefresh = false;
    private String failedText="获取失败";
    private boolean checkCodeFailed=false;

    Context context;
    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        checkCodeFailed=false;

        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.textsize_30));
        // The stroke width applies to the noise lines drawn with this same paint.
        paint.setStrokeWidth(3);
        setOnClickListener(new CheckViewClickListener(this));
        setBackgroundResource(R.drawable.checkcode_bg);
    }
    @Override
    public void refresh(){
        // Only triggers a redraw. Unless setIsClickToRefresh(true) was called first, the stored
        // positions are reused.
        invalidate();
    }


    @Override
    public void setListener(CheckListener listener) {
        this.listener = listener;
    }

    public char[] getCheckChars() {
        return checkChars;
    }


    @Override
    public void onDraw(Canvas canvas) {
        int baseline = 0;
        int h = getHeight();
        int w = getWidth();
        if(!checkCodeFailed) {
            // Characters start at x 20 and step by a fifth of the width, e.g. width 500 gives x
            // 20, 120, 220, 320.
            for (int i = 0, x = 20; i < 4; i++) {
                if (clickToRefresh) {

                    baseline = CheckCodeUtil.randomTextY(h);
                    textBaselines[i] = baseline;
                    canvas.drawText("" + checkChars[i], x, baseline, paint);

                    x += w / 5;
                }
                else{
                    // Until a refreshing draw has run, the baselines hold their initial zeros or
                    // values left by an earlier draw of any CheckView.
                    canvas.drawText("" + checkChars[i], x, textBaselines[i], paint);
                    x += w / 5;
                }
            }


            int lineCoord[];
            for (int i = 0; i < 2; i++) {
                if (clickToRefresh) {
                    lineCoord = CheckCodeUtil.randomLine(h, w);
                    lineCoords[i*4] =lineCoord[0];
                    lineCoords[i*4+1] =lineCoord[1];
                    lineCoords[i*4+2] =lineCoord[2];
                    lineCoords[i*4+3] =lineCoord[3];

                    canvas.drawLine(lineCoord[0], lineCoord[1], lineCoord[2], lineCoord[3], paint);
                }
                else{
                    canvas.drawLine(lineCoords[i*4],lineCoords[i*4+1],lineCoords[i*4+2],lineCoords[i*4+3], paint);

                }
            }
            int pointCoord[];
            int r=1;
            for (int i = 0; i < 100; i++) {
                if(clickToRefresh){
                    pointCoord = CheckCodeUtil.randomDot(h,w);
                    dotCoords[i*2] =pointCoord[0];
                    dotCoords[i*2+1] = pointCoord[1];
                    canvas.drawCircle(pointCoord[0],pointCoord[1],r,paint);
                }
                else{
                    canvas.drawCircle(dotCoords[i*2],dotCoords[i*2+1],r,paint);

                }
            }
            // Clears the flag so that invalidations caused elsewhere redraw the same layout
            // instead of new random positions.
            setIsClickToRefresh(false);
        }else {
            int viewFailWidth=ShopUtil.scaleWidth(148);
            int txtFailWidth=ShopUtil.scaleWidth(30);
            int viewFailHeight=ShopUtil.scaleProportional(148, 69);
            // Centers the message horizontally: it subtracts the estimated text width (character
            // count times the scaled per-character width) from the scaled view width, halves it,
            // and shifts slightly left.
            int x=0-ShopUtil.scaleWidth(4)+(viewFailWidth-failedText.length()*txtFailWidth)/2;
            int y = txtFailWidth-ShopUtil.scaleHeight(6)+(viewFailHeight-txtFailWidth)/2;
            canvas.drawText(failedText,x,y,paint);
        }
    }


    @Override
    public void setCheckChars(char[] checkChars) {
        this.checkChars = checkChars;
    }

    @Override
    public void setCheckCodeGetFailedTxt(boolean checkCodeGetFailedTxt) {
        checkCodeFailed=checkCodeGetFailedTxt;
        if(checkCodeGetFailedTxt){
            setBackgroundResource(R.drawable.checkcode_failed_bg);
        }else{
            setBackgroundResource(R.drawable.checkcode_bg);

        }
        // Redraws so onDraw takes the matching branch.
        invalidate();
    }

    @Override
    public void setIsClickToRefresh(boolean isClickToRefresh) {
        clickToRefresh = isClickToRefresh;
    }



}
