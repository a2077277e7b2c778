/*
 * Runs a subclass's processParams on the background thread with the strings given to the
 * constructor, then passes the returned array to onResult on the UI thread. When showDialog is
 * set, onPreExecute opens a WaitingDialog that updateMessage writes text into and that
 * handleResult dismisses after onResult returns.
 */
package chen.xiaowu.pub.ui;

import android.content.Context;
import android.os.AsyncTask;

public abstract class AsyncLoadTask extends AsyncTask {

	Context context;

	WaitingDialog dialog;

	String[] params;

	boolean showDialog;

	public AsyncLoadTask(Context context, boolean showDialog, String... params) {
		this.context = context;
		this.params = params;
		this.showDialog = showDialog;
	}

	/**
	 * Does nothing unless onPreExecute opened a dialog. The text goes through the dialog's
	 * handler, so this can be called from processParams on the worker thread.
	 */
	public void updateMessage(String message) {
		if (dialog != null)
			dialog.postMessage(message);
	}

	protected void handleResult(String[] result) {
		this.onResult(result);
		if (dialog != null)
			dialog.dismiss();
		super.onPostExecute(result);
	}

	protected String[] runTask(Integer... params) {
		return this.processParams(this.params);
	}

	public abstract String[] processParams(String[] params);

	public abstract void onResult(String[] result);

	@Override
	protected Object doInBackground(Object... params) {
		// The arguments are copied into an Integer[], so a bare execute() works. The strings from the constructor
		// are used instead.
		return runTask(java.util.Arrays.copyOf(params, params.length, Integer[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String[])result);
	}

	@Override
	protected void onPreExecute() {
		if (showDialog) {
			dialog = new WaitingDialog(context);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
		super.onPreExecute();
	}
}
