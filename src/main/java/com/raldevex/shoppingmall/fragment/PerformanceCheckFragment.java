/*
 * Builds a device check screen: it reads the device's brand, processor, Android release, memory
 * and storage, writes them into one text block, and scores CPU, system smoothness, storage and
 * overall on a 1 (poor) to 3 (good) scale. Each score is then shown as a label and an icon. For
 * devices whose brand contains "大Q" or "Q1", fixed processor and memory figures are chosen by
 * screen size instead of being measured. After scoring, it requests recommended goods through
 * StringRequestTask, and tapping the network-failure text repeats that request. Goods are laid out
 * two per row; tapping one replaces this fragment with a goods detail page kept on the back stack.
 */
package com.raldevex.shoppingmall.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.app.FragmentTransaction;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.global.ScreenInfo;
import com.raldevex.shoppingmall.util.ApiUrls;
import com.raldevex.shoppingmall.util.CoreCount;
import com.raldevex.shoppingmall.util.DeviceInfo;
import com.raldevex.shoppingmall.util.DialogFactory;
import com.raldevex.shoppingmall.util.ImageLoader;
import com.raldevex.shoppingmall.util.LogHelper;
import com.raldevex.shoppingmall.util.Rank;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.util.Smoothness;
import com.raldevex.shoppingmall.util.StockLevel;
import com.raldevex.shoppingmall.util.StringRequestTask;
import com.raldevex.shoppingmall.util.Tier;
import com.raldevex.shoppingmall.view.OnGoodsClickListener;
import com.raldevex.shoppingmall.view.PerformanceGoodsItemView;
import com.raldevex.shoppingmall.vo.GoodsType;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The fields carry the four scores from the ranking step to showLevels. The fragment listens both
 * for view clicks (the retry text) and for goods clicks from the item views it creates.
 */
public class PerformanceCheckFragment extends BaseTitleFragment implements View.OnClickListener,OnGoodsClickListener {

    /**
     * Each level is 1, 2 or 3 once ranked. Before that it is 0, which no case in showLevels
     * matches, so that row gets no label or icon.
     */
    private int cpuLevel;/*cpu等级*/
    private int systemLevel;/*流畅度*/
    private int storageLevel;/*充足等级*/
    private int overallLevel;/*整体等级*/

    /**
     * Read by addGoodsViews; when it is null or empty, no goods rows are added.
     */
    ArrayList<GoodsType> goodsList = null;
    TextView networkFailedText;

    private ImageLoader imageLoader = null;
    /**
     * Kept from onCreateView so the retry click can rerun fetchPerformanceData on the same view.
     */
    private View rootView = null;

    LinearLayout checkGoodsLayout = null;
    /**
     * 获取cpu等级
     *
     * @param num  cpu核数
     * @param freq cpu 频率
     * @return 1:不好  2:中等  3:好
     */
    private int rankCpu(int num, int freq) {
        // Frequencies here are in kHz: 1200000 is 1.2 GHz, matching the division by 1000 twice
        // when printed. Example: 4 cores at 1400000 gives 2; 8 cores at 1000000 gives 1 because
        // the frequency test comes first; 6 cores at 1300000 gives 3. A frequency of -1 always
        // scores 1.
        int result = 2;
        /*双核及以下或1.2GHz以下(不包括1.2GHz):不好*/
        if (num <= 2 || freq < 1200000) {
            result = 1;
        }/*四核(1.2-1.5(含1.5)):中等*/
        else if (num == 4) {
            if (freq >= 1200000 && freq <= 1500000)
                result = 2;/*四核(1.5以上(不包括1.5))：好*/
            else if (freq > 1500000)
                result = 3;
            else result = 1;
        }/*其余多核：好*/
        else {
            result = 3;
        }
        return result;
    }

