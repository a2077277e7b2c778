/*
 * Wraps an exam item parsed from the "exam" field of a JSON string and takes the exam's id as its
 * own, so interning merges entries for the same exam.
 */
package com.altania.jieti.data;

import org.json.JSONException;
import org.json.JSONObject;

import chen.xiaowu.pub.util.JsonUtil;

public class ExamQuestion extends Question{
	
	private ExamItem exam = null;
	
	public ExamQuestion(String ques) {
		super(ques);
		try {
			JSONObject json = new JSONObject(ques);
			String exam1 = JsonUtil.getString(json, "exam");
			this.exam = ExamItem.parse(exam1);
			if(this.exam != null) this.setId(this.exam.getId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public static ExamQuestion fromJson(String ques){
		ExamQuestion q = new ExamQuestion(ques);
		// Strings without a parsable exam return null and never enter the cache.
		if(q.getExam() == null) return null;
		return (ExamQuestion)Question.intern(q);
	}
	public ExamItem getExam() {
		return exam;
	}
	@Override
	public void copyFrom(Question new_item){
		super.copyFrom(new_item);
		this.exam = ((ExamQuestion)new_item).exam;
	}
}
