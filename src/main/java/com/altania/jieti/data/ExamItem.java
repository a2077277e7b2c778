/*
 * Represents an exam parsed from JSON, with an author, a grade and a subject. It also converts
 * between grade or subject names in the app's string arrays and the numeric codes stored on the
 * item. The constructor reads fields either from a nested "exam" object or from the top level.
 * parse filters the result and caches it through ContentItem.cacheItem, and the name getters turn
 * stored codes back into display names.
 */
package com.altania.jieti.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.altania.jieti.R;

import chen.xiaowu.pub.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamItem extends ContentItem 
{
	/**
	 * These defaults are names, not codes, so the name getters hit their number error and return
	 * them as they are.
	 */
	private String grade = "七年级";
	private String subject = "数学";
	private UserInfo author;
	
	@SuppressLint("NewApi")
	public ExamItem(String json)
	{
		super(json);
		try {
			if(json != null)
			{
				JSONObject jObject;
				jObject = new JSONObject(json);
				String examJson = JsonUtil.getString(jObject, "exam");
				String authorJson = JsonUtil.getString(jObject, "author");
				if(authorJson== null || authorJson.isEmpty())
				{
					// With no author in the JSON, the exam is attributed to the current user.
					author = UserInfo.currentUser;
				}
				else
					author = UserInfo.cacheUser(new UserInfo(authorJson));
			
				// Without a nested exam object, the id and the other fields come from the
				// top-level object.
				if(examJson != null &&!examJson.isEmpty())
					jObject = new JSONObject(examJson);
				
				// ids are prefixed with the author so exams of different users don't collide
				setId(author.getName() + "_" + JsonUtil.getString(jObject, "id"));
				setContent(JsonUtil.getString(jObject, "content"));
				setGrade(JsonUtil.getString(jObject, "grade"));
				setSubject(JsonUtil.getString(jObject, "subject"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	
	public static String gradeCode(Context context, String grade)
	{
		String[] grades = context.getResources().getStringArray(R.array.grades);
		for(int i=0; i<grades.length; ++i)
		{
			// Codes start at 6 for the first array entry, so the second grade gives "7"; an
			// unmatched name also gives "7".
			if(grades[i].compareTo(grade) == 0)
				return "" + (i + 6);
		}	
		return "7";
	}
	
	public static String subjectCode(Context context, String subject)
	{
		String[] subjects = context.getResources().getStringArray(R.array.subjects);
		for(int i=0; i<subjects.length; ++i)
		{
			// Codes are one-based: the first subject gives "1", and an unmatched name also falls
			// back to "1".
			if(subjects[i].compareTo(subject) == 0)
				return "" + (i+1);
		}	
		return "1";
	}
	
	public static ExamItem parse(String json)
	{
		ExamItem newItem = new ExamItem(json);
		// Both content and an author are required before the item is cached.
		if(newItem.getContent() == null || newItem.getAuthor() == null)
			return null;		
		return (ExamItem) ContentItem.cacheItem(newItem);
	}
	
	public String getGradeName(Context context)
	{
		String[] grades = context.getResources().getStringArray(R.array.grades);
		// Grade is normally a numeric code; "7" reads index 1. A name is shown as it is, and an
		// empty grade or a code below 6 shows 小学.
		if(TextUtils.isEmpty(grade))
			return "小学";
		int index;
		try {
			index = Integer.valueOf(grade) - 6;
		} catch (NumberFormatException e) {
			return grade;
		}
		return index < 0 ? "小学" : grades[index];
	}
	
	
	public void setAuthor(UserInfo author) {
		this.author = author;
	}
	
	public String getSubjectName(Context context)
	{
		String[] subjects = context.getResources().getStringArray(R.array.subjects);
		// Subject is normally numeric; a name is shown as it is, and out-of-range codes fall back to 数学.
		int index;
		try {
			index = Integer.valueOf(subject) - 1;
		} catch (NumberFormatException e) {
			return subject;
		}
		if(index < 0 || index >= subjects.length)
			return "数学";
		else 
			return subjects[index];
	}
	
	@Override
	public void mergeFrom(ContentItem item)
	{
		if(item instanceof ExamItem)
		{
			setContent(item.getContent());
			// Unlike AnswerItem, merging here also replaces the author, grade and subject.
			setGrade(((ExamItem)item).grade);
			setSubject(((ExamItem)item).getSubject());
			setAuthor(((ExamItem)item).getAuthor());
			super.mergeFrom(item);
		}		
	}

	public String getSubject() {
		return subject;
	}

	public UserInfo getAuthor() {
		return author;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
}