    /**
     * 获取整体等级
     */
    private int rankOverall(int cpu, int system, int storage) {
        // Storage is passed in but not read, so the result is the lower of cpu and system. For
        // example, cpu 3 with system 2 gives 2, and 3 with 3 gives 3.
        int result = 3;
        /*cpu或系统有1个不好就不好*/
        if (cpu == 1 || system == 1) {
            result = 1;
        }/*有1个中等就中等*/
        else if (cpu == 2 || system == 2) {
            result = 2;
        }
        return result;
    }

    /**
     * 获取系统流畅等级
     */
    private int rankSystem(String version, long totalRAM) {
        int result;
        // Only the first two dotted parts are kept and parsed as a float, so "4.4.2" becomes 4.4
        // and "9" stays 9. If the first part is not a number, parseFloat throws
        // NumberFormatException.
        String[] split = version.split("[.]");
        float versionF = Float.parseFloat(split.length >= 2 ? split[0] + "." + split[1] : split[0]);
        /*安卓4.0(含4.0)以下的系统 或 运行内存小于768M:不好*/
        if (versionF <= 4 || totalRAM < 768000000) {
            result = 1;
        }/*安卓4.1及以上的系统 且 768M <= 运行内存 <= 1000M:中等*/
        else if (versionF >= 4.1 && totalRAM >= 768000000 && totalRAM <= 1000000000) {
            result = 2;
        }//安卓4.1及以上的系统 且 运行内存 >= 2000M:好
        else if (versionF >= 4.1 && totalRAM >= 2000000000) {
            result = 3;
        }/*其余:好*/
        else {
            result = 3;
        }
        LogHelper.logError("totalMemoryLong=================" + totalRAM+"     "+result);
        return result;
    }

    /**
     * 查找对应id设置背景图
     */
    private void setIconBackground(int id, View view, int bg) {
        ImageView imageView = (ImageView) view.findViewById(id);
        imageView.setBackgroundResource(bg);
    }

    /**
     * 查找对应id追加文字
     */
    private void appendTextById(int id, View view, String str, int color) {
        // Appends rather than replaces, so the label follows whatever text the layout already
        // holds in that view.
        TextView textView = (TextView) view.findViewById(id);
        textView.append(str);
    }

    private void fillPhoneParams(View view, TextView tv) {

        // Cleared first because both fill methods only append to it.
        tv.setText("");
        String brand = Build.BRAND;

        // A brand match chooses fixed figures by exact screen size. A matching brand on any other
        // screen size fills nothing and leaves the levels at 0, but the goods request still runs.
        if (brand.contains("大Q") || brand.contains("Q1")) {
            if (ScreenInfo.screenWidth == 480 && ScreenInfo.screenHeight == 854) {
                // Arguments are frequency in kHz, RAM in bytes (512 MiB is 536870912;
                // 1024*1024*1024 is 1073741824, which still fits in an int), edition label, and 1
                // or 0 for the 8GB or 4GB built-in storage line.
                fillFlagshipParams(view, tv, 1200000, 512 * 1024 * 1024, "青春版", 0);
            } else if (ScreenInfo.screenWidth == 540 && ScreenInfo.screenHeight == 960) {
                fillFlagshipParams(view, tv, 1300000, 1024 * 1024 * 1024, "新锐版", 0);
            } else if (ScreenInfo.screenWidth == 720 && ScreenInfo.screenHeight == 1280) {
                fillFlagshipParams(view, tv, 1300000, 1024 * 1024 * 1024, "最新版", 1);
            }
            fetchPerformanceData(view);
        } else {
            fillGenericParams(view, tv);
            fetchPerformanceData(view);
        }

    }

