/*
 * Fills or refreshes the list of broadcast messages shown in AskAnswerView.
 */
package com.altania.jieti.view;

import com.altania.jieti.R;
import com.altania.jieti.app.App;
import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.TextItem;
import com.altania.jieti.data.UserInfo;

import java.util.ArrayList;
import java.util.List;

class RemindListLoader implements OnDataListener{
	
	final AskAnswerView owner;
	
	RemindListLoader(AskAnswerView owner){
		this.owner = owner;
	}
	
	@Override
	public void onData(List idList){
		// An empty list is filled with the built-in strings from resources, and the method returns
		// without asking the server.
		if (idList.isEmpty()){
			String[] content = owner.context.getResources().getStringArray(R.array.remind_horn);
			List<TextItem> textItems  = new ArrayList<TextItem>();
			for (int i = 0; i < content.length; i++){
				TextItem item = new TextItem("");
				item.setText(content[i]);
				textItems.add(item);
			}
			idList.addAll(textItems);
			return ;
		}
		// The server is queried only while the app is in the foreground.
		if (App.isAppInForeground(owner.context)) { // 当前程序在运行
			String result[] = ServerApi.getBroadcastData(UserInfo.currentUser
					.getName(),
					UserInfo.currentUser
							.getPassword());
			if (ServerApi.isSuccessCode(result[0])) {
				List<TextItem> items = TextItem.parseList(
								result[1]);
				if (items != null
						&& items.size() != 0) {
					// The list is cleared only once a non-empty result has been parsed, so a
					// failed or empty reply keeps the current entries.
					idList.clear();
					idList.addAll(items);
				}
			}
		}
	}
}
