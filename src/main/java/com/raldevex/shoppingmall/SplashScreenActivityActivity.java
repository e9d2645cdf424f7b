/*
 * Shows a splash screen, then opens ShoppingMallActivity. onCreate tries to decode a stored image.
 * When one decodes, it becomes the root background and SplashStartRunnable is posted after 1500
 * ms. Otherwise the background grows over 1800 ms, SplashAnimationListener fades in the text
 * image, and SplashFadeListener finishes. Both paths end in startMainActivity. A receiver for
 * close-system-dialogs broadcasts is registered in onCreate and unregistered in onDestroy.
 */
package com.raldevex.shoppingmall;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.receiver.SystemDialogReceiver;

public class SplashScreenActivityActivity extends Activity {
	private RelativeLayout rootLayout;
	private SystemDialogReceiver closeDialogsReceiver;
	ImageView backgroundView, textImageView;
	private ImageView logoView;
	/**
	 * Public static, so the last decoded image stays reachable from other classes; null when no
	 * stored file decodes, which selects the animated path.
	 */
	public static Bitmap splashBitmap;

	private void registerCloseReceiver() {
		closeDialogsReceiver = new SystemDialogReceiver(this);
		IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(closeDialogsReceiver, filter);
	}

	private void showImageSplash(){
		rootLayout.setBackgroundDrawable(new BitmapDrawable(splashBitmap));
		backgroundView.setVisibility(View.GONE);
		textImageView.setVisibility(View.GONE);
		logoView.setVisibility(View.GONE);
		Handler handler = new Handler();
		handler.postDelayed(new SplashStartRunnable(this), 1500);
	}

	private void showAnimatedSplash() {
		// Sizes come from ShopUtil scaling of fixed measurements, e.g. the text image is 264 wide
		// with height in proportion 264:41; the params objects are changed in place.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textImageView.getLayoutParams();
		params.width = ShopUtil.scaleWidth(264);
		params.height = ShopUtil.scaleProportional(264, 41);
		params.topMargin = ShopUtil.scaleHeight(45);
		params.rightMargin = ShopUtil.scaleWidth(134);
		// Hidden until SplashAnimationListener makes it visible when the background animation
		// ends.
		textImageView.setVisibility(View.GONE);
		float scaleX, scaleY;
		Bitmap backgroundBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.default_home_page_bg);
		backgroundView.setImageBitmap(backgroundBitmap);

		RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) logoView.getLayoutParams();
		logoParams.width = ShopUtil.scaleWidth(413);
		logoParams.height = ShopUtil.scaleProportional(413, 133);
		logoParams.topMargin = ShopUtil.scaleHeight(214);
		logoParams.leftMargin = ShopUtil.scaleWidth(120);

		scaleX = 1.0833334f;
		scaleY = 1.0833334f;

		// Grows the background to scaleX by scaleY around its right edge and vertical centre;
		// fillAfter keeps that end scale for the listener to pin.
		ScaleAnimation animation = new ScaleAnimation(1.00f, scaleX, 1.00f, scaleY, Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(1800);
		animation.setFillAfter(true);
		backgroundView.startAnimation(animation);
		animation.setAnimationListener(new SplashAnimationListener(this));
	}

	protected void startMainActivity() {
		// Finished by SystemDialogReceiver when the user pressed Home during the splash.
		if (isFinishing()) {
			return;
		}
		Intent intent = new Intent(SplashScreenActivityActivity.this, ShoppingMallActivity.class);
		// Passes source 0 and isFirstComeIn 1; finish() then removes the splash so Back cannot
		// return to it.
		intent.putExtra("source", 0);
		intent.putExtra("isFirstComeIn", 1);
		startActivity(intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screensplash);
		backgroundView = (ImageView) findViewById(R.id.home_page_img_bg);
		textImageView = (ImageView) findViewById(R.id.home_page_img_txt);
		logoView = (ImageView) findViewById(R.id.home_page_img_logo);
		ShopUtil.loadDisplayMetrics(this);

		rootLayout = (RelativeLayout) findViewById(R.id.screensplashbg);

		String splashImgName = "updated_spash_img.png";
		// decodeFile returns null when this file is absent or cannot be decoded.
		String path = getFilesDir().getAbsolutePath() + "/splashimgfolder/" + splashImgName;
		splashBitmap = BitmapFactory.decodeFile(path);
		// Without a stored splash image the default animated splash is shown
		if(splashBitmap==null){
			showAnimatedSplash();
		}else{
			showImageSplash();
		}
		registerCloseReceiver();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(closeDialogsReceiver);
	}
}