    /**
     * Writes the parameter lines from the given fixed values instead of measuring them. The
     * frequency prints with one decimal, so 1300000 / 1000 / 1000 shows as 1.3GHz. The cpu, system
     * and overall levels are set per edition; only storage is ranked from the real SD card.
     */
    private void fillFlagshipParams(View view, TextView tv, float freq, long totalRAM, String type, int isSDC) {
        CoreCount coreCount = CoreCount.four;
        /*品牌*/
        String brand = Build.BRAND;
        // The newest edition shows the real model name in place of the edition label.
        String phoneType = brand + "-" + type;
        if (type.equals("最新版")) {
            phoneType = brand + "-" + Build.MODEL;
        }
        tv.append("品牌型号：" + phoneType);

        /*核数*/
        tv.append("\n处理器：" + coreCount.label + new DecimalFormat("0.0").format(freq / 1000 / 1000) + "GHz");

        /*安卓版本*/
        tv.append("\n操作系统：安卓" + Build.VERSION.RELEASE);

        /*运行内存*/
        String totalRAM_format = Formatter.formatFileSize(getActivity(), totalRAM);
        // Takes the number before "GB" in the formatted size and prints it with no decimals, e.g.
        // "1.07 GB" becomes 1.07, shown as "1GB". A size below a gigabyte is shown as formatted,
        // e.g. "537 MB".
        int gbIndex = totalRAM_format.indexOf("GB");
        if (gbIndex < 0) {
            tv.append("\n运行内存：" + totalRAM_format);
        } else {
            float totalRAM_GB = Float.valueOf(totalRAM_format.substring(0, gbIndex));
            tv.append("\n运行内存：" + new DecimalFormat("0").format(totalRAM_GB) + "GB");
        }
        // Stays 0 when no card is mounted, which rankStorage scores as 1.
        long sdTotalLong = 0;
        /*存储卡*/
        if (DeviceInfo.isExternalStorageMounted()) {
            // Indexes 0 and 1 are shown as text next to the total and available labels. Index 2
            // must be a plain integer for parseLong, and it is the value rankStorage scores.
            String[] sdcardSizes = DeviceInfo.getExternalStorageSizes();
            tv.append("\n存储卡：" + sdcardSizes[1] + "(可用)," + sdcardSizes[0] + "(总共)");
            sdTotalLong = Long.parseLong(sdcardSizes[2]);
        } else {
            tv.append("\n存储卡：未插入");
        }
        /*机身存储*/
        if (isSDC == 1)
            tv.append("\n机身存储：8GB");
        else if (isSDC == 0)
            tv.append("\n机身存储：4GB");

        /*等级*/
        if (type.equals("青春版")) {
            // Levels are fixed per edition here; only storage depends on the device.
            cpuLevel = 3;
            systemLevel = 2;
            storageLevel = rankStorage(sdTotalLong);
            overallLevel = 2;
        } else if (type.equals("新锐版")) {
            cpuLevel = 3;
            systemLevel = 3;
            storageLevel = rankStorage(sdTotalLong);
            overallLevel = 3;
        } else if (type.equals("最新版")) {
            cpuLevel = 3;
            systemLevel = 3;
            storageLevel = rankStorage(sdTotalLong);
            overallLevel = 3;
        }
        showLevels(view);
    }

