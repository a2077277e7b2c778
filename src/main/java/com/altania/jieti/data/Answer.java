/*
 * Builds a forum answer from a JSON string, reading its id, body, quote, agree and repeat counts
 * and creation time, and links it to its owning Forum. fromJson and parseList pass each new answer
 * through Question.intern, so an answer already cached under the same id is updated in place and
 * returned instead. A quoted answer is parsed the same way and stored as the parent, so quote
 * chains become linked, shared Answer objects.
 */
package com.altania.jieti.data;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import chen.xiaowu.pub.util.JsonUtil;

public class Answer extends Question{

	private AnswerItem content;
	private Forum forum;
	private Answer parent;
	private boolean best = false;
	private int agrees = 0;
	private boolean hidden = false;
	// set once the current user praised this answer here (the server sends no such flag)
	private boolean praised = false;
	private int repeat = 0;
	
	/**
	 * A JSONException is only printed, so a malformed string leaves content null and fromJson
	 * discards the answer.
	 */
	@SuppressLint("NewApi")
	public Answer(String ques,Forum forum){
		super(ques);
		try {
			String content = null;
			String makeTime = null;
			String id = null;
			int agrees = 0;
			int repeat = 0;
			String quote = null;
			JSONObject json = new JSONObject(ques);
			id = JsonUtil.getString(json, "id");
			content = JsonUtil.getString(json, "data");
			quote = JsonUtil.getString(json, "quote");
			agrees = JsonUtil.getInt(json, "agrees");
			repeat = JsonUtil.getInt(json, "repeat");
			makeTime = JsonUtil.getString(json, "make_time");
			
			this.setMakeTime(makeTime);
			this.setId(id);
			this.setAgrees(agrees);
			this.setRepeat(repeat);
			this.setContent(AnswerItem.parse(content));
			// The quote goes through fromJson, so the parent is the cached instance, or null when
			// the quote yields no content.
			this.setParent(Answer.fromJson(quote,forum));
			this.setForum(forum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public static Answer fromJson(String ques,Forum forum){
		Answer a = new Answer(ques,forum);
		if(a.getContent() == null) return null;
		return (Answer) Question.intern(a);
	}
	
	/**
	 * Appends to output, created when null, one interned Answer per JSON list element; elements
	 * without content are skipped, so the result can be shorter than the input.
	 */
	public static List parseList(List output,String json,Forum f){
		if(output == null) output = new ArrayList();
		List l = ContentItem.parseList(json);
		Answer a = null;
		if(l != null){
			for(int i = 0;i < l.size();i ++){
				a = Answer.fromJson((String)l.get(i),f);
				if(a != null) output.add(a);
			}
		}
		return output;
	}
	
	public Forum getForum() {
		return forum;
	}
	public void setContent(AnswerItem content) {
		this.content = content;
	}

	public void setAgrees(int agrees) {
		this.agrees = agrees;
	}
	
	public void setForum(Forum forum) {
		this.forum = forum;
	}

	@Override
	public void copyFrom(Question new_item){
		super.copyFrom(new_item);
		Answer ans = (Answer)new_item;
		this.best = ans.best;
		this.agrees = ans.agrees;
		// repeat keeps the larger count and hidden stays set once true, e.g. a cached repeat 4
		// merged with a fresh 2 stays 4. forum, parent and content are replaced only by non-null
		// values, and praised is not copied, so a refresh keeps the local flag.
		this.repeat = ans.repeat > this.repeat ? ans.repeat : this.repeat;
		this.hidden = ans.hidden || this.hidden;
		this.forum = ans.forum != null ? ans.forum : this.forum;
		this.parent = ans.parent != null ? ans.parent : this.parent;
		this.content = ans.content != null ? ans.content : this.content;
	}
	
	public void setParent(Answer parent) {
		this.parent = parent;
	}

	public Answer getParent() {
		return parent;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
	
	public void setRepeat(int repeat) {
		this.repeat = repeat;
	}
	
	public boolean isBest() {
		return best;
	}
	public int getAgrees() {
		return agrees;
	}
	public boolean isHidden() {
		return hidden;
	}
	public void setPraised(boolean praised) {
		this.praised = praised;
	}
	public boolean isPraised() {
		return praised;
	}
	public int getRepeat() {
		return repeat;
	}
	public AnswerItem getContent() {
		return content;
	}

}
