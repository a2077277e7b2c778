/*
 * Row for a question in a list. setQuestion binds the author header, the operations strip, the
 * question formula and the resolved badge. A tap on the row, and the operations strip's load-older
 * callback through AskItemOpareListener, both open ActivityQuesForum with the question id in the
 * "param" extra.
 */
package com.altania.jieti.item.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;
import com.altania.jieti.ActivityQuesForum;
import com.altania.jieti.R;
import com.altania.jieti.data.Forum;
import com.altania.jieti.view.PagingCallback;
import com.altania.jieti.view.ViewMathShow;
import com.altania.jieti.view.ViewOpareIn;
import com.altania.jieti.view.ViewUserInfoForQues;

public class ViewQuesAskItem extends AsyncFrameLayout implements View.OnClickListener{
	/**
	 * Created when the field is initialised and handed to the operations strip by setQuestion.
	 */
	PagingCallback listener = new AskItemOpareListener(this);

	public ViewQuesAskItem(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		Utils.inflateView(this.context, R.layout.view_ques_ask_formula_item_index, this);
		// INVISIBLE hides the accept button but keeps its layout space, unlike GONE.
		findViewById(R.id.id_in_accept).setVisibility(View.INVISIBLE);
		setOnClickListener(this);
	}

	/**
	 * Null until setQuestion runs; both onClick and AskItemOpareListener dereference it.
	 */
	Forum question;
	
	public void setQuestion(Forum question){
		this.question = question;
		((ViewUserInfoForQues)findViewById(R.id.user_info)).bindQuestion(this.question);
		
		((ViewOpareIn)findViewById(R.id.root_opare)).bind(this.question,this.listener);
		
		((ViewMathShow)findViewById(R.id.view_math)).setFormula(this.question.getContent().getContent());
		
		// The resolved badge is removed from the layout with GONE while the question is open.
		if(question.isResolved()){
			findViewById(R.id.show_resolved).setVisibility(View.VISIBLE);
		}
		else{
			findViewById(R.id.show_resolved).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View paramView) {
		Intent intent = new Intent(this.context,ActivityQuesForum.class);
		intent.putExtra("param", this.question.getId());
		
		this.context.startActivity(intent);
	}
	

}