    /**
     * Measured path: reads cores, maximum frequency, RAM and storage from DeviceInfo, prints them,
     * ranks each with the rank methods, then shows the levels.
     */
    private void fillGenericParams(View view, TextView tv) {
        String screenResolution = DeviceInfo.getScreenResolution(getActivity());
        String cameraPixels = DeviceInfo.getCameraPixels();
        String phoneType = Build.BRAND + "-" + Build.MODEL;
        // phoneType always contains "-", so its length is 1 only when brand and model are both
        // empty. The length tests below pick the extra lines for that case.
        if (phoneType.length() > 1)
            tv.append("品牌型号：" + phoneType);

        /*核数*/
        int numCores = DeviceInfo.getCpuCount();
        String coreFormat = "";
        // Only 1, 2, 4 and 8 cores get a label. Any other count prints the frequency with no core
        // label, but rankCpu still receives the real count.
        switch (numCores) {
            case 1:
                coreFormat = CoreCount.one.label;
                break;
            case 2:
                coreFormat = CoreCount.two.label;
                break;
            case 4:
                coreFormat = CoreCount.four.label;
                break;
            case 8:
                coreFormat = CoreCount.eight.label;
                break;
        }

        /*频率*/
        int cpuFreq = DeviceInfo.getMaxCpuFreq();
        // Three decimals, so 1500000 prints as 1.500GHz. When the frequency is -1, the processor
        // line is skipped below.
        String freqFormat = new DecimalFormat("0.000").format((float) cpuFreq / 1000 / 1000) + "GHz";

        /*运行内存*/
        long totalRAM = DeviceInfo.getTotalMemory(getActivity());
        String totalRAM_format = Formatter.formatFileSize(getActivity(), totalRAM);

        /*安卓版本*/
        String androidVersion = Build.VERSION.RELEASE;
        if (cpuFreq > -1)
            tv.append("\n处理器：" + coreFormat + freqFormat);
        tv.append("\n操作系统：安卓" + Build.VERSION.RELEASE);
        tv.append("\n运行内存：" + totalRAM_format);
        /*存储卡*/
        long sdTotalLong = 0;
        if (DeviceInfo.isExternalStorageMounted()) {
            String[] sdcardSizes = DeviceInfo.getExternalStorageSizes();
            tv.append("\n存储卡：" + sdcardSizes[1] + "(可用)," + sdcardSizes[0] + "(总共)");
            sdTotalLong = Long.parseLong(sdcardSizes[2]);
        } else {
            tv.append("\n存储卡：未插入");
        }
        /*机身存储*/
        tv.append("\n机身存储：" + DeviceInfo.getStorageSizes(getActivity())[0]);
        // With empty brand and model, the resolution is always shown. With a name, it is shown
        // only when the frequency is -1, standing in for the processor line.
        if (phoneType.length() == 1)
            tv.append("\n屏幕分辨率：" + screenResolution);
        if (cpuFreq == -1) {
            if (phoneType.length() == 1) {
                // The camera value is the text "-1" when absent. Otherwise it is parsed and
                // integer-divided by 10000, so 13000000 prints as 1300.
                if (!cameraPixels.equals("-1"))
                    tv.append("\n主摄像头：" + ((Long.parseLong(cameraPixels)) / 10000) + "百万");
            } else if (phoneType.length() > 1) {
                tv.append("\n屏幕分辨率：" + screenResolution);
            }
        }


        // Ranking uses the raw values, so an unlabeled count such as 6 cores still gets a level,
        // and a -1 frequency gives 1.
        cpuLevel = rankCpu(numCores, cpuFreq);
        systemLevel = rankSystem(androidVersion, totalRAM);
        storageLevel = rankStorage(sdTotalLong);
        overallLevel = rankOverall(cpuLevel, systemLevel, storageLevel);
        LogHelper.logError(cpuFreq + "       " + totalRAM + "     " + cpuLevel + "     " + systemLevel + "   " + storageLevel + "    " + overallLevel);

        showLevels(view);
    }

