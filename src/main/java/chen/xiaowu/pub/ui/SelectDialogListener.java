/*
 * Callback pair a SelectDialog calls when its first or second item is clicked.
 */
package chen.xiaowu.pub.ui;

public interface SelectDialogListener {

	public void onItem1Click();

	public void onItem2Click();

}
