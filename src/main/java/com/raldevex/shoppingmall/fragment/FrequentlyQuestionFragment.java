/*
 * Builds the frequently-asked-questions page. Each Section from ShopUtil.buildSections becomes a
 * QuestionGroupView appended to the list layout, and the answer texts and arrow icons of all
 * groups are gathered into two flat lists. collapseAll walks those lists to hide every answer and
 * reset every arrow, and the fragment passes itself to each group. A footer line gets a phone link
 * and padding scaled by ShopUtil.
 */
package com.raldevex.shoppingmall.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.ShopUtil;
import com.raldevex.shoppingmall.view.QuestionGroupView;
import com.raldevex.shoppingmall.vo.Section;

import java.util.ArrayList;
import java.util.List;

public class FrequentlyQuestionFragment extends BaseTitleFragment {

	/**
	 * collapseAll pairs entry i here with entry i of arrowIcons. Both must therefore be filled in
	 * the same order, and arrowIcons must be at least as long.
	 */
	private List<TextView> answerViews;
	private List<ImageView> arrowIcons;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_frequently_question, container, false);
		rootView.setOnClickListener(null);
		// Both lists are recreated on each onCreateView, so a rebuilt view keeps no references to
		// the previous view's answers. Calling collapseAll before the first onCreateView would hit
		// a null list.
		answerViews = new ArrayList<TextView>();
		arrowIcons = new ArrayList<ImageView>();
		Section[] sections = ShopUtil.buildSections(getActivity());

		LinearLayout questionList = (LinearLayout) rootView
				.findViewById(R.id.ll_frequently_question);
		for (Section section : sections) {
			QuestionGroupView groupView = new QuestionGroupView(
					section.getTitle(), section.getQuestions(),
					section.getAnswers(), inflater, getActivity(), this);
			questionList.addView(groupView.getView());
			answerViews.addAll(groupView.answerViews);
			arrowIcons.addAll(groupView.arrowIcons);
		}

		TextView serviceText = (TextView) rootView
				.findViewById(R.id.tv_frequently_question_service);
		serviceText.append(ShopUtil.telLinkText(getString(R.string.service_tel),
				Color.parseColor("#2c77cb")));
		serviceText.setPadding(0, ShopUtil.scaleHeight(32), 0,
				ShopUtil.scaleHeight(15));
		// LinkMovementMethod is what makes link spans in the appended text respond to taps.
		serviceText.setMovementMethod(LinkMovementMethod.getInstance());

		TextView tipsText = (TextView) rootView
				.findViewById(R.id.tv_frequently_question_tip);
		tipsText.setPadding(0, 0, 0, ShopUtil.scaleHeight(26));
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	public void collapseAll() {
		int answerCount = answerViews.size();
		for (int i = 0; i < answerCount; i++) {
			answerViews.get(i).setVisibility(View.GONE);
			arrowIcons.get(i).setBackgroundResource(R.drawable.more_no_expand);
		}
	}

}
