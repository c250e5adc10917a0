/*
 * Path helpers that list a directory's immediate children and strip a base directory's prefix from
 * a path.
 */
package com.evnorex.cloud.core.common.util;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilePathUtil {
	public final static List<File> getDirectFiles(final File dir) {

		if (dir.isDirectory()) {
			// Arrays.asList gives a fixed-size list here, while a non-directory gets an empty
			// mutable ArrayList.
			return Arrays.asList(dir.listFiles(new FileFilter() {

				@Override
				public boolean accept(File pathname) {
					// 只考虑dir同级别的文件
					if (pathname.getParentFile().equals(dir)) {
						return true;
					}
					return false;
				}
			}));
		}
		return new ArrayList<File>();
	}

	public final static String getRelativePath(File baseDir, File target) {
		String base = baseDir.getPath();
		String targetPath = target.getPath();

		// Assumes target lies under baseDir, and the +1 skips the separator: base /data and target
		// /data/a/b.txt give a/b.txt.
		return targetPath.substring(base.length() + 1);
	}
}
