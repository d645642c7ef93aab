package com.taltenix.cache;

import com.taltenix.englishplayer.core.AppSettings;
import com.taltenix.englishplayer.core.StoryBook;
import com.taltenix.util.AppUtil;
import com.taltenix.util.DownloadStream;
import com.taltenix.util.HttpException;
import com.taltenix.util.HttpUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URLDecoder;

/**
 * Answers one request of FileCache. A complete story is copied from its file (past the header of
 * .epd files), for a Range request from its offset (206); an incomplete one goes through
 * StoryBook.download, which saves it and reports to the story's listener, also when its host does
 * not answer (502).
 */
final class CacheRequest implements Runnable {
	final FileCache cache;
	final Socket socket;

	CacheRequest(FileCache cache, Socket socket) {
		this.cache = cache;
		this.socket = socket;
	}

	@Override
	public final void run() {
		try {
			// ISO-8859-1 maps each byte to one char, so the request line and headers are read byte
			// for byte.
			BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
			// A connection closed before any line gives "null", one element, so the name below
			// stays empty.
			String[] request = String.valueOf(reader.readLine()).split(" ");
			String header = reader.readLine();
			long from = -1;
			// Headers end at the first empty line; only a Range header is kept.
			while (header != null && header.length() > 0) {
				// the media player's seek past what it has buffered: "Range: bytes=N-"
				if (header.toLowerCase().matches("range: *bytes=\\d+-.*"))
					from = Long.parseLong(header.replaceAll("\\D*(\\d+)-.*", "$1"));
				header = reader.readLine();
			}
			// Only the last path segment is used, percent-decoded: "/x/a%20b.epd" gives "a b.epd".
			String name = request.length > 1 ? URLDecoder.decode(request[1].substring(request[1].lastIndexOf('/') + 1), "UTF-8") : "";
			StoryBook story = cache.find(name);
			OutputStream out = socket.getOutputStream();
			if (story == null) {
				out.write("HTTP/1.0 404 Not Found\r\nConnection: close\r\n\r\n".getBytes());
			} else {
				// one fetch of a story at a time; a later request finds it complete
				synchronized (story) {
					send(story, out, from);
				}
			}
			out.flush();
		} catch (IOException e) {
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	private void send(StoryBook story, OutputStream out, long from) throws IOException {
		String ok = "HTTP/1.0 200 OK\r\nContent-Type: application/octet-stream\r\nConnection: close\r\n";
		if (story.isComplete()) {
			String path = story.getLocalPath(story.id);
			File file = new File(path);
			long length = file.length();
			if (file.getName().endsWith(".shd") || file.getName().endsWith(".epd"))
				length -= AppSettings.getBufferSize();
			// From 100 of 1000 bytes the reply is "bytes 100-999/1000" with Content-Length 900.
			if (from < 0)
				out.write((ok + "Content-Length: " + length + "\r\n\r\n").getBytes());
			else
				out.write((ok.replace("200 OK", "206 Partial Content") + "Content-Range: bytes " + from + "-" + (length - 1) + "/"
						+ length + "\r\nContent-Length: " + (length - from) + "\r\n\r\n").getBytes());
			AppUtil.copyFileTo(out, path, Math.max(from, 0));
			return;
		}
		DownloadStream stream = new DownloadStream();
		InputStream body = null;
		try {
			// A failed connection leaves body null, which is answered with 502.
			body = HttpUtil.openHttpStream(story.getUrl(0), "", stream, story.getTimeout());
		} catch (HttpException e) {
		}
		if (body == null)
			out.write("HTTP/1.0 502 Bad Gateway\r\nConnection: close\r\n\r\n".getBytes());
		else if (stream.contentLength > 0)
			out.write((ok + "Content-Length: " + (stream.rangeStart + stream.contentLength) + "\r\n\r\n").getBytes());
		else
			out.write((ok + "\r\n").getBytes());
		// saves the story and sends it on; a null body reports the failure to its listener
		story.download(0, body, stream.contentLength, stream.rangeStart, out);
	}
}
