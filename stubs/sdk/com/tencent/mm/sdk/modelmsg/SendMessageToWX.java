/*
 * Stand-in for the WeChat Open SDK (libammsdk, com.tencent.mm.sdk), which no public registry serves under
 * this package. Only the members the app calls.
 */
package com.tencent.mm.sdk.modelmsg;

/**
 * Sending a message to WeChat.
 */
public class SendMessageToWX {

	/**
	 * The request: transaction tag, message and scene (0 chat session, 1 timeline).
	 */
	public static class Req {
		public String transaction;
		public WXMediaMessage message;
		public int scene;

		public Req() {
		}

		/** A request needs a message within the SDK's limits and a known scene. */
		public final boolean checkArgs() {
			if (message == null)
				return false;
			if (scene != 0 && scene != 1)
				return false;
			return message.checkArgs();
		}
	}
}
