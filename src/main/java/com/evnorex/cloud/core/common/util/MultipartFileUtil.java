/*
 * Saves an uploaded multipart file to a new temporary file and returns that file.
 */
package com.evnorex.cloud.core.common.util;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FilenameUtils;
import org.springframework.web.multipart.MultipartFile;

public class MultipartFileUtil {

	public static File copyToTmpFile(MultipartFile file) {
		File tempFile = null;
		try {
			// The suffix keeps the upload's extension, so report.pdf gives a .pdf temp file, while
			// a name without an extension leaves a bare dot.
			tempFile = File.createTempFile(System.nanoTime() + "", "." + FilenameUtils.getExtension(file.getOriginalFilename()));
		} catch (IOException e1) {
			throw new RuntimeException("创建临时文件失败");
		}
		try {
			file.transferTo(tempFile);
		} catch (Exception e) {
			throw new RuntimeException("上传文件内容写入临时文件失败");
		}
		return tempFile;
	}
}
