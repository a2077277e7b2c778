package com.altania.jieti.data;

import java.util.ArrayList;
import java.util.List;

public class SharedListHolder {

	/**
	 * A plain ArrayList shared through a static field, with no locking.
	 */
	public static List sharedList = new ArrayList();
	
}