    /**
     * Sizes every margin, padding and icon through ShopUtil.scaleWidth or scaleHeight. The four
     * level icons use scaleWidth for both width and height, so they stay square. This must run
     * after initViews, because the last step uses networkFailedText, which initViews assigns.
     */
    private void styleLayout(View view) {

        LinearLayout phone_params_ll = (LinearLayout) view.findViewById(R.id.phone_params_ll);
        // The params objects are changed in place without setLayoutParams. This works because
        // onCreateView calls this method before the view is first laid out.
        LinearLayout.LayoutParams phoneParamsllLLP = (LinearLayout.LayoutParams) phone_params_ll.getLayoutParams();
        phoneParamsllLLP.topMargin = ShopUtil.scaleHeight(30);
        phoneParamsllLLP.bottomMargin = ShopUtil.scaleHeight(30);
        phoneParamsllLLP.leftMargin = ShopUtil.scaleWidth(25);
        phoneParamsllLLP.rightMargin = ShopUtil.scaleWidth(25);
        phone_params_ll.setPadding(ShopUtil.scaleHeight(27), ShopUtil.scaleHeight(27), ShopUtil.scaleHeight(27), ShopUtil.scaleHeight(27));

        TextView phone_params = (TextView) view.findViewById(R.id.phone_params);
        LinearLayout.LayoutParams phoneParamsLPP = (LinearLayout.LayoutParams) phone_params.getLayoutParams();
        phoneParamsLPP.topMargin = ShopUtil.scaleHeight(27);
        phone_params.setLineSpacing(ShopUtil.scaleHeight(20), 1);

        RelativeLayout sys_rl = (RelativeLayout) view.findViewById(R.id.sys_rl);
        sys_rl.setPadding(0, ShopUtil.scaleHeight(20), 0, ShopUtil.scaleHeight(20));
        RelativeLayout whole_rl = (RelativeLayout) view.findViewById(R.id.whole_rl);
        whole_rl.setPadding(0, ShopUtil.scaleHeight(20), 0, ShopUtil.scaleHeight(20));
        RelativeLayout cpu_rl = (RelativeLayout) view.findViewById(R.id.cpu_rl);
        cpu_rl.setPadding(0, ShopUtil.scaleHeight(20), 0, ShopUtil.scaleHeight(20));
        RelativeLayout storge_rl = (RelativeLayout) view.findViewById(R.id.storge_rl);
        storge_rl.setPadding(0, ShopUtil.scaleHeight(20), 0, ShopUtil.scaleHeight(20));
        //图片旁边

        ImageView cpu_img = (ImageView) view.findViewById(R.id.cpu_img);
        ImageView sys_img = (ImageView) view.findViewById(R.id.sys_img);
        ImageView storge_img = (ImageView) view.findViewById(R.id.storge_img);
        ImageView whole_img = (ImageView) view.findViewById(R.id.whole_img);

        RelativeLayout.LayoutParams cpuImgRLP = (RelativeLayout.LayoutParams) cpu_img.getLayoutParams();
        cpuImgRLP.leftMargin = ShopUtil.scaleWidth(48);
        cpuImgRLP.rightMargin = ShopUtil.scaleWidth(35);
        cpuImgRLP.width = ShopUtil.scaleWidth(73);
        cpuImgRLP.height = ShopUtil.scaleWidth(73);

        RelativeLayout.LayoutParams sysImgRLP = (RelativeLayout.LayoutParams) sys_img.getLayoutParams();
        sysImgRLP.leftMargin = ShopUtil.scaleWidth(48);
        sysImgRLP.rightMargin = ShopUtil.scaleWidth(35);
        sysImgRLP.width = ShopUtil.scaleWidth(73);
        sysImgRLP.height = ShopUtil.scaleWidth(73);

        RelativeLayout.LayoutParams storgeImgRLP = (RelativeLayout.LayoutParams) storge_img.getLayoutParams();
        storgeImgRLP.leftMargin = ShopUtil.scaleWidth(48);
        storgeImgRLP.rightMargin = ShopUtil.scaleWidth(35);
        storgeImgRLP.width = ShopUtil.scaleWidth(73);
        storgeImgRLP.height = ShopUtil.scaleWidth(73);

        RelativeLayout.LayoutParams wholeImgRLP = (RelativeLayout.LayoutParams) whole_img.getLayoutParams();
        wholeImgRLP.leftMargin = ShopUtil.scaleWidth(48);
        wholeImgRLP.rightMargin = ShopUtil.scaleWidth(35);
        wholeImgRLP.width = ShopUtil.scaleWidth(73);
        wholeImgRLP.height = ShopUtil.scaleWidth(73);

        View cpu_below_line_ll = view.findViewById(R.id.cpu_below_line_ll);
        LinearLayout.LayoutParams cpuBelowLineLLLLP = (LinearLayout.LayoutParams) cpu_below_line_ll.getLayoutParams();
        cpuBelowLineLLLLP.leftMargin = ShopUtil.scaleWidth(30);
        cpuBelowLineLLLLP.rightMargin = ShopUtil.scaleWidth(15);

        View sys_below_line_ll = view.findViewById(R.id.sys_below_line_ll);
        LinearLayout.LayoutParams sysBelowLineLLLLP = (LinearLayout.LayoutParams) sys_below_line_ll.getLayoutParams();
        sysBelowLineLLLLP.leftMargin = ShopUtil.scaleWidth(15);
        sysBelowLineLLLLP.rightMargin = ShopUtil.scaleWidth(30);

        View line_1 = view.findViewById(R.id.line_1);
        LinearLayout.LayoutParams line1LLP = (LinearLayout.LayoutParams) line_1.getLayoutParams();
        line1LLP.topMargin = ShopUtil.scaleHeight(8);
        line1LLP.bottomMargin = ShopUtil.scaleWidth(15);

        View line_2 = view.findViewById(R.id.line_2);
        LinearLayout.LayoutParams line2LLP = (LinearLayout.LayoutParams) line_2.getLayoutParams();
        line2LLP.topMargin = ShopUtil.scaleWidth(15);
        line2LLP.bottomMargin = ShopUtil.scaleHeight(8);

        View list_prompt = view.findViewById(R.id.list_prompt);
        LinearLayout.LayoutParams listPromptLLP = (LinearLayout.LayoutParams) list_prompt.getLayoutParams();
        listPromptLLP.leftMargin = ShopUtil.scaleWidth(48);
        listPromptLLP.topMargin = ShopUtil.scaleHeight(20);
        listPromptLLP.bottomMargin = ShopUtil.scaleHeight(10);

        View performance_instruct = view.findViewById(R.id.performance_instruct);
        LinearLayout.LayoutParams performanceInstructLLP = (LinearLayout.LayoutParams) performance_instruct.getLayoutParams();
        performanceInstructLLP.bottomMargin = ShopUtil.scaleHeight(20);

        View list_prompt_1 = view.findViewById(R.id.list_prompt_1);
        LinearLayout.LayoutParams listPrompt1LLP = (LinearLayout.LayoutParams) list_prompt_1.getLayoutParams();
        listPrompt1LLP.leftMargin = ShopUtil.scaleWidth(20);
        listPrompt1LLP.rightMargin = ShopUtil.scaleWidth(20);

        View img1 = view.findViewById(R.id.img1);
        LinearLayout.LayoutParams img1LLP = (LinearLayout.LayoutParams) img1.getLayoutParams();
        img1LLP.leftMargin = ShopUtil.scaleWidth(48);


        networkFailedText.setPadding(0, ShopUtil.scaleHeight(120), 0, 0);

    }

