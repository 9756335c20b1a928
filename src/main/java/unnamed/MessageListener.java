/*
 * Callback contract for reporting warnings, errors, info, percentage progress and completion.
 */
package unnamed;

public interface MessageListener {
	void onWarning(String msg);
	void onError(String msg);
	void onInfo(String msg);
	void onProgress(int percent);
	void onComplete();
}
