/*
 * Pairs an exam item with its reference answer, parsed from the "exam" and "answer" fields of a
 * JSON string, and uses the exam's id as its own. The raw string is logged under "office_item"
 * before parsing.
 */
package com.altania.jieti.data;

import org.json.JSONException;
import org.json.JSONObject;

import chen.xiaowu.pub.ui.LogUtil;
import chen.xiaowu.pub.util.JsonUtil;

public class OfficeItem extends Question{
	
	private ExamItem exam = null;
	private NoticeItem answer = null;
	
	public OfficeItem(String ques) {
		super(ques);
		LogUtil.log("office_item", ques);
		try {
			JSONObject json = new JSONObject(ques);
			String exam = JsonUtil.getString(json, "exam");
			String answer = JsonUtil.getString(json, "answer");
			
			this.exam = ExamItem.parse(exam);
			this.answer = NoticeItem.parse(answer);
			if(this.exam != null){
				this.setId(this.exam.getId());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public static OfficeItem fromJson(String ques){
		OfficeItem q = new OfficeItem(ques);
		// Without a parsed exam the item is discarded instead of interned.
		if(q.getExam() == null) return null;
		return (OfficeItem)Question.intern(q);
	}
	public ExamItem getExam() {
		return exam;
	}
	@Override
	public void copyFrom(Question new_item){
		super.copyFrom(new_item);
		this.exam = ((OfficeItem)new_item).exam;
		this.answer = ((OfficeItem)new_item).answer;
	}
	public NoticeItem getAnswer() {
		return answer;
	}
}