    /**
     * 初始化界面元素
     */
    private void initViews(View v) {
        // Fills the parameters last. That call also ranks, shows the levels and starts the goods
        // request, so the request starts before styleLayout runs.
        TextView tv = (TextView) v.findViewById(R.id.phone_params);
        networkFailedText = (TextView) v.findViewById(R.id.tv_network_failed);
        networkFailedText.setOnClickListener(this);
        checkGoodsLayout = (LinearLayout) v.findViewById(R.id.ll_phone_check_goods);
        fillPhoneParams(v, tv);
    }

    /**
     * 请求服务器数据
     */
    private void fetchPerformanceData(View view) {
        // A new dialog and task are made on each call, so every retry is a separate request. The
        // callback receives this fragment, the dialog and the view.
        Dialog dialog = DialogFactory.createDialog(getActivity());
        StringRequestTask stringRequestTask = new StringRequestTask(dialog);
        stringRequestTask.setCallback(new PerformanceCheckCallback(this, dialog, view));
        stringRequestTask.execute(ApiUrls.getRecommendByPhoneTypeUrl());
    }

    /**
     * 根据等级设置文字和图标
     */
    private void showLevels(View view) {

        // Each level picks one of three labels and icons: 1 worse, 2 medium, 3 best. Any other
        // value leaves that row untouched. Labels are appended, so running this twice on one view
        // would repeat them.
        switch (cpuLevel) {
            case 1:
                appendTextById(R.id.cpu_powerful, view, Tier.one.label, Color.RED);
                setIconBackground(R.id.cpu_img, view, R.drawable.performace_check_worse);
                break;
            case 2:
                appendTextById(R.id.cpu_powerful, view, Tier.two.label, Color.YELLOW);
                setIconBackground(R.id.cpu_img, view, R.drawable.performace_check_medium);
                break;
            case 3:
                appendTextById(R.id.cpu_powerful, view, Tier.three.label, Color.GREEN);
                setIconBackground(R.id.cpu_img, view, R.drawable.performance_check_best);
                break;
        }
        switch (systemLevel) {
            case 1:
                appendTextById(R.id.sys_smooth, view, Smoothness.one.label, Color.RED);
                setIconBackground(R.id.sys_img, view, R.drawable.performace_check_worse);
                break;
            case 2:
                appendTextById(R.id.sys_smooth, view, Smoothness.two.label, Color.YELLOW);
                setIconBackground(R.id.sys_img, view, R.drawable.performace_check_medium);
                break;
            case 3:
                appendTextById(R.id.sys_smooth, view, Smoothness.three.label, Color.GREEN);
                setIconBackground(R.id.sys_img, view, R.drawable.performance_check_best);
                break;
        }
        switch (storageLevel) {
            case 1:
                appendTextById(R.id.storge_lack, view, StockLevel.one.label, Color.RED);
                setIconBackground(R.id.storge_img, view, R.drawable.performace_check_worse);
                break;
            case 2:
                appendTextById(R.id.storge_lack, view, StockLevel.two.label, Color.YELLOW);
                setIconBackground(R.id.storge_img, view, R.drawable.performace_check_medium);
                break;
            case 3:
                appendTextById(R.id.storge_lack, view, StockLevel.three.label, Color.GREEN);
                setIconBackground(R.id.storge_img, view, R.drawable.performance_check_best);
                break;
        }
        switch (overallLevel) {
            case 1:
                appendTextById(R.id.whole_well, view, Rank.one.label, Color.RED);
                setIconBackground(R.id.whole_img, view, R.drawable.performace_check_worse);
                break;
            case 2:
                appendTextById(R.id.whole_well, view, Rank.two.label, Color.YELLOW);
                setIconBackground(R.id.whole_img, view, R.drawable.performace_check_medium);
                break;
            case 3:
                appendTextById(R.id.whole_well, view, Tier.three.label, Color.GREEN);
                setIconBackground(R.id.whole_img, view, R.drawable.performance_check_best);
                break;
        }
    }

