/*
 * Receives download progress as a percentage from HttpUtil.downloadWithProgress.
 */
package chen.xiaowu.pub.http;

public interface ProgressListener {
	public void onProgress(int progress);
}
