/*
 * Runs one load for an AsyncLoadLayout in three steps. onPreExecute attaches the loader and sets
 * loading. doInBackground calls loadInBackground and keeps element 0 as data. onPostExecute
 * removes the loader, delivers the array, and then clears loading.
 */
package chen.xiaowu.pub.view;

import android.os.AsyncTask;

class AsyncLoadTask extends AsyncTask {
	final private LoadingView loader;
	final AsyncLoadLayout host;

	AsyncLoadTask(AsyncLoadLayout host, LoadingView loader) {
		super();
		this.host = host;
		this.loader = loader;
	}

	protected void finishLoad(Object[] result) {
		loader.detachFrom(host);
		host.onDataLoaded(result);
		// loading is cleared only after onDataLoaded, so isLoading is still true inside that
		// callback.
		host.loading = false;
		super.onPostExecute(result);
	}

	protected Object[] loadData(Integer... p) {
		Object[] ret = host.loadInBackground();
		// A null result skips storing data and reaches onDataLoaded as null.
		if (ret != null)
			host.data = ret[0];
		return ret;
	}

	@Override
	protected Object doInBackground(Object... arg) {
		// The cast holds because load passes an Integer array, which execute hands on unchanged.
		return loadData((Integer[]) arg);
	}

	@Override
	protected void onPostExecute(Object res) {
		finishLoad((Object[]) res);
	}

	@Override
	protected void onPreExecute() {
		loader.attachTo(host);
		host.loading = true;
		super.onPreExecute();
	}
}
