/*
 * Callback pair an EditDialog calls when its first or second item is clicked.
 */
package chen.xiaowu.pub.ui;

public interface EditDialogListener {
	
	public void onItem1Click();
	
	public void onItem2Click();
}
