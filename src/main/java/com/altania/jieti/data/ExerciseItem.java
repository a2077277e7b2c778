/*
 * Represents an exercise from JSON, reading its text from "exam" along with its solution id and
 * answer, and marking it solved when a solution id is present. parseList turns a list response
 * into items. Each item is parsed and cached through ContentItem.cacheItem, so repeated loads
 * update the same objects.
 */
package com.altania.jieti.data;

import java.util.ArrayList;
import java.util.List;

import chen.xiaowu.pub.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ExerciseItem extends ContentItem 
{
	private boolean solved = false;
	private String solutionId = "";
	private String answer = "";
	
	public ExerciseItem(String json, String grade)
	{
		super(json);
		if(json != null)
		{
			JSONObject jObject;
			try {
				jObject = new JSONObject(json);
				// The grade prefix keeps the same exercise id in different grades apart in the
				// cache; for example, grade "7" and id "12" give "7_12".
				setId(grade + "_" + JsonUtil.getString(jObject, "id"));
				setContent(JsonUtil.getString(jObject, "exam"));
				setSolutionId(JsonUtil.getString(jObject, "solute_id"));
				setAnswer(JsonUtil.getString(jObject, "answer"));
				// Solved is only set to true here; an empty solution id leaves the default false.
				if(getSolutionId().length() != 0)
					setSolved(true);			
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public static ExerciseItem parse(String json, String grade)
	{
		ExerciseItem newItem = new ExerciseItem(json, grade);
		
		if(newItem.getContent() == null)
			return null;		
		return (ExerciseItem) ContentItem.cacheItem(newItem);
	}

	public static List parseList(List list, String json, String grade)
	{
		// Items are appended to the caller's list when one is given, so repeated calls add to one
		// list; null starts a new list.
		if(list == null)
			list = new ArrayList();
		List jsonList = ContentItem.parseList(json);
	
		// If the response can't be read as an array, the list comes back unchanged.
		if(jsonList != null)
		{
			for(int i=0; i<jsonList.size(); ++i)
			{
				ExerciseItem item = parse((String)jsonList.get(i), grade);
				if(item != null)
					list.add(item);
			}
			return list;
		}
		return list;
	}
	
	public void setSolved(boolean solved) {
		this.solved = solved;
	}
	
	@Override
	public void mergeFrom(ContentItem item)
	{
		if(item instanceof ExerciseItem)
		{
			setContent(item.getContent());
			setSolutionId(((ExerciseItem)item).getSolutionId());
			setSolved(((ExerciseItem)item).isSolved());
			setAnswer(((ExerciseItem)item).getAnswer());
			super.mergeFrom(item);
		}		
	}

	public boolean isSolved() {
		return solved;
	}

	public String getSolutionId() {
		return solutionId;
	}

	public void setSolutionId(String solutionId) {
		this.solutionId = solutionId;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
