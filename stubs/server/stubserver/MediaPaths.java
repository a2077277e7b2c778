// Part of the replacement for the app's server (see StubServer): images.
package stubserver;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Images: the upload the app sends (multipart "uploadedfile"; kept as a file this server serves at /files/NAME), the
 * question asked by a photo (a history entry whose content is \photo{img_url}), and the stored images themselves.
 * Upload types: head_icon also becomes the user's icon; single_image_reply and img_ask are only stored.
 */
public final class MediaPaths extends Paths {

	/** Stored images by name, as served at baseUrl()/files/NAME. */
	public final Map<String, File> files = new LinkedHashMap<String, File>();
	private File dir;

	MediaPaths(StubServer s) {
		super(s);
	}

	@Override
	protected void register() {
		server.on("/subject/imageUpload.html", r -> {
			Store.User u = store.auth(r);
			if (u == null) {
				return StubServer.error(UserPaths.WRONG_PASSWORD);
			}
			StubServer.Upload up = r.files.get("uploadedfile");
			if (up == null || up.bytes.length == 0) {
				return StubServer.error(-103); // the app's "请求失败" text
			}
			String url = keep(up.fileName, up.bytes);
			if ("head_icon".equals(r.get("type"))) {
				u.iconUrl = url;
			}
			store.print(u.name + " uploaded " + up.fileName + " (" + r.get("type") + ") -> " + url);
			return StubServer.ok().put("img_url", url);
		});
		server.on("/subject/imageAsk_ver.html", r -> {
			Store.User u = store.auth(r);
			if (u == null) {
				return StubServer.error(UserPaths.WRONG_PASSWORD);
			}
			QuestionPaths q = paths(QuestionPaths.class);
			QuestionPaths.Hist h = q.ask(u.name, "\\photo{" + r.get("img_url") + "}", r.get("grade"), r.get("subject"));
			return StubServer.ok().put("data", q.histJson(h, u.name));
		});
	}

	/** Keeps the bytes as a new file served by this server (the name keeps the upload's extension); returns its URL. */
	public String keep(String fileName, byte[] bytes) throws Exception {
		if (dir == null) {
			dir = Files.createTempDirectory("stub-files").toFile();
			dir.deleteOnExit();
		}
		int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
		String name = "img" + store.nextId() + (dot < 0 ? ".jpg" : fileName.substring(dot));
		final File f = new File(dir, name);
		Files.write(f.toPath(), bytes);
		f.deleteOnExit();
		files.put(name, f);
		server.on("!/files/" + name, r -> f);
		return server.baseUrl() + "/files/" + name;
	}

	/** The stored file behind a URL this server gave out, or null. */
	public File file(String url) {
		return files.get(url.substring(url.lastIndexOf('/') + 1));
	}
}
