/*
 * Models a forum question: the constructor reads counters, flags, times and body from JSON, and
 * fromJson interns the result in the shared Question cache. parseAnswers later fills the detail
 * parts (reference answer, similar exercises, best answer, answer list) from a second response,
 * and copyFrom merges a fresh parse into the cached instance. vote starts a background VoteTask
 * that raises the agree count and sets the praised flag once the server accepts the vote.
 */
package com.altania.jieti.data;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import chen.xiaowu.pub.util.JsonUtil;

public class Forum extends Question{
	
	private boolean pinned = false;
	// set once the current user praised this question here (the server sends no such flag)
	private boolean praised = false;
	private int agrees = 0;
	private boolean favorite = false;
	private boolean resolved = false;
	private int repeat = 0;
	private String points = "0";
	private String updateTime = "";
	
	private ExamItem content = null;
	private NoticeItem answer = null;
	private List similar = null;
	private Answer best = null;
	private List answers = null;
	
	/**
	 * points arrives as an int and is stored as its decimal text, so 12 becomes "12". A
	 * JSONException is only printed; content then stays null and fromJson returns null.
	 */
	@SuppressLint("NewApi")
	public Forum(String ques) {
		super(ques);
		try {
			String content = null;
			String id = null;
			int agrees = 0;
			int repeat = 0;
			int points = 0;
			boolean favorite = false;
			boolean resolved = false;
			String makeTime = null;
			String updateTime = null;
			
			JSONObject json = new JSONObject(ques);
			// the forum data may be wrapped in a "forum" object
			String content1 = JsonUtil.getString(json, "forum");
			// When the wrapper is present, every later field is read from the inner object rather
			// than the outer one.
			if(content1 != null && !content1.isEmpty()){
				json = new JSONObject(content1);
			}
			
			id = JsonUtil.getString(json, "id");
			content = JsonUtil.getString(json, "data");
			points = JsonUtil.getInt(json, "points");
			agrees = JsonUtil.getInt(json, "agrees");
			repeat = JsonUtil.getInt(json, "repeat");
			makeTime = JsonUtil.getString(json, "make_time");
			updateTime = JsonUtil.getString(json, "update_time");
			favorite = JsonUtil.getBoolean(json,"favorite");
			resolved = JsonUtil.getBoolean(json,"resolved");
			
			this.setMakeTime(makeTime);
			this.setId(id);
			this.setPoints(points+"");
			this.setAgrees(agrees);
			this.setRepeat(repeat);
			this.setUpdateTime(updateTime);
			this.setFavorite(favorite);
			this.setResolved(resolved);
			this.setContent(ExamItem.parse(content));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public static Forum fromJson(String ques){
		Forum q = new Forum(ques);
		if(q.getContent() == null) return null;
		return (Forum)Question.intern(q);
	}
	
	/**
	 * Adds to output, created when null, one interned Forum per list element that parses with
	 * content; the others are skipped.
	 */
	public static List parseList(List output,String json){
		if(output == null) output = new ArrayList();
		List l = ContentItem.parseList(json);
		Forum a = null;
		if(l != null){
			for(int i = 0;i < l.size();i ++){
				a = Forum.fromJson((String)l.get(i));
				if(a != null) output.add(a);
			}
		}
		return output;
	}
	
	/**
	 * VoteTask picks the vote type from the item's runtime class and updates the item only after
	 * the server call succeeds.
	 */
	public static void vote(Context context,Question item){
		VoteTask vt = new VoteTask(context, true, new String[]{} ,item,context);
		vt.execute(new Integer[]{});
	}
	
	public void setAgrees(int agrees) {
		this.agrees = agrees;
	}
	
	public void setContent(ExamItem content) {
		this.content = content;
	}
	@Override
	public void copyFrom(Question new_item){
		super.copyFrom(new_item);
		Forum forum = (Forum)new_item;
		this.pinned = forum.pinned;
		this.agrees = forum.agrees;
		this.favorite = forum.favorite;
		this.resolved = forum.resolved;
		this.repeat = forum.repeat;
		this.points = forum.points;
		this.updateTime = forum.updateTime;
		// The counters, flags and times are copied unconditionally, while the detail parts are
		// replaced only by non-null values, so re-interning a list entry that has no answers keeps
		// the answers loaded earlier.
		this.content = forum.content != null ? forum.content : this.content;
		this.answer = forum.answer != null ? forum.answer : this.answer;
		this.similar = forum.similar != null ? forum.similar : this.similar;
		this.best = forum.best != null ? forum.best : this.best;
		this.answers = forum.answers != null ? forum.answers : this.answers;
	}
	
	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}
	
	public boolean isPinned() {
		return pinned;
	}
	public int getAgrees() {
		return agrees;
	}
	
	public void setRepeat(int repeat) {
		this.repeat = repeat;
	}
	public void setPoints(String points) {
		this.points = points;
	}
	public void setResolved(boolean resolved) {
		this.resolved = resolved;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public boolean isFavorite() {
		return favorite;
	}
	public void setPraised(boolean praised) {
		this.praised = praised;
	}
	public boolean isPraised() {
		return praised;
	}
	
	/**
	 * Each part is applied only when its JSON field is non-empty, so a response missing a part
	 * leaves the earlier value in place.
	 */
	@SuppressLint("NewApi")
	public void parseAnswers(String data){
		if(data == null) return;

		try {
			String answer = null;
			String similar = null;
			String content = null;
			String best = null;
			JSONObject json = new JSONObject(data);
			answer = JsonUtil.getString(json, "answer");
			similar = JsonUtil.getString(json, "similar");
			content = JsonUtil.getString(json, "data");
			best = JsonUtil.getString(json, "best");
			
			if(similar != null && !similar.isEmpty()){
				// The old list is cleared first because parseList appends to the list it is given;
				// without this a reload would duplicate entries in the same list object that
				// getSimilar returns.
				if(this.similar != null) this.similar.clear();
				this.similar = ExerciseItem.parseList(this.similar, similar, this.getId());
			}
			
			if(answer != null && !answer.isEmpty()){
				this.answer = NoticeItem.parse(answer);
			}
			
			if(best != null && !best.isEmpty()){
				// The best answer is marked hidden, and because Answer.copyFrom keeps hidden once
				// true, it stays hidden when the same answer is merged again from the answer list.
				this.best = Answer.fromJson(best,this);
				if(this.best != null) this.best.setHidden(true);
			}
			
			if(content != null && !content.isEmpty()){
				// Cleared for the same reason as the similar list, since Answer.parseList also
				// appends.
				if(this.answers != null) this.answers.clear();
				this.answers = Answer.parseList(this.answers, content,this);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public boolean isResolved() {
		return resolved;
	}
	public int getRepeat() {
		return repeat;
	}
	public String getPoints() {
		return points;
	}
	public ExamItem getContent() {
		return content;
	}
	public NoticeItem getAnswer() {
		return answer;
	}
	public List getSimilar() {
		return similar;
	}
	public Answer getBest() {
		return best;
	}
	public List getAnswers() {
		return answers;
	}
	
}
