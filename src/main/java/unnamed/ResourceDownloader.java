package unnamed;

public class ResourceDownloader extends Thread {
	private String url = null;
	private DumpHandler callback = null;
	
	public ResourceDownloader(String url, DumpHandler callback) {
		super();
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			byte[] data = HttpUtil.download(url);
			callback.logBytes(url, data, null);

		} catch (Exception e) {
			callback.logBytes(url, null, e);
		}
	}
	
	public String getUrl() {
		return url;
	}

	public DumpHandler getCallback() {
		return callback;
	}

}
