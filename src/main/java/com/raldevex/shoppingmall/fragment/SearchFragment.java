/*
 * Runs a goods search page: on creation it binds the views and requests the unfiltered goods list;
 * a keyword search clears the list and requests its first page; pulling up requests the next page.
 * Every request sends goodsList.size() as currentShowSize, so the number of rows already loaded is
 * the paging offset. searchMode is shared state: it decides whether a tap on the failed view
 * reloads the unfiltered list or repeats the search, and whether loadMore() sends anything.
 * Searched words are kept in SharedPreferences as a comma-terminated list, newest first and capped
 * at Constants.maxItems, and offered as drop-down suggestions.
 */
package com.raldevex.shoppingmall.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.adapter.GoodsListAdapter;
import com.raldevex.shoppingmall.adapter.SearchSuggestionAdapter;
import com.raldevex.shoppingmall.global.Constants;
import com.raldevex.shoppingmall.vo.GoodsPage;
import com.raldevex.shoppingmall.vo.GoodsSummary;
import com.raldevex.shoppingmall.util.ApiUrls;
import com.raldevex.shoppingmall.util.DialogFactory;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.util.StringRequestTask;
import com.raldevex.shoppingmall.view.NetworkFailedView;
import com.raldevex.shoppingmall.view.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

// 可刷新商品搜索
public class SearchFragment extends BaseTitleFragment implements
        View.OnClickListener {

    /**
     * Replaced by each requestSearch(true). onDestroy() dismisses only the dialog held in this field.
     */
    Dialog dialog = null;
    AutoCompleteTextView searchInput;
    SearchSuggestionAdapter keywordAdapter;
    PullToRefreshListView refreshView;
    ListView listView;
    GoodsListAdapter resultAdapter;
    /**
     * The same list object is given to resultAdapter, so clearing or growing it changes the shown
     * rows; its size is the paging offset.
     */
    ArrayList<GoodsSummary> goodsList;
    /**
     * updateTitle(1) reads its total count, so it must be set before that call.
     */
    GoodsPage searchResultInfo;
    /**
     * Pieces of the trimmed keyword, split on spaces; saveHistory() reads them.
     */
    String[] keywords;
    InputMethodManager inputMethodManager;
    // 搜索模式：0 --- 全部商品 1 -- 搜索结果
    private int searchMode = 0;
    private NetworkFailedView failedView;
    private TextView noResultWarning;
    private LinearLayout goodsListLayout;
    private TextView listTitle;
    /**
     * The raw text of the last search; loadMore() reuses it, so paging follows the last search
     * rather than the current input.
     */
    private String keyword;
    private StringRequestTask searchTask;


    // 监听输入框的文字变化和按键
    private void bindSearchListeners() {

        // The key listener runs search() when Enter is released.
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnKeyListener(new SearchKeyListener(this));

    }

    private void bindItemClick(){
        listView.setOnItemClickListener(new SearchResultClickListener(this));
    }

    final void hideFooter() {
        // The footer is changed only when it is currently shown.
        if (refreshView.getFooterView().getVisibility() == View.VISIBLE) {
            refreshView.setFooterVisible(View.GONE);
        }

    }

    // 当搜索结果已经加载完毕时，在列表底部提示用户
    final void showAllLoadedFooter() {
        TextView label = (TextView) refreshView.getFooterView().findViewById(
                R.id.listview_footer);
        label.setText(getActivity().getResources().getString(R.string.already_all_search_ret));
        refreshView.setFooterVisible(View.VISIBLE);
        // Pull-up is disabled so no request is sent for pages beyond the last one.
        refreshView.setPullUpRefreshEnabled(false);
        // Scrolls to the index equal to the item count, the end of the list, so the footer comes
        // into view.
        scrollToPosition(goodsList.size());
    }

    // 重新尝试文字搜索或者初始加载
    private void retryOrSearch() {
        // A tap on the failed view lands here: mode 0 reloads the unfiltered list with a dialog,
        // mode 1 reruns search() with the current input text.
        if (this.searchMode == 0) {
            requestSearch(true);
        } else if (this.searchMode == 1) {
            search();
        }
    }

    // 对输入的字符串进行检验，输入不为空时进行搜索
    final void search() {
        searchInput.dismissDropDown();
        // The list layout is reset before validation, so an empty keyword also hides the footer
        // and re-enables pull-up.
        resetListLayout();
        if (searchInput.getText().toString() != null
                && !searchInput.getText().toString().equals("")) {
            // The raw text, spaces included, is what is sent to the server; the trimmed form only
            // feeds the history.
            keyword = searchInput.getText().toString();

            String tmpKeywords = ShopUtil.trimSpaces(keyword);
            // A null result from trimSpaces is treated the same as empty input: a toast is shown
            // and the box is cleared.
            if (tmpKeywords == null) {
                Toast.makeText(getActivity(), R.string.search_keyword_empty, Toast.LENGTH_LONG).show();
                searchInput.setText("");
            } else {
                // For example, "red shoes" gives ["red", "shoes"].
                keywords = tmpKeywords.split(" ");
                // Must follow the split, because saveHistory() iterates over keywords.
                saveHistory("history", searchInput);
                // Kept in the dialog field, so onDestroy() dismisses it when the page goes.
                dialog = DialogFactory
                        .createDialog(getActivity());
                StringRequestTask goodsLoadTask = new StringRequestTask(dialog);
                // The first-page callback gets the same dialog that the task shows.
                goodsLoadTask.setCallback(new SearchFirstPageCallback(this, dialog));
                // Clearing first makes currentShowSize 0, so a new search always starts at the
                // first result. The list is told at once: its adapter's rows must not change unnoticed.
                goodsList.clear();
                resultAdapter.notifyDataSetChanged();

                StringBuilder paramsBuilder = new StringBuilder();
                try {
                    paramsBuilder.append("method=" + URLEncoder.encode("searchByKeyWord", "UTF-8") + "&");
                    // For example, with keyword "red shoes" the body is
                    // method=searchByKeyWord&currentShowSize=0&keywords=red+shoes, since
                    // URLEncoder turns a space into "+".
                    paramsBuilder.append("currentShowSize=" + URLEncoder.encode(String.valueOf(goodsList.size()), "UTF-8") + "&");
                    paramsBuilder.append("keywords=" + URLEncoder.encode(keyword, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                goodsLoadTask.execute(ApiUrls.getProtocolUrl(), paramsBuilder.toString());

            }

        } else {

            Toast.makeText(getActivity(), R.string.search_keyword_empty, Toast.LENGTH_LONG).show();
            searchInput.setText("");
        }
    }

    // 重新设置刷新listView的显示模式
    private void resetListLayout() {

        refreshView.setFooterVisible(View.GONE);
        refreshView.setPullUpRefreshEnabled(true);
        ViewGroup.LayoutParams listViewParams = refreshView.getLayoutParams();
        // Undoes the fixed height set by showLoadError(true); the params object is changed in
        // place.
        listViewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    // 状态设置为联网失败
    private void showFailedState() {

        failedView.setFocusableInTouchMode(true);
        failedView.requestFocus();
        failedView.setVisibility(View.VISIBLE);
        noResultWarning.setVisibility(View.GONE);
        // Mode 1 makes a tap on the failed view rerun search() rather than the initial load.
        searchMode = 1;
        refreshView.setVisibility(View.GONE);


    }

    private void layoutViews(View searchPage) {
        View distinctLayout = searchPage.findViewById(R.id.search_distinct);
        RelativeLayout.LayoutParams distinctParam = (RelativeLayout.LayoutParams) distinctLayout.getLayoutParams();
        // Sizes come from ShopUtil's scaling helpers and are written into the existing params
        // objects; this runs from onCreateView before the first layout.
        distinctParam.width = ShopUtil.scaleWidth(688);
        distinctParam.height = ShopUtil.scaleProportional(688, 80);

        searchInput.setWidth(ShopUtil.scaleWidth(624));
        distinctParam.topMargin = ShopUtil.scaleHeight(14);
        distinctParam.bottomMargin = ShopUtil.scaleHeight(14);


        View searchBtn = searchPage.findViewById(R.id.searchgoods);

        RelativeLayout.LayoutParams searchBtnParams = (RelativeLayout.LayoutParams) searchBtn.getLayoutParams();

        searchBtnParams.width = ShopUtil.scaleWidth(64);
        searchBtnParams.height = ShopUtil.scaleProportional(64, 80);


    }

    private void setupHistoryDropdown(String field, AutoCompleteTextView searchInput) {


        SharedPreferences prefs = getActivity().getSharedPreferences("search_keywords", Context.MODE_PRIVATE);
        // Null when nothing has been saved; then no adapter, drop-down or focus listener is set
        // up.
        String history = prefs.getString("history", null);
        if (history != null) {
            // The stored string ends with a comma; String.split drops trailing empty strings, so
            // "a,b," gives ["a", "b"].
            String[] keywordsArr = history.split(",");
            ArrayList<String> tmpList = new ArrayList<String>();

            int length = keywordsArr.length;
            // Only the first maxItems entries, the newest ones, are offered.
            length = length > Constants.maxItems ? Constants.maxItems : length;
            for (int i = 0; i < length; i++) {
                tmpList.add(keywordsArr[i]);

            }
            keywordAdapter = new SearchSuggestionAdapter(tmpList, getActivity(), searchInput);
            searchInput.setAdapter(keywordAdapter);
            // The drop-down grows by one scaled row height per entry, so two entries give twice
            // scaleHeight(72).
            searchInput.setDropDownHeight(ShopUtil.scaleHeight(72) * tmpList.size());
            searchInput.setDropDownWidth(ShopUtil.scaleWidth(688));
            searchInput.setDropDownVerticalOffset(ShopUtil.scaleHeight(12));
            // A threshold of 1 together with always-visible keeps the suggestions open after a
            // single typed character.
            searchInput.setThreshold(1);
            searchInput.setDropDownAlwaysVisible(true);
            searchInput.setOnFocusChangeListener(new SearchFocusListener(this));

        }

    }

    // 绑定界面的各组件
    private void bindViews(final View searchPage) {

        searchInput = (AutoCompleteTextView) searchPage.findViewById(R.id.auto);
        // Posting queues the clear on the input's message queue, so it runs after this setup pass
        // rather than now.
        searchInput.post(new ClearSearchTextRunnable(this));
        bindSearchListeners();
        // Needs searchInput, so it must come after the lookup above.
        setupHistoryDropdown("history", searchInput);
        ImageView searchButton = (ImageView) searchPage
                .findViewById(R.id.searchgoods);
        searchButton.setOnClickListener(this);
        noResultWarning = (TextView) searchPage.findViewById(R.id.no_search_result_warning);

        // 用于控制联网失败，无此商品的提示
        goodsListLayout = (LinearLayout) searchPage.findViewById(R.id.goodslist_ll);
        listTitle = (TextView) searchPage.findViewById(R.id.list_title);


        failedView = (NetworkFailedView) searchPage
                .findViewById(R.id.failedpage_ll);
        failedView.setVisibility(View.GONE);
        failedView.setOnClickListener(this);
        // requestSearch(true), reached at the end of this method, replaces this dialog in the
        // field.
        dialog = DialogFactory.createDialog(getActivity());
        refreshView = (PullToRefreshListView) searchPage
                .findViewById(R.id.pull_goods_refresh_list);

        // Pull-up starts disabled; loadMore() pages only in search mode, so the initial list is
        // not paged.
        refreshView.setPullUpRefreshEnabled(false);

        listView = (ListView) refreshView.getRefreshableView();

        refreshView.setHeaderVisible(View.VISIBLE);
        resultAdapter = new GoodsListAdapter(getActivity());
        goodsList = new ArrayList<GoodsSummary>();
        // The adapter shares goodsList itself, which lets search() clear the rows by clearing the
        // list.
        resultAdapter.setItems(goodsList);
        listView.setAdapter(resultAdapter);
        bindItemClick();

        refreshView.setOnRefreshListener(new SearchLoadMoreListener(this));

        // Must run last: it reads goodsList and the task builds on the views bound above.
        startInitialLoad(searchPage);
    }

    // Shared Preference
    private void saveHistory(String field, AutoCompleteTextView searchKeywords) {
        String historyResult = "";
        SharedPreferences prefs = getActivity().getSharedPreferences("search_keywords", Context.MODE_PRIVATE);
        String tmpResult = prefs.getString(field, "");
        StringBuilder tmpResultBuilder = new StringBuilder(tmpResult);
        // 先放入历史记录中
        for (int i = 0; i < keywords.length; i++) {
            // The check reads the history as first loaded and not the builder, and adds a leading
            // comma so only whole entries match.
            if (!("," + tmpResult).contains("," + keywords[i] + ",")) {
                tmpResultBuilder.insert(0, keywords[i] + ",");

            } else {
                // Only a whole entry is removed: the leading comma keeps the end of a longer keyword.
                String toBeDeleted = "," + keywords[i] + ",";
                // Example: history "b,a," and keywords ["a", "c"]. For "a", ",b,a," becomes ",b,"
                // and then "b,", and "a," is prepended, giving "a,b,". For "c", nothing matches,
                // so the result is "c,a,b,".
                String betweenResult = ("," + tmpResultBuilder).replace(toBeDeleted, ",").substring(1);
                tmpResultBuilder = new StringBuilder(betweenResult);
                tmpResultBuilder.insert(0, keywords[i] + ",");
            }
        }
        // The latest keyword of a query ends up first; the cap below drops the oldest entries.
        String[] recentKeywords = tmpResultBuilder.toString().split(",");
        int length = recentKeywords.length;
        length = length > Constants.maxItems ? Constants.maxItems
                : length;
        // 同时 按照一定的格式保存
        for (int i = 0; i < length; i++) {
            historyResult += recentKeywords[i] + ",";
        }
        // commit() writes synchronously before returning; the key is fixed as "history" whatever
        // field is passed.
        prefs.edit().putString("history", historyResult).commit();

    }

    void scrollToItem(int position) {
        // Selects the row one after the given position and places it a scaled distance from the
        // top of the list.
        listView.setSelectionFromTop(position + 1, ShopUtil
                .scaleProportional(720, 225));
    }


    // 初始加载商品列表
    private void startInitialLoad(View searchPage) {
        requestSearch(true);
    }

    private void scrollToPosition(int position) {
        listView.setSelection(position);
    }

    private void bindFooterRetry(View footerView) {
        footerView.setOnClickListener(new SearchRetryClickListener(this));
    }

    // 加载失败时的提示
    void showLoadError(boolean showFailedPage) {

        // true switches to the full failed page; false keeps the rows and turns the footer into a
        // retry prompt.
        if (showFailedPage) {
            // 显示联网失败页，让用户点击重新加载
            refreshView.loadMoreEnabled = false;
            failedView.setVisibility(View.VISIBLE);
            // Mode 0 makes a tap on the failed view reload the unfiltered list.
            searchMode = 0;
            resultAdapter.notifyDataSetChanged();
            ViewGroup.LayoutParams listViewParams = refreshView
                    .getLayoutParams();
            // A fixed small height, cleared again by resetListLayout() or hideFailedPage().
            listViewParams.height = ShopUtil.scaleProportional(720, 70);
        } else {

            View footerView = refreshView.getFooterView();
            TextView label = (TextView) footerView.findViewById(
                    R.id.listview_footer);
            label.setText(getActivity().getResources().getString(R.string.click_to_refresh));
            // The retry listener is attached only when the footer goes from hidden to shown.
            if (footerView.getVisibility() == View.GONE) {
                refreshView.setFooterVisible(View.VISIBLE);
                bindFooterRetry(footerView);
            }
            // Pull-up stays off until a retry succeeds, so no further page is requested meanwhile.
            refreshView.setPullUpRefreshEnabled(false);
            scrollToPosition(goodsList.size());
        }
    }

    // 启动一个线程执行initial 的商品查看
    private void requestSearch(boolean showDialog) {

        // true for the initial load and retries; updateTitle(0) passes false and loads without a
        // dialog.
        if (showDialog) {
            // The field gets a fresh dialog per request, so onDestroy() dismisses the latest one.
            dialog = null;
            dialog = DialogFactory
                    .createDialog(getActivity());
            searchTask = new StringRequestTask(
                    dialog);
        } else {
            searchTask = new StringRequestTask(null);
        }
        searchTask.setCallback(new UnfilteredGoodsCallback(this));
        StringBuilder paramsBuilder = new StringBuilder();
        try {
            paramsBuilder.append("method=" + URLEncoder.encode("searchByKeyWord", "UTF-8") + "&");
            // With no keywords parameter the server is asked for the unfiltered list, starting at
            // the current row count.
            paramsBuilder.append("currentShowSize=" + URLEncoder.encode(String.valueOf(goodsList.size()), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        searchTask.execute(ApiUrls.getProtocolUrl(), paramsBuilder.toString());
    }

    // 加载下一页
    public void loadMore() {
        // Only search results are paged; with 20 results loaded, currentShowSize=20 asks for the
        // rows after them.
        if (searchMode == 1) {
            refreshView.setPullUpRefreshEnabled(true);

            searchTask = new StringRequestTask(null);
            searchTask.setCallback(new SearchNextPageCallback(this));

            StringBuilder paramsBuilder = new StringBuilder();
            try {
                paramsBuilder.append("method=" + URLEncoder.encode("searchByKeyWord", "UTF-8") + "&");
                paramsBuilder.append("currentShowSize=" + URLEncoder.encode(String.valueOf(goodsList.size()), "UTF-8") + "&");
                paramsBuilder.append("keywords=" + URLEncoder.encode(keyword, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            searchTask.execute(ApiUrls.getProtocolUrl(), paramsBuilder.toString());
        } else {
            // In mode 0 the pull is ended at once: nothing is requested, and the refresh view is
            // told the load is complete.
            refreshView.setPullUpRefreshEnabled(false);
            refreshView.onRefreshComplete();
        }

    }

    public void hideFailedPage() {
        failedView.setVisibility(View.GONE);
        ViewGroup.LayoutParams listViewParams = refreshView.getLayoutParams();
        // Restores the height that showLoadError(true) fixed.
        listViewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Initialize the view
        View searchPage = inflater.inflate(R.layout.fragment_search, container,
                false);
        // Setting a listener, even null, makes the root view clickable, so taps on empty areas are
        // consumed by this page and not by views below it.
        searchPage.setOnClickListener(null);
        bindViews(searchPage);
        // Must follow bindViews(), which assigns searchInput.
        layoutViews(searchPage);
        return searchPage;
    }


    protected void updateTitle(int mode) {
        searchInput.clearFocus();
        searchInput.dismissDropDown();
        // Mode 1 shows the search results, -1 the failed state, and 0 the no-result warning with a
        // fresh unfiltered load below it.
        if (mode == 1) {
            failedView.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
            goodsListLayout.setFocusableInTouchMode(true);
            goodsListLayout.requestFocus();
            noResultWarning.setVisibility(View.GONE);
            listTitle.setVisibility(View.VISIBLE);
            // The list title quotes the keyword of the last search.
            listTitle.setText("\"" + keyword + "\"\u7684\u641c\u7d22\u7684\u7ed3\u679c");
            searchMode = 1;
        } else if (mode == -1) {
            showFailedState();
        } else if (mode == 0) {
            failedView.setVisibility(View.GONE);
            refreshView.setPullUpRefreshEnabled(false);
            refreshView.setVisibility(View.VISIBLE);
            goodsListLayout.setFocusableInTouchMode(true);
            goodsListLayout.requestFocus();
            noResultWarning.setVisibility(View.VISIBLE);
            listTitle.setVisibility(View.GONE);

            searchMode = 0;
            // Reloads without a dialog, starting at the current row count.
            requestSearch(false);
        }
        if (mode == 0 || mode == -1) {
            final TextView title = ((TextView) getActivity()
                    .findViewById(R.id.title_bar).findViewById(
                            R.id.title));
            title.setText(getString(R.string.searchResult));
        } else if (mode == 1) {
            final TextView title = ((TextView) getActivity()
                    .findViewById(R.id.title_bar).findViewById(
                            R.id.title));
            // In mode 1 the title also shows the total count taken from searchResultInfo.
            title.setText(getString(R.string.searchResult) + "(" + searchResultInfo.getTotalCount() + ")");
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {

        // The search button runs a search; the failed view retries according to searchMode.
        switch (v.getId()) {
            case R.id.searchgoods:
                search();
                break;
            case R.id.failedpage_ll:
                retryOrSearch();
                break;
            default:
                break;
        }

    }
}
