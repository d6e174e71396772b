/*
 * Callback for start, progress as a percent plus current and total, and status.
 */
package unnamed;

public interface ProgressCallback {
	public void onStart();
	public void onProgress(int percent, long current, long total);
	public void onStatus(int status);
}
