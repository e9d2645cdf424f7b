/*
 * Shows a customer's order list, fetched page by page from listUrl, with the customer name and
 * phone taken from the fragment arguments. initViews builds the views and fires the first request.
 * Later pages come from pull-up or the footer through loadNextPage, whose NextPageCallback appends
 * to the orders list that the adapter shows. A popup toggles between two date ranges, and the
 * toggle reloads from offset 0. The package-private fields are shared state that the listener and
 * callback classes read and write directly, and exactly one of the list, the empty layout and the
 * failed view is shown at a time.
 */
package com.raldevex.shoppingmall.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.adapter.OrderAdapter;
import com.raldevex.shoppingmall.util.DialogFactory;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.util.StringRequestTask;
import com.raldevex.shoppingmall.view.NetworkFailedView;
import com.raldevex.shoppingmall.view.PullToRefreshListView;
import com.raldevex.shoppingmall.vo.OrderQueryItem;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class OrderQueryListFragment extends BaseTitleFragment
{
    private ViewGroup rootView;
    PullToRefreshListView refreshView;
    ListView listView;
    OrderAdapter adapter;
    private LinearLayout noListLayout;
    NetworkFailedView failedView;
    private StringRequestTask requestTask;
    /**
     * Created in initViews and handed to StringRequestTask only when a request asks for a dialog;
     * dismissed in onDestroy if it is still showing.
     */
    Dialog loadingDialog;
    String listUrl = "https://api.store.example/wap/client/android/phone/clientProtocols.do";
    private String phoneNum, customName;
    /**
     * The one list instance the adapter holds; NextPageCallback appends to it, and its size is the
     * offset for the next page.
     */
    List<OrderQueryItem> orders = new ArrayList<OrderQueryItem>();
    PopupWindow popupWindow;
    TextView tvChoice;
    TextView tv30Days;
    /**
     * The current date range, where true is the recent 30 days; initViews sets it to true and
     * ToggleRangeClickListener flips it.
     */
    boolean isWithin30Days;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_order_query_list, container, false);
        // Passing null still marks the root clickable, so taps on its empty areas stop at the root
        // instead of reaching views beneath it.
        rootView.setOnClickListener(null);
        initViews(inflater);
        return rootView;
    }
    
    /**
     * Every request replaces requestTask, and its result goes to OrderFirstPageCallback, which replaces
     * orders instead of appending. With showDialog false, the task gets no dialog.
     */
    void executeTask(String[] args, boolean showDialog)
    {
        if (showDialog)
        {
            requestTask = new StringRequestTask(loadingDialog);
        } else
        {
            requestTask = new StringRequestTask(null);
        }
        requestTask.setCallback(new OrderFirstPageCallback(this));
        requestTask.execute(args);
    }

    
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // getArguments() is dereferenced directly, so the fragment must be created with arguments;
        // a missing key leaves the field null.
        phoneNum = args.getString("phoneNum");
        customName = args.getString("customName");
    }

    private void showFailedView()
    {
        refreshView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        failedView.setVisibility(View.VISIBLE);
        noListLayout.setVisibility(View.GONE);
    }
    
    /**
     * Shown when a response has no orders and none were loaded before; hides both the list and the
     * failed view.
     */
    final void showEmptyView()
    {
        refreshView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        failedView.setVisibility(View.GONE);
        noListLayout.setVisibility(View.VISIBLE);
    }



    

    final void showListView()
    {
        refreshView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        failedView.setVisibility(View.GONE);
        noListLayout.setVisibility(View.GONE);
    }
    
    /**
     * Marks the end of the data: the footer shows a non-clickable message, pull-up loading is
     * turned off, and the list scrolls to the position after the last loaded order.
     */
    final void showNoMoreFooter()
    {
        TextView footer = (TextView) refreshView.getFooterView().findViewById(R.id.listview_footer);
        footer.setText(getActivity().getResources().getString(R.string.already_latest_data_order_list));
        footer.setClickable(false);
        refreshView.setFooterVisible(View.VISIBLE);
        refreshView.setPullUpRefreshEnabled(false);
        scrollToPosition(orders.size());
    }
    
    final void hideFooter()
    {
        // The footer is hidden only when it is visible, so a call with the footer already gone
        // changes nothing.
        int visibility = refreshView.getFooterView().getVisibility();
        if (visibility == View.VISIBLE)
            refreshView.setFooterVisible(View.GONE);
    }
    
    
    
    void scrollToPosition(int position)
    {
        // setSelection jumps the list to the row at that index without animating.
        listView.setSelection(position);
    }
    
    /**
     * Builds the query for the current range. currentShowSize is the number of orders already
     * loaded and serves as the paging offset. For example, name Li, phone 138, 30-day range and 20
     * loaded gives method=getOrderList&name=Li&phone=138&isin30Days=true&currentShowSize=20. UTF-8
     * is a charset every Java runtime supports, so the catch is not reached.
     */
    public String buildLoadQuery(int size)
    {
        StringBuilder sb = new StringBuilder();
        try
        {
            sb.append("method=" + URLEncoder.encode("getOrderList", "UTF-8") + "&");
            sb.append("name=" + URLEncoder.encode(String.valueOf(customName), "UTF-8") + "&");
            sb.append("phone=" + URLEncoder.encode(String.valueOf(phoneNum), "UTF-8") + "&");
            sb.append("isin30Days=" + URLEncoder.encode(String.valueOf(isWithin30Days), "UTF-8") + "&");
            sb.append("currentShowSize=" + URLEncoder.encode(String.valueOf(size), "UTF-8"));
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return sb.toString();
    }
    
    /**
     * Builds the same query as buildLoadQuery, but the range comes from the argument rather than
     * isWithin30Days, so a caller can request the other range before flipping the flag.
     */
    public String buildOrderQuery(int size, boolean within30Days)
    {
        StringBuilder sb = new StringBuilder();
        try
        {
            sb.append("method=" + URLEncoder.encode("getOrderList", "UTF-8") + "&");
            sb.append("name=" + URLEncoder.encode(String.valueOf(customName), "UTF-8") + "&");
            sb.append("phone=" + URLEncoder.encode(String.valueOf(phoneNum), "UTF-8") + "&");
            sb.append("isin30Days=" + URLEncoder.encode(String.valueOf(within30Days), "UTF-8") + "&"); //true-查询最近30天
            sb.append("currentShowSize=" + URLEncoder.encode(String.valueOf(size), "UTF-8"));
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return sb.toString();
    }
    
    public void initViews(LayoutInflater inflater)
    {
        refreshView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_scrollview_hot_comment);
        listView = (ListView) refreshView.getRefreshableView();
        
        adapter = new OrderAdapter(getActivity(), this);
        // Clearing orders and resetting the range here means a recreated view starts again from an
        // empty 30-day list at offset 0.
        orders.clear();
        isWithin30Days = true;
        adapter.setOrders(orders);
        listView.setAdapter(adapter);
        ImageView lvToTop = (ImageView) rootView.findViewById(R.id.lv_backtotop);
        ((RelativeLayout.LayoutParams) lvToTop.getLayoutParams()).bottomMargin = ShopUtil.scaleHeight(50);
        refreshView.setBackToTopView(lvToTop);
        
        noListLayout = (LinearLayout) rootView.findViewById(R.id.ll_have_no_list);
        View noList = inflater.inflate(R.layout.fragment_order_query_list_no_list, null, false);
        // Clearing first keeps the layout at exactly one no-list child if initViews runs again for
        // a new view.
        noListLayout.removeAllViews();
        noListLayout.addView(noList);
        failedView = (NetworkFailedView) rootView.findViewById(R.id.failedpage_ll);
        failedView.setOnClickListener(new FailedRetryListener(this));
        showListView();
        // The dialog has to exist before executeTask below passes it to the first request.
        loadingDialog = DialogFactory.createDialog(getActivity());
        // orders was just cleared, so this first request asks for offset 0 with the dialog shown.
        executeTask(new String[]{listUrl, buildLoadQuery(orders.size())}, true);
        refreshView.setOnRefreshListener(new OrderRefreshListener(this));
        // initPopup assigns tvChoice, which adjustLayout reads, so these two calls must stay in
        // this order.
        initPopup(inflater);
        adjustLayout(rootView);
    }
    
    /**
     * Sizes are design units passed through ShopUtil. The back-to-top height goes through
     * scaleProportional instead of scaleHeight.
     */
    public void adjustLayout(View rootView)
    {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvChoice.getLayoutParams();
        lp.width = ShopUtil.scaleWidth(252);
        lp.height = ShopUtil.scaleHeight(82);
        ImageView lvToTop = (ImageView) rootView.findViewById(R.id.lv_backtotop);
        RelativeLayout.LayoutParams lrlp = (RelativeLayout.LayoutParams) lvToTop.getLayoutParams();
        lrlp.bottomMargin = ShopUtil.scaleHeight(150);
        lrlp.rightMargin = ShopUtil.scaleWidth(50);
        lrlp.width = ShopUtil.scaleWidth(134);
        lrlp.height = ShopUtil.scaleProportional(134, 134);
    }
    
    public void initPopup(LayoutInflater inflater)
    {
        tvChoice = (TextView) rootView.findViewById(R.id.tv_choice_30_or_before);
        tvChoice.setOnClickListener(new ShowPopupClickListener(this));
        
        View popupRootView = inflater.inflate(R.layout.popup_30_or_before, null, false);
        // The last argument makes the popup focusable, so key events such as back go to its
        // content view.
        popupWindow = new PopupWindow(popupRootView, ShopUtil.scaleWidth(252), ShopUtil.scaleWidth(82), true);
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        // Touching the popup content closes the popup
        popupRootView.setOnTouchListener(new DismissPopupTouchListener(this));
        tv30Days = (TextView) popupRootView.findViewById(R.id.tv_30);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv30Days.getLayoutParams();
        lp.width = ShopUtil.scaleWidth(252);
        lp.height = ShopUtil.scaleHeight(82);
        tv30Days.setOnClickListener(new ToggleRangeClickListener(this));
        // The content must be focusable in touch mode for PopupBackKeyListener to receive the back
        // key.
        popupRootView.setFocusableInTouchMode(true);
        popupRootView.setOnKeyListener(new PopupBackKeyListener(this));
    }
    
    public void loadNextPage()
    {
        // Next-page requests get no dialog and append through NextPageCallback; the offset is the
        // count already loaded, so 20 orders asks for currentShowSize=20.
        requestTask = new StringRequestTask(null);
        requestTask.setCallback(new NextPageCallback(this));
        requestTask.execute( new String[] { listUrl, buildLoadQuery(orders.size()) });
    }
    
    /**
     * Attaches OrderNextPageClickListener so that the reload footer reacts to taps.
     */
    private void setFooterClickListener(View footer)
    {

        footer.setOnClickListener(new OrderNextPageClickListener(this));
    }
    
    // A failed first page shows the failed view; a failed next page offers a reload in the footer
    void handleLoadError(boolean isFirstPage)
    {
        if (isFirstPage)
        {
            // Pulling stays off until a first page succeeds, because OrderFirstPageCallback sets
            // loadMoreEnabled back to true.
            refreshView.loadMoreEnabled = false;
            showFailedView();
        } else
        {
            View footer = refreshView.getFooterView();
            TextView txtFooter = (TextView) footer.findViewById(R.id.listview_footer);
            txtFooter.setText(getActivity().getResources().getString(R.string.click_to_refresh));
            // The click listener is attached only when the footer was hidden; if it was already
            // visible, only its text changes.
            if (footer.getVisibility() == View.GONE)
            {
                refreshView.setFooterVisible(View.VISIBLE);
                setFooterClickListener(footer);
            }

            refreshView.setPullUpRefreshEnabled(false);
            // Scrolls to the index equal to the number of loaded orders, the end of the list.
            scrollToPosition(orders.size());
        }
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The dialog is dismissed here so that it does not stay on screen after the fragment is
        // destroyed.
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
    }
}
