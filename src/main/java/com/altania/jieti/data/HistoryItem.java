/*
 * Represents an entry in the user's question history: the constructor reads id, time, favorite
 * flag and a numeric type, then parses the wrapped item as an OfficeItem, Forum or ExamQuestion
 * according to that type. Entries are interned in the shared Question cache, and the static
 * helpers look them up there by id to open the matching activity, start a RecoveryTask, or show a
 * reward dialog whose confirmation runs a PurchaseTask.
 */
package com.altania.jieti.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.altania.jieti.ActivityQuesForum;
import com.altania.jieti.ActivityQuesNoDeal;
import com.altania.jieti.ActivityQuesOffice;
import com.altania.jieti.BaseActivity;
import com.altania.jieti.R;
import com.altania.jieti.dialog.BeanSelectDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import chen.xiaowu.pub.ui.ToastUtil;
import chen.xiaowu.pub.util.JsonUtil;

public class HistoryItem extends Question{
	
	// 1: office item, 3: forum item, anything else: exam item
	private int type = 2;
	private boolean favorite = false;
	
	private Question item = null;
	
	@SuppressLint("NewApi")
	public HistoryItem(String ques) {
		super(ques);
		try {
			JSONObject json = new JSONObject(ques);
			String type = JsonUtil.getString(json, "type");
			String content = JsonUtil.getString(json, "data");
			boolean favorite1 = JsonUtil.getBoolean(json,"favorite");
			String id1 = JsonUtil.getString(json, "id");
			String makeTime1 = JsonUtil.getString(json, "make_time");
			
			this.setId(id1);
			this.setMakeTime(makeTime1);
			this.setFavorite(favorite1);
			// When type is absent or empty, the default 2 is kept, which selects the exam branch
			// below.
			if(type != null && !type.isEmpty()){
				this.setType(Integer.valueOf(type));
			}
			
			switch (this.getType()) {
			case 1:
				this.item = OfficeItem.fromJson(content);
				break;
			case 3:
				this.item =  Forum.fromJson(content);
				break;
			default:
				this.item = ExamQuestion.fromJson(content);
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public static HistoryItem fromJson(String ques){
		HistoryItem q = new HistoryItem(ques);
		// Entries whose wrapped item failed to parse are dropped before interning.
		if(q.getItem() == null) return null;
		return (HistoryItem)Question.intern(q);
	}
	
	public static List parseList(List output,String json){
		if(output == null) output = new ArrayList();
		List l = ContentItem.parseList(json);
		HistoryItem a = null;
		if(l != null){
			for(int i = 0;i < l.size();i ++){
				a = HistoryItem.fromJson((String)l.get(i));
				if(a != null) output.add(a);
			}
		}
		return output;
	}
	
	/**
	 * Shows an error toast when the id is not cached; otherwise the dialog lists the amounts from
	 * R.array.reward_beans, calls selectBean(5), and its listener gets the entry id for the
	 * purchase.
	 */
	public static void showRewardDialog(final Context context,String history_id){
		HistoryItem item = (HistoryItem)Question.find(history_id, HistoryItem.class);
		if(item == null) ToastUtil.showShort(context, context.getString(R.string.remind_err));
		else{
			final String id = item.getId();
			final BeanSelectDialog dialog = new BeanSelectDialog(context);
			dialog.setBeans(context.getResources().getIntArray(R.array.reward_beans))
			.selectBean(5);
			dialog.setListener(new RewardListener(dialog, context, id));
			dialog.show();
		}
	}
	
	/**
	 * params order matters: RecoveryTask sends the history id first and the question id second.
	 */
	public static void recoverItem(Context context,String history_id,String ques_id){
		RecoveryTask rt = new RecoveryTask(context, true, new String[]{history_id,ques_id}, context);
		rt.execute(new Integer[]{});
	}
	
	/**
	 * Office and exam entries pass the history id to their activity, whereas forum entries open
	 * ActivityQuesForum with the wrapped forum's own id. With kill set, context must be a
	 * BaseActivity, which is finished after the new screen is started.
	 */
	public static void openItem(Context context,final String history_id,boolean kill){
		HistoryItem history = (HistoryItem)Question.find(history_id, HistoryItem.class);
		if(history == null) ToastUtil.showShort(context, context.getString(R.string.remind_err));
		else{
			switch (history.type) {
			case 1:
				Intent intent1 = new Intent(context,ActivityQuesOffice.class);
				intent1.putExtra("param",history_id);
				context.startActivity(intent1);
				break;
			case 3:
				HistoryItem.openForum(context, history.getItem().getId());
				break;
			default:
				Intent intent = new Intent(context,ActivityQuesNoDeal.class);
				intent.putExtra("param",history_id);
				context.startActivity(intent);
				break;
			}
			if(kill) ((BaseActivity)context).finish();
		}
	}
	
	public static void openForum(Context context,String id){
		Intent intent = new Intent(context,ActivityQuesForum.class);
		intent.putExtra("param",id);
		context.startActivity(intent);
	}
	
	/**
	 * Type 3 takes label index 0, type 1 index 1, and any other type index 2, so the history_type
	 * array needs at least three entries.
	 */
	public String getHistoryType(Context context){
		String[] types = context.getResources().getStringArray(R.array.history_type);
		String type = types[2];
		switch (this.getType()) {
		case 3:
			type = types[0];
			break;
		case 1:
			type = types[1];
			break;
		default:
			break;
		}
		return type;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	@Override
	public void copyFrom(Question new_item){
		super.copyFrom(new_item);
		this.item = ((HistoryItem)new_item).item;
	}
	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}
	
	public boolean isFavorite() {
		return favorite;
	}
	public Question getItem() {
		return item;
	}
	public void setItem(Question item) {
		this.item = item;
	}
	
	public int getType() {
		return type;
	}
	
}
