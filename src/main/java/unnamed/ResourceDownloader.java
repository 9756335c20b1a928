/*
 * Downloads a URL on its own thread and reports to the callback's onFailure either way: with the
 * bytes and a null exception, or with null bytes and the exception.
 */
package unnamed;

public class ResourceDownloader extends Thread {
	private String url = null;
	private FailureCallback callback = null;
	
	public ResourceDownloader(String url, FailureCallback callback) {
		super();
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			byte[] data = HttpUtil.download(url);
			callback.onFailure(url, data, null);

		} catch (Exception e) {
			callback.onFailure(url, null, e);
		}
	}
	
	public String getUrl() {
		return url;
	}

	public FailureCallback getCallback() {
		return callback;
	}

}
