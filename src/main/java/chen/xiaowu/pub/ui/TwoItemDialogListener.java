/*
 * Callback pair a TwoItemDialog calls when its first or second item is clicked.
 */
package chen.xiaowu.pub.ui;

public interface TwoItemDialogListener {
	
	public void onItem1Click();
	
	public void onItem2Click();
}