    /**
     * 充足程度：
     * 存储卡越大越好，8G-16G中等，16G以上好
     */
    private int rankStorage(long sdcard) {
        // Bytes are compared with decimal gigabytes. 0, or 4e9 up to but not including 8e9, gives
        // 1; 8e9 up to 16e9 gives 2; 16e9 or more gives 3. Anything else, such as a 2e9 card,
        // reaches the last else and is also 1. Example: 32000000000 gives 3.
        int result;
        /*没有存储卡或4G-8G:不好*/
        if (sdcard == 0 || (sdcard >= 4e9 && sdcard < 8e9)) {
            result = 1;
        } /*8-16及格*/
        else if (sdcard >= 8e9 && sdcard < 16e9) {
            result = 2;
        } /*16以上高配*/
        else if (sdcard >= 16e9) {
            result = 3;
        } else {
            result = 1;
        }
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh layout is inflated whenever the view is created, including on return from the
        // detail page, so the whole check and the request run again.
        rootView = inflater.inflate(R.layout.fragment_performance_check, container, false);
        initViews(rootView);
        styleLayout(rootView);
        return rootView;
    }


    /**
     * 添加商品视图
     */
    protected void addGoodsViews(View v) {

        LinearLayout goodsll = (LinearLayout) v.findViewById(R.id.checkgoodsll);
        // The bottom padding is set even when there are no goods to add.
        goodsll.setPadding(0, 0, 0, ShopUtil.scaleHeight(32));

        if (goodsList != null && goodsList.size() != 0) {
            LinearLayout ll = null;
            // Even indexes start a new horizontal row and add it to goodsll at once; odd indexes
            // join the current row. Five goods give rows [0,1], [2,3] and [4]. ll is never null on
            // an odd index, because index 0 always creates it.
            for (int i = 0; i < goodsList.size(); i++) {
                if (i % 2 == 0) {
                    ll = new LinearLayout(getActivity());

                    LinearLayout.LayoutParams llLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    llLP.topMargin = ShopUtil.scaleWidth(14);
                    ll.setLayoutParams(llLP);
                    ll.setOrientation(LinearLayout.HORIZONTAL);

                    PerformanceGoodsItemView pv = new PerformanceGoodsItemView(getActivity(), i, goodsList.get(i).getGoodsTypeName(), goodsList.get(i).getGoodsId());
                    pv.setOnPerformanceCheckGoodsViewClickListener(this);
                    ll.addView(pv);

                    // Read after ll.addView, which gives a child without params the row's default
                    // LinearLayout params. The edits below change that object in place. Left items
                    // use height scaleProportional(339, 387), and right items use (339, 383).
                    LinearLayout.LayoutParams leftLP = (LinearLayout.LayoutParams) pv.getLayoutParams();
                    leftLP.width = ShopUtil.scaleWidth(339);
                    leftLP.height = ShopUtil.scaleProportional(339, 387);
                    leftLP.leftMargin = ShopUtil.scaleWidth(14);
                    pv.setBackgroundResource(R.drawable.performance_goodsimg_bg);
                    pv.setPadding(ShopUtil.scaleWidth(10), ShopUtil.scaleWidth(10), ShopUtil.scaleWidth(10), ShopUtil.scaleWidth(10));

                    goodsll.addView(ll);

                } else {
                    PerformanceGoodsItemView pv = new PerformanceGoodsItemView(getActivity(), i, goodsList.get(i).getGoodsTypeName(), goodsList.get(i).getGoodsId());
                    pv.setOnPerformanceCheckGoodsViewClickListener(this);
                    ll.addView(pv);
                    LinearLayout.LayoutParams rightLP = (LinearLayout.LayoutParams) pv.getLayoutParams();
                    rightLP.width = ShopUtil.scaleWidth(339);
                    rightLP.height = ShopUtil.scaleProportional(339, 383);
                    rightLP.leftMargin = ShopUtil.scaleWidth(14);
                    pv.setBackgroundResource(R.drawable.performance_goodsimg_bg);
                    pv.setPadding(ShopUtil.scaleWidth(10), ShopUtil.scaleWidth(10), ShopUtil.scaleWidth(10), ShopUtil.scaleWidth(10));
                }
            }
        }
    }

    @Override
    public void onGoodsClick(View view, int id) {
        // The id reported by the item view goes to the detail page under the "goodsId" key.
        Bundle bundle = new Bundle();
        bundle.putInt("goodsId", id);
        GoodsDetailFragment goodsDetailFragment = (GoodsDetailFragment) FragmentRouter.createPageFragment(false,
                1, getString(R.string.goods_detail), bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, goodsDetailFragment);
        // The back-stack entry lets Back return here. The replace destroys this fragment's view,
        // so it is rebuilt through onCreateView.
        transaction.addToBackStack(null);
        transaction.commit();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, not once per inflated view.
        imageLoader = new ImageLoader(getActivity());
    }

    @Override
    public void onClick(View v) {
        // Only the network-failure text is handled; it retries with the rootView kept from
        // onCreateView.
        switch (v.getId()) {
            case R.id.tv_network_failed:
                fetchPerformanceData(rootView);
                break;
        }
    }
}
