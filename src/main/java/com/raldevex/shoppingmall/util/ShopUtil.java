/*
 * Static helpers shared by the shop screens, built around three kinds of state. The scaling
 * helpers read screen sizes in ScreenInfo that loadDisplayMetrics sets. The cart helpers read and
 * change the shared ScreenInfo.cartItems list for badges, totals and adding goods. The app helpers
 * keep an app-flag to package-name map serialized in SharedPreferences and check installed
 * packages through PackageManager. They also launch uninstall and install screens. The remaining
 * methods build styled SpannableStrings or format text.
 */
package com.raldevex.shoppingmall.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.app.FragmentActivity;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.global.Constants;
import com.raldevex.shoppingmall.global.ScreenInfo;
import com.raldevex.shoppingmall.update.FileDownloader;
import com.raldevex.shoppingmall.view.NoUnderLineClickSpan;
import com.raldevex.shoppingmall.vo.GoodsItem;
import com.raldevex.shoppingmall.vo.Section;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopUtil {
	
	// 根据设计的分辨率，缩放图片尺寸
	public static int scaleWidth(int width) {
		// 物理像素
		int newWidth = (int) (ScreenInfo.screenWidth * width / Constants.designWidth + 0.5f); // 为实现四舍五入的效果
		// Example on a 1080-wide screen: width 360 gives 1080 * 360 / 720 = 540.
		return newWidth;
	}
	
	// 根据设计的分辨率，等比例缩放图片尺寸
	public static int scaleProportional(int designWidth, int designHeight) {
		// 物理像素
		float scaleWidth = ScreenInfo.screenWidth * designWidth / Constants.designWidth + 0.5f;
		// The first argument is scaled by screen width, then the second keeps the design ratio.
		// Example with screen 1080, designWidth 200, designHeight 300: 1080 * 200 / 720 = 300,
		// plus 0.5 is 300.5, and 300.5 * 300 / 200 + 0.5 = 451.25, returned as 451.
		return (int) (scaleWidth * designHeight / designWidth + 0.5f); // 为实现四舍五入的效果
	}
	
	/*
	 * 根据存储的app标记所对应的包名检查要安装的包的版本。
	 * 若存储的包名与此次要安装的包名不同，且该包已安装，则先卸载它。
	 * 
	 * appFlag:app标记
	 * packageName：需要检测的包名
	 * versionCode：用于比较的最新版本
	 * 
	 * 返回值同compareVersionCode()；存储的包名为空时返回0。
	 * */

	public static int checkAppVersion(Context context, int appFlag, String packageName, int versionCode) {
		
		HashMap<Integer, String> flagPkgMap = loadAppFlags(context);
		LogHelper.logError("flagPkgMap=====================" + flagPkgMap);
		
		// Codes come from compareVersionCode: 0 means not installed or no usable stored entry, 1
		// means installed at or above versionCode, and 2 means installed but older.
		int status = 0;
		// loadAppFlags returns null when the preference file is empty, so there is no earlier
		// package to remove and only packageName is checked.
		if (flagPkgMap == null || flagPkgMap.size() == 0) {
			LogHelper.logError("flagPkgMap=====================" + flagPkgMap);
			status = compareVersionCode(context, packageName, versionCode);
		} else {
			// A flag with no entry, or an empty stored name, matches neither branch below and
			// leaves status at 0.
			String appPackageName = flagPkgMap.get(appFlag);
			
			LogHelper.logError("appPackageName=====================" + appPackageName);
			
			// 存储的包名不为空，并且与此次要安装的包名相同
			if (appPackageName != null && !appPackageName.equals("") && appPackageName.equals(packageName)) {
				status = compareVersionCode(context, packageName, versionCode);
				
			// 存储的包名不为空，并且与此次要安装的包名不相同
			} else if (appPackageName != null && !appPackageName.equals("") && !appPackageName.equals(packageName)) {
				LogHelper.logError("appPackageName=========11111============" + appPackageName);
				// uninstallPackage only opens the system prompt and returns at once, so the
				// version check below runs before the user answers.
				if (isPackageInstalled(context, appPackageName) == 1) {
					uninstallPackage(context, appPackageName);
				}
				
				status = compareVersionCode(context, packageName, versionCode);
				
			}
			
		}
		
		return status;
	}
	
	/***************************************************************
	 * 查询系统中是否安装了某个包。
	 * @param context 
	 *      应用程序上下文。
	 * @param packageName
	 *      包名。
	 * @return 1，表示系统中有该包。
	 *      0，表示系统中没有该报。
	 ***************************************************************/
	
	public static int isPackageInstalled(Context context, String packageName) {
		int status = 0; // 表示系统是否安装了包名为packageName的包
        List<PackageInfo> packageInfos = null; // 保存系统中的所有包的信息
        // The package list is scanned for an exact name only when the /data/data directory for
        // that name exists; otherwise 0 is returned without asking PackageManager.
        File file =  new File("/data/data/" + packageName); // 创建对象用于判断系统中是否有同包名的包。
        
        if (file.exists()) {
	        PackageManager packageManager = context.getPackageManager();
	        packageInfos = packageManager.getInstalledPackages(0);
	        for (int i = 0; i < packageInfos.size(); i++) {
	            if (packageName.equals(packageInfos.get(i).packageName)) { //如果此包名存在，说明此包安装在系统中
	                status = 1;
	                break;
	            }
	        }
        }
        
        return status;
    }
	
	/****************************************************************
	 * 对比系统中已经存在相同包名的包的版本号与参数中传过来的版本号的大小。
	 * @param context
	 *      应用程序上下文。
	 * @param packageName
	 *      要对比的包名。
	 * @param versionCode
	 *      要对比的版本号。
	 * @return 0，表示系统中没有该包。
	 *      1，表示系统中该包的版本号大于等于要对比的版本号。
	 *      2，表示系统中该包的版本号小于要对比的版本号。
	 ***************************************************************/
	
	public static int compareVersionCode(Context context, String packageName, int versionCode) {
		int status = 0;
        List<PackageInfo> packageInfos = null; // 保存系统中的所有包的信息
        
        // This uses the same directory precheck as isPackageInstalled. If the directory is
        // missing, or the name is absent from the list, status stays 0.
        File file =  new File("/data/data/" + packageName);
        LogHelper.logError("packageInfo.packageName=======11111=====" + packageName);
        if (file.exists()) {
	        PackageManager packageManager = context.getPackageManager();
	        packageInfos = packageManager.getInstalledPackages(0);
	        
	        // The first entry with the same name decides the result, and break ends the scan.
	        for (int i = 0; i < packageInfos.size(); i++) {
	        	PackageInfo packageInfo = packageInfos.get(i);
	        	LogHelper.logError("packageInfo.packageName============" + packageInfo.packageName);
	            if (packageName.equals(packageInfo.packageName)) { // 与之对比的软件系统中存在，再进行继续的版本号对比
	            	LogHelper.logError("packageInfo.packageName============" + packageInfo.versionCode);
	                // An equal version counts as current: installed 5 against requested 5 gives 1,
	                // while installed 4 gives 2.
	                if (packageInfo.versionCode >= versionCode) {
	                	status = 1;
	                	break;
	                } else {
	                	status = 2;
	                	break;
	                }
	            }
	        }
        } else {
        	status = 0;
        }
        
        return status;
    }
	
	// 将Dp转换为对应的Px
	public static int dpToPx(Resources resources, int dp) {
	    // applyDimension multiplies by the display density and the cast truncates: 10dp at density
	    // 1.5 gives 15, and 3dp gives 4.5, returned as 4.
	    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
	}
	
	public static SpannableString strikethroughText(String text) {
		SpannableString spString = new SpannableString(text);
		StrikethroughSpan stsp = new StrikethroughSpan();
		// The span covers the whole text; SPAN_EXCLUSIVE_EXCLUSIVE keeps characters inserted later
		// at either end unstyled.
		spString.setSpan(stsp, 0, text.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		return spString;
	}

	public static SpannableString colorText(String text, int color) {
		SpannableString spString = new SpannableString(text);
		final ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);

		spString.setSpan(colorSpan, 0, text.length(),
				SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

		return spString;

	}
	
	public static SpannableString colorAndSizeText(String text, int color, int textSize) {
		SpannableString spString = new SpannableString(text);
		
		final ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
		spString.setSpan(colorSpan, 0, text.length(),
				SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		// AbsoluteSizeSpan built with one argument reads textSize as pixels, not dp.
		final AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize);
		spString.setSpan(sizeSpan, 0, text.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		return spString;
	}

	// 设置多个关键字的颜色
	public static SpannableString highlightKeywords(String text,
			String[] keywords, int color) {
		SpannableString spString = new SpannableString(text);
		// An empty keywords array returns the text with no spans.
		for (int i = 0; i < keywords.length; i++) {
			List<Integer> indexList = indexesOf(text, keywords[i]);
			int indexListSize = indexList.size();
			
			if (indexListSize == 0) {
				continue;
			}
			
			// 在text文本中，对认为是关键字的字符进行着色
			for (Integer keywordIndex : indexList) {
				// keywordIndex + keywords[i].length()是关键字第一个字符的索引加上所有字符个数，是关键字的结束索引之后的索引值。
				// 参看SpannableString的setSpan()方法。
				// Each occurrence gets its own span: setting one span object again only moves it.
				spString.setSpan(new ForegroundColorSpan(color), keywordIndex, keywordIndex
						+ keywords[i].length(),
						SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		return spString;

	}
	
	/*
	 * 获得当前购物车中商品条目和
	 * @return
	 */
	public static String getCartCountText() {
		// Sums quantities, not entries: two entries with goodsNum 3 and 4 count as 7.
		int totalCount = 0;
		for (GoodsItem goodsItem : ScreenInfo.cartItems) {
			totalCount += goodsItem.getGoodsNum();
		}
		
		String cartCountText = String.valueOf(totalCount);
		if (totalCount > 99) { //条目数大于等于100时，显示为“99+”
			cartCountText = Constants.overflowText99;
		}
		
		return cartCountText;
	}
	
	/*
	 * 返回保留一位小数的数值
	 * */
	public static BigDecimal formatPrice(float price) {
		// 四舍五入保留一位小数
		BigDecimal value = new BigDecimal(String.valueOf(price));
		// The float's shortest decimal form is rounded, not its binary value: 1.05f becomes 1.1,
		// 2.25f becomes 2.3, 1.0f becomes 1.0.
		return value.setScale(1, BigDecimal.ROUND_HALF_UP);
	}
	
	/*
	 * @param keyword 所要查找的字串
	 * @return 保存查到的所有字串的起始索引值的List
	 */
	public static List<Integer> indexesOf(String text, String keyword) {
		List<Integer> indexList = new ArrayList<Integer>();
		int currentIndex = 0;
		while(true) {
			currentIndex = text.indexOf(keyword, currentIndex);
			if (currentIndex == -1) {
				break;
			}
			indexList.add(currentIndex);
			// Restarting one past the last match start, not past its end, lets matches overlap:
			// "aa" in "aaaa" yields 0, 1 and 2.
			currentIndex = currentIndex + 1;
		}
		return indexList;
	}

	public static void loadDisplayMetrics(Activity activity) {
		// 获得表明屏幕的尺寸及像素密度的对象，在获取屏幕的尺寸时使用
		DisplayMetrics dm = new DisplayMetrics();
		// The sizes are physical pixels for the current orientation and stay in ScreenInfo until
		// this runs again.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		ScreenInfo.screenWidth= dm.widthPixels;
		ScreenInfo.screenHeight = dm.heightPixels;
		ScreenInfo.density = dm.density;
		
	}

	public static void setDefaultImage(Context context, ImageView imageView) {
		if (imageView != null) {
			// A null view is ignored; otherwise a grey background sits behind the placeholder
			// drawable.
			imageView.setBackgroundColor(Color.parseColor("#dadada"));
			imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.default_img));
		}
	}
	
	// 保存系统中下载的app的标记及其对应的包名
	public static void saveAppFlags(Context context, HashMap<Integer, String> appFlagPackageNameMap) {

		SharedPreferences sharedPreferences = context.getSharedPreferences("recommend_app_sharedPref",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		
		LogHelper.logError("appFlagPackageNameMap==============" + appFlagPackageNameMap.size());

		// 定义字节数组对象，作为字节输出流对象
		ByteArrayOutputStream baos = null;
		// The map is serialized, Base64-encoded without line breaks and stored under
		// app_flag_package_key, the key loadAppFlags reads. Each save replaces the whole stored
		// map rather than merging into it.
		try {
			// 实例化字节输出流
			baos = new ByteArrayOutputStream(3000);
			// 实例化对象输出流
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			// 将对象写入字节流中
			oos.writeObject(appFlagPackageNameMap);
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		
		// 将字节流编码成字符串
		String appFlagPackageNameKey = new String(Base64.encode(baos.toByteArray(), Base64.NO_WRAP));

		// 存放编码后的app标记与包名的映射
		editor.putString("app_flag_package_key", appFlagPackageNameKey);
		editor.commit();
	}
	
	public static void showCartBadge(TextView cartBadgeTxtView) {
		
		String cartCountText = ShopUtil.getCartCountText();

		int cartCount = 99;
		// 显示内容为“99+”时无法解析，按99处理
		try {
			cartCount = Integer.valueOf(cartCountText);
		} catch (NumberFormatException e) {
		}
		
		// 当购物车的条目大于0时，角标显示
		// 如果购物车为空，那么角标不显示
		if (cartCount > 0) {
			cartBadgeTxtView.setText(cartCountText);
			// Visibility changes only from GONE, so an INVISIBLE badge stays invisible while its
			// text updates.
			if (cartBadgeTxtView.getVisibility() == View.GONE) {
				cartBadgeTxtView.setVisibility(View.VISIBLE);
			}
			return;
		} else {
			cartBadgeTxtView.setText(cartCountText);
			// An empty cart hides the badge with GONE, so it takes no layout space.
			cartBadgeTxtView.setVisibility(View.GONE);
		}
		
	}
	
	/*
	 * 计算当前购物车中商品的条目和及其总金额。
	 * 参数：填充条目和的文本视图及填充总金额的文本视图也作为参数引进来。
	 * 只统计isChecked()为true的商品。
	 * */
	public static void updateCartTotal(TextView cartCountText, TextView cartTotalAmountText) {
		int cartCount = 0;// 购物车中商品条目和
		float cartTotalAmount = 0;// 购物车中商品金额总和

		for (GoodsItem goodsItem : ScreenInfo.cartItems) {
			if (goodsItem.isChecked()) {
				float price = goodsItem.getPrice();
				// Only checked items count. The activity price replaces the regular price only when
				// the item has an activity and that price is above 0.
				if (goodsItem.isHasActivity() && goodsItem.getActivityPrice() > 0) { // 有活动且活动价大于0时按活动价计算
					price = goodsItem.getActivityPrice();
				}
				cartTotalAmount += price * goodsItem.getGoodsNum();
				cartCount += goodsItem.getGoodsNum();
			}

		}

		// The pattern #.## keeps up to two decimals and drops trailing zeros: a total of 12.5
		// shows as 12.5, and 12.0 shows as 12.
		DecimalFormat df = new DecimalFormat("#.##");
		String cartTotalAmountStr = df.format(cartTotalAmount);
		String cartCountStr = String.valueOf(cartCount);

		// Unlike getCartCountText, the limit here is 999 and only checked items are counted.
		cartCountText.setText(cartCount > Constants.overflowLimit ? Constants.overflowText999 : cartCountStr);
		// Counts of 0 or 1 leave the view's current text color unchanged.
		if (cartCount > 1) {
			cartCountText.setTextColor(Color.rgb(253, 86, 26));
		}
		cartTotalAmountText.setText("\uffe5"+cartTotalAmountStr);
	}
	
	/*
	 * 格式化时间段，显示为“每日hh:mm -- 每日hh:mm”
	 * 若结束时间不晚于开始时间，结束时间显示为次日
	 */
	public static void formatTimeRange(TextView textView, String startHour, String startMin, String endHour, String endMin) {
		// Integer.valueOf throws NumberFormatException on non-numeric input and nothing here
		// catches it, so all four arguments must be digit strings.
		String startHour2bit = String.format("%02d", Integer.valueOf(startHour));
		String startMin2bit = String.format("%02d", Integer.valueOf(startMin));
		String endHour2bit = String.format("%02d", Integer.valueOf(endHour));
		String endMin2bit = String.format("%02d", Integer.valueOf(endMin));
	
		// An end at or before the start is shown on the next day: 22:00 to 06:00 and 08:00 to
		// 08:00 both label the end with 次日.
		if (Integer.valueOf(endHour) < Integer.valueOf(startHour) || (Integer.valueOf(endHour) == Integer.valueOf(startHour) && Integer.valueOf(endMin) <= Integer.valueOf(startMin))) {
			textView.setText("每日" + startHour2bit + ":" + startMin2bit + " -- " + "次日" + endHour2bit + ":" + endMin2bit);
		} else {
			textView.setText("每日" + startHour2bit + ":" + startMin2bit + " -- " + "每日" + endHour2bit + ":" + endMin2bit);
		}
	}
	
	public static void restartActivity(FragmentActivity activity) {
		// The new instance of the same class gets a fresh Intent, so extras of the finished
		// activity are not carried over.
		activity.finish();
		activity.startActivity(new Intent(activity, activity.getClass()));
	}

	/*
	 * 添加商品至购物车。
	 * 如果要添加的商品在购物车中已经存在，那么它们的数量相加，超过99时按99保存。
	 * 如果购物车中该商品的数量已大于99，则不作处理。
	 * 根据getGoodsSubId()判断商品是否在购物车中存在。
	 * */
	public static void addToCart(GoodsItem goodsItem) {
		int goodsNum = 0;
		boolean repeat = false;
		for (GoodsItem cartGoodsItem : ScreenInfo.cartItems) {
			// Entries are matched by getGoodsSubId() alone.
			if (cartGoodsItem.getGoodsSubId() == goodsItem.getGoodsSubId()) {
				// goodsNum is assigned inside the condition, so the cart's current count starts
				// the sum. For example, 60 in the cart plus 50 added gives 110, and 99 is stored
				// in both objects.
				if ((goodsNum = cartGoodsItem.getGoodsNum()) > 99) { //购物车中该商品数量已大于99时，不再添加。
					return;
				}
				// The loop does not stop after a match, so every cart entry with the same sub id
				// goes through this update.
				repeat = true;
				goodsNum += goodsItem.getGoodsNum();
				if (goodsNum > 99) {
					cartGoodsItem.setGoodsNum(99); // 把数量保存进购物车
					goodsItem.setGoodsNum(99); // 将要添加到cartGoodItems的goodsItem对象数量设为99
				} else {
					cartGoodsItem.setGoodsNum(goodsNum);
					goodsItem.setGoodsNum(goodsNum);
				}
			}
		}
		// With no match, goodsItem is appended after being capped: a goodsNum of 150 is stored as 99.
		if (!repeat) {
			// 数量大于99时，把数量在item中设为99
			int itemGoodsNum = goodsItem.getGoodsNum();
			// The caller's own object is capped and appended, so later changes to it also show in
			// the cart.
			if (itemGoodsNum > 99) {
				goodsItem.setGoodsNum(99);
				goodsItem.setGoodsNum(99);
				ScreenInfo.cartItems.add(goodsItem);
			} else {
				ScreenInfo.cartItems.add(goodsItem);
			}
		}
	}
	
	// 产生数据源
	public static Section[] buildSections(Context context) {
		// Each Section gets a category label and two arrays of string resources. Here each pair of
		// arrays has equal length, so title i lines up with content i.
		Section sectionLate = new Section(context.getString(R.string.classify01), new int[]{R.string.title0101, R.string.title0102, R.string.title0103, R.string.title0104, R.string.title0105}, new int[]{R.string.content0101, R.string.content0102, R.string.content0103, R.string.content0104, R.string.content0105});
		Section sectionTomorrow = new Section(context.getString(R.string.classify02), new int[]{R.string.title0201, R.string.title0202}, new int[]{R.string.content0201, R.string.content0202});
		Section sectionPeriod = new Section(context.getString(R.string.classify03), new int[]{R.string.title0301}, new int[]{R.string.content0301});
		Section sectionHeap = new Section(context.getString(R.string.classify04), new int[]{R.string.title0401, R.string.title0402, R.string.title0403}, new int[]{R.string.content0401, R.string.content0402, R.string.content0403});
		
		return new Section[] {sectionLate, sectionTomorrow, sectionPeriod, sectionHeap};
	}
	
	// 获得现在购物车中的商品条目和
	public static int getCartTotalCount() {
		// Unlike getCartCountText and updateCartTotal, this sum is uncapped and includes items not
		// checked.
		int cartTotalCount = 0;
		
		for (GoodsItem goodsItem : ScreenInfo.cartItems) {
			cartTotalCount += goodsItem.getGoodsNum();
		}
		
		return cartTotalCount;
	}
	
	// 根据设计的分辨率，缩放图片尺寸
	public static int scaleHeight(int height) {
		int newHeight = (int) (ScreenInfo.screenHeight * height / Constants.designHeight + 0.5f); // 为实现四舍五入的效果
		// This works like scaleWidth but against designHeight: a 1920-high screen and height 600
		// give 1920 * 600 / 1200 = 960.
		return newHeight;
	}
	
	// 给电话号码设置链接
	public static SpannableString telLinkText(String photoNo, int linkColor) {
		SpannableString spString = new SpannableString(photoNo);
		
		final ForegroundColorSpan colorSpan = new ForegroundColorSpan(linkColor);
		NoUnderLineClickSpan clickableSpan = new NoUnderLineClickSpan("tel:" + photoNo);
		// NoUnderLineClickSpan receives "tel:" followed by the number text unchanged, and both
		// spans cover the full text.
		spString.setSpan(clickableSpan, 0, photoNo.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		spString.setSpan(colorSpan, 0, photoNo.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		return spString;
		
	}

	// 设置文本的大小和颜色
	public static SpannableString sizedColorText(String text, int color, int fontSize) {
		SpannableString spString = new SpannableString(text);
		
		// This gives the same styling as colorAndSizeText with the same argument order; only the
		// order in which the spans are added differs.
		final AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(fontSize); // 设置文本大小
		spString.setSpan(sizeSpan, 0, text.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		final ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
		spString.setSpan(colorSpan, 0, text.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		return spString;
	}

	/*
	 * 去掉字符串首尾的空格，并把中间连续的空格合并为一个
	 * @param string  是需要去掉空格的字符串
	 * @return 去掉首尾以及中间多余的空格（只保留一个空格的）字符串。
	 * 保留其他的各种空白字符
	 * 返回null时，表示string非有效字符串
	 * */
	public static String trimSpaces(String string) {
		String spaceMergedString = null;
		if (string == null || string.length() == 0 || string.matches("^\\s*$")) { // 字符串中找不到非空白的字符
			return spaceMergedString;
		}
		
		// The early return ensures at least one non-whitespace character exists, so the loop
		// copies one or more chars and index strProperIndex - 1 below is valid.
		char[] chars = string.toCharArray();
		int length = string.length();
		char[] charTempArray = new char[length];
		int currentIndex = 0;
		int strProperIndex = 0; // cs字符串合并空格之后有效字符所在的索引区间是[0, strProperIndex)
		boolean previousBlank = true;  // 若上一个字符是空格（或尚无字符），那么previousBlank为true，开头的空格因此被丢掉。
		
		// 循环的结束会导致strProperIndex的值比有效字符的索引值大1
		while (currentIndex < length) {
			char currentChar = chars[currentIndex];
			
			if (chars[currentIndex] != ' ') { // 当前字符非空格
				// 把它保留，并将strProperIndex指向下个位置，等待存储下一个字符
				charTempArray[strProperIndex++] = currentChar;
				previousBlank = false;
			} else {
				if (!previousBlank) { // 当前字符为空格，但上一个字符非空格
					// 把它保留，并将strProperIndex指向下个位置，等待存储下一个字符
					charTempArray[strProperIndex++] = currentChar;
					previousBlank = true;
				}
			}
			++currentIndex;
		}
		
		// 若最后保留的字符是一个空格，就把它丢掉
		if (charTempArray[strProperIndex - 1] == ' ') {
			strProperIndex--;
		}
		char[] finalArray = new char[strProperIndex];
		for (int i = 0; i < finalArray.length; i++) {
			finalArray[i] = charTempArray[i];
		}
		spaceMergedString = new String(finalArray);
		
		return spaceMergedString;
	}

	// 读取系统中是否下载了推荐过的app, 如果已经下载了，把对应的包名返回
	public static HashMap<Integer, String> loadAppFlags(Context context) {

		HashMap<Integer, String> appFlagPackageNameMap = new HashMap<Integer, String>();
		
		SharedPreferences sharedPreferences = context.getSharedPreferences("recommend_app_sharedPref",
						Context.MODE_PRIVATE);
		// Unlike loadAddresses, an empty preference file yields null rather than a default, and
		// checkAppVersion treats that like an empty map.
		if (sharedPreferences == null || sharedPreferences.getAll().size() == 0) {
			appFlagPackageNameMap = null;
			return appFlagPackageNameMap;
		}
		
		// 获得 "app_flag_package_key" 对应的数据，数据类型是string，如果该数据不存在，那么返回值是""
		String appFlagPackageNameKey = sharedPreferences.getString("app_flag_package_key", "");
		
		LogHelper.logError("addressList======================" + appFlagPackageNameKey);
		
		// If the key is missing or deserialization throws, the freshly created empty map is
		// returned.
		if (appFlagPackageNameKey != null && appFlagPackageNameKey.length() > 0) {
			// 将编码后的字符串解码成字节数组
			byte[] base64 = Base64.decode(appFlagPackageNameKey.getBytes(), Base64.DEFAULT);
			// 实例化一个字节输入流
			ByteArrayInputStream bais = new ByteArrayInputStream(base64);
			try {
				// 实例化对象输入流
				ObjectInputStream ois = new ObjectInputStream(bais);
				// 获得读取的数据对象
				appFlagPackageNameMap = (HashMap<Integer, String>) ois.readObject();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		LogHelper.logError("appFlagPackageNameMap========================" + appFlagPackageNameMap.size());
		
		return appFlagPackageNameMap;
	}

	// 卸载指定的包名所对应的app
	public static void uninstallPackage(Context context, String appPackageName) {
		Uri uri = Uri.parse("package:" + appPackageName);
		Intent intent = new Intent(Intent.ACTION_DELETE, uri);
		// ACTION_DELETE with a package: URI opens the system uninstall prompt, which the user must
		// confirm.
		context.startActivity(intent);
	}

	/*
	 * 安装指定路径的apk。
	 * 成功返回0， 
	 * 失败返回2 或 空路径返回1或未知错误返回-1.
	 * */
	public static int installApk(Context context, String newApkPath) {
		int status = 2;
		try {
			if (newApkPath != null && newApkPath.length() > 0) {
				// An APK under the app's private files directory has its mmbshoppingmall folder,
				// apk subfolder and file chmod-ed. The value 705 lets other users enter and list
				// the directories, and 604 lets them read the file, because the installer runs
				// outside this app.
				if (newApkPath.contains(context.getFilesDir().getAbsolutePath())) {
					String path = context.getFilesDir().getAbsolutePath() + "/mmbshoppingmall";
					String apkPath = context.getFilesDir().getAbsolutePath() + "/mmbshoppingmall/apk";
					String[] args1 = { "chmod", "705", path };
					String[] args2 = { "chmod", "705", apkPath };
					String[] args3 = { "chmod", "604", newApkPath };
					FileDownloader.runCommand(args1);
					FileDownloader.runCommand(args2);
					FileDownloader.runCommand(args3);
				}
				File file = FileDownloader.prepareFile(context, newApkPath);
				// A null from prepareFile leaves status at 2. Status 0 only means the install
				// screen was launched, not that installation finished.
				if (file != null) {
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(file),
							"application/vnd.android.package-archive");
					context.startActivity(intent);
					status = 0;
				}
			} else {
				status = 1;
			}
		} catch (Exception e) {
			// Any exception thrown inside the try block turns the result into -1.
			status = -1;
		}

		return status;

	}
	
	/*
	 * 根据给出的url发出任务，不处理返回结果
	 * */
	public static void runTask(String url) {
		// The task is built with null and given the no-op callback, so whatever it delivers to the
		// callback is ignored.
		StringRequestTask task = new StringRequestTask(null);
		task.setCallback(new NoOpProgressListener());
		task.execute(url);
	}
}
