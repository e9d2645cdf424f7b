/*
 * Builds one group of frequently asked questions as a vertical layout: a title, then, for each
 * question, a tappable row with an arrow followed by its hidden answer. The answer views and arrow
 * icons are kept in public lists, in question order, so the owning fragment can reach them. A
 * row's click calls the fragment's collapseAll and then shows its own answer only if that answer
 * was hidden before.
 */
package com.raldevex.shoppingmall.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.fragment.FrequentlyQuestionFragment;
import com.raldevex.shoppingmall.util.ShopUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题的一个分类：标题，每个问题一行（箭头），点击展开答案，同时收起其他答案
 */
public class QuestionGroupView {
	public List<TextView> answerViews = new ArrayList<TextView>();
	public List<ImageView> arrowIcons = new ArrayList<ImageView>();
	private LinearLayout groupView;

	/**
	 * questionIds and answerIds are string resource ids paired by index, so answerIds must be at
	 * least as long as questionIds.
	 */
	public QuestionGroupView(String title, int[] questionIds, int[] answerIds,
			LayoutInflater inflater, Context context, final FrequentlyQuestionFragment fragment) {
		int padding = ShopUtil.scaleWidth(24);
		groupView = new LinearLayout(context);
		groupView.setOrientation(LinearLayout.VERTICAL);
		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setPadding(padding, padding, padding, padding / 2);
		groupView.addView(titleView);
		for (int i = 0; i < questionIds.length; i++) {
			LinearLayout row = new LinearLayout(context);
			row.setPadding(padding, padding / 2, padding, padding / 2);
			TextView questionView = new TextView(context);
			questionView.setText(questionIds[i]);
			row.addView(questionView, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			final ImageView arrow = new ImageView(context);
			arrow.setBackgroundResource(R.drawable.more_no_expand);
			row.addView(arrow);
			final TextView answerView = new TextView(context);
			answerView.setText(answerIds[i]);
			answerView.setPadding(padding, 0, padding, padding / 2);
			answerView.setVisibility(View.GONE);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The visibility is read before collapseAll runs, so tapping a row whose
					// answer was open does not show that answer again.
					boolean expanded = answerView.getVisibility() == View.VISIBLE;
					fragment.collapseAll();
					if (!expanded) {
						answerView.setVisibility(View.VISIBLE);
						arrow.setBackgroundResource(R.drawable.more_expand);
					}
				}
			});
			// The row and its answer are added as siblings, so the answer opens directly under its
			// question.
			groupView.addView(row);
			groupView.addView(answerView);
			answerViews.add(answerView);
			arrowIcons.add(arrow);
		}
	}

	public View getView() {
		return groupView;
	}
}
