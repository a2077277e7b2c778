package com.altania.jieti.data;

import java.util.ArrayList;
import java.util.List;

public class SharedListHolder {

	/**
	 * A plain ArrayList shared through a static field, with no locking.
	 */
	public static List sharedList = new ArrayList();

	/**
	 * Puts a confirmed formula at the head of the edit history (read by the editor's history
	 * panel): empty text is not kept.
	 */
	public static void addHistory(String formula) {
		if (formula == null || formula.length() == 0) {
			return;
		}
		sharedList.add(0, formula);
	}
	
}
