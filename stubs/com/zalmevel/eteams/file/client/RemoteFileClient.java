// Stand-in for the client of the file server, which can't be had here. It keeps each uploaded file
// under a new id in a folder on this machine, named by the system property zalmevel.file.dir (by
// default zalmevel-files under java.io.tmpdir), writes the upload parameters beside it in
// <id>.properties, and reads the bytes back by id.
package com.zalmevel.eteams.file.client;

import com.zalmevel.eteams.file.client.param.RemoteUploadParam;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Properties;
import java.util.concurrent.ThreadLocalRandom;

public class RemoteFileClient {

	public Long upload(byte[] bytes, RemoteUploadParam param) throws IOException {
		Path dir = Files.createDirectories(dir());
		while (true) {
			long id = ThreadLocalRandom.current().nextLong(1, Long.MAX_VALUE);
			try {
				Files.write(dir.resolve(String.valueOf(id)), bytes, StandardOpenOption.CREATE_NEW);
			} catch (FileAlreadyExistsException e) {
				continue;
			}
			Properties props = new Properties();
			put(props, "fileName", param.getFileName());
			put(props, "module", param.getModule());
			put(props, "folderId", param.getFolderId());
			put(props, "refId", param.getRefId());
			try (Writer writer = Files.newBufferedWriter(dir.resolve(id + ".properties"))) {
				props.store(writer, null);
			}
			return id;
		}
	}

	public byte[] download(Long fileId) throws IOException {
		Path file = dir().resolve(String.valueOf(fileId));
		if (fileId == null || !Files.isRegularFile(file)) {
			throw new FileNotFoundException("no file with id " + fileId + " in the file service");
		}
		return Files.readAllBytes(file);
	}

	private static void put(Properties props, String key, Object value) {
		if (value != null) {
			props.setProperty(key, String.valueOf(value));
		}
	}

	private static Path dir() {
		return Paths.get(System.getProperty("zalmevel.file.dir",
				Paths.get(System.getProperty("java.io.tmpdir"), "zalmevel-files").toString()));
	}
}
