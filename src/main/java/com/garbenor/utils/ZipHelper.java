/*
 * Extracts the entries of a zip archive in order into a target folder, decoding entry names as GBK
 * with the Apache Ant zip classes. Before writing, each entry's path is checked by isInside
 * against the canonical target directory; an entry resolving outside it, or any I/O failure, ends
 * the loop and makes unZip return false, while files already written stay on disk.
 */
package com.garbenor.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

public class ZipHelper {
	/**
	 * 解压缩一个文件
	 *
	 * @param zipFile
	 *            压缩文件
	 * @param folderPath
	 *            解压缩的目标目录
	 * @return 解压缩过程出错时返回false
	 */
	@SuppressWarnings("unchecked")
	public static boolean unZip(String zipFile, String folderPath) {
		ZipFile zfile = null;
		boolean result = true;
		try {
			zfile = new ZipFile(zipFile, "GBK");
			Enumeration zList = zfile.getEntries();
			ZipEntry ze = null;
			// One 4096-byte buffer is reused for copying every entry.
			byte[] buf = new byte[4096];
			File base = new File(folderPath + File.separator);
			while (zList.hasMoreElements()) {
				ze = (ZipEntry) zList.nextElement();
				File f = new File(folderPath + File.separator + ze.getName());
				// Canonical paths resolve .. segments, so an entry named ../x under /data/out
				// resolves to /data/x and aborts the whole extraction.
				if (!isInside(base, f)) {
					throw new IOException("Entry is outside of the target dir: " + ze.getName());
				}
				if (ze.isDirectory()) {
					f.mkdirs();
				} else {
					FileOutputStream fos = null;
					try {
						// Parent directories are created only when opening the file fails. If they
						// already exist or cannot be made, the unzip fails with false.
						fos = new FileOutputStream(f);
					} catch (Exception e) {
						File parent = f.getParentFile();
						if (!parent.exists() && parent.mkdirs()) {
							fos = new FileOutputStream(f);
						} else {
							throw e;
						}
					}
					if (fos != null) {
						InputStream in = null;
						try {
							in = zfile.getInputStream(ze);
							int len = 0;
							while ((len = in.read(buf)) != -1) {
								fos.write(buf, 0, len);
							}
						} finally {
							fos.close();
							in.close();
						}
					}
				}
			}
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		} finally {
			if (zfile != null) {
				try {
					zfile.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	private static boolean isInside(File base, File f) throws IOException {
		String basePath = base.getCanonicalPath();
		String path = f.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath += File.separator;
		}
		// The separator appended above stops /data/outside from matching base /data/out; the
		// second test accepts an entry that resolves to the target itself, such as ./.
		return path.startsWith(basePath) || (path + File.separator).equals(basePath);
	}
}
