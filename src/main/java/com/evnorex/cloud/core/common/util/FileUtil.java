/*
 * Static helpers for file I/O: writing and reading text, hashing with MD5, loading a file into
 * bytes, and building a FileDescription from java.nio attribute views. Checked IOExceptions are
 * turned into the unchecked BizCoreException, so callers catch one type. getDescription calls
 * md5Hash for non-directories and setPermissionNumberFormat on POSIX file systems. It fills only
 * the fields whose attribute view the file system reports as supported.
 */
package com.evnorex.cloud.core.common.util;

import com.evnorex.cloud.core.common.FileDescription;
import com.evnorex.common.biz.BizCoreException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.FileSystem;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileOwnerAttributeView;
import java.nio.file.attribute.PosixFileAttributeView;
import java.nio.file.attribute.PosixFileAttributes;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Date;
import java.util.Set;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 
 * Func：文件工具类
 * 
 */
public class FileUtil {
	/**
	 * Overwrites the file with data, and a blank charset falls back to the platform default
	 * encoding. The stream is closed in finally before any BizCoreException reaches the caller.
	 */
	public static final void write(String data, File file, String charset) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);

			if (!StringUtils.isBlank(charset)) {
				IOUtils.write(data, out, charset);
			} else {
				IOUtils.write(data, out);
			}
		} catch (IOException e) {
			throw new BizCoreException("写入文件异常", e);
		} finally {
			IOUtils.closeQuietly(out);
		}
	}

	public final static String readFileToString(File file) {
		try {
			// Uses the platform default encoding.
			return FileUtils.readFileToString(file);
		} catch (IOException e) {
			throw new BizCoreException("读取文件异常", e);
		}
	}

	/**
	 * 获取文件描述信息
	 * 
	 * @param file
	 * @return
	 */
	public final static FileDescription getDescription(File file) {
		try {
			FileDescription description = new FileDescription();

			boolean isDir = file.isDirectory();
			description.setFileName(file.getName());
			description.setFilePath(file.getAbsolutePath());
			description.setDirectory(isDir);

			// 非目录时，计算MD5值
			if (!isDir) {
				description.setMd5(md5Hash(file));
			}

			Path path = Paths.get(file.getAbsolutePath());
			FileSystem fileSystem = path.getFileSystem();

			// Each attribute block below runs only if the file system names that view, so fields
			// for unsupported views keep their FileDescription defaults.
			Set<String> supportedViews = fileSystem.supportedFileAttributeViews();

			/* 基本属性 */
			if (supportedViews.contains("basic")) {
				BasicFileAttributes attributes = Files.readAttributes(path,
						BasicFileAttributes.class);
				// A missing timestamp is replaced by the current time rather than left null.
				Date creationTime = attributes.creationTime() == null ? new Date()
						: new Date(attributes.creationTime().toMillis());
				Date lastAccessTime = attributes.lastAccessTime() == null ? new Date()
						: new Date(attributes.lastAccessTime().toMillis());
				Date lastModifiedTime = attributes.lastModifiedTime() == null ? new Date()
						: new Date(attributes.lastModifiedTime().toMillis());
				description.setCreationTime(creationTime);
				description.setLastAccessTime(lastAccessTime);
				description.setLastModifiedTime(lastModifiedTime);

				description.setSize(attributes.size());
				description.setOther(attributes.isOther());
				description.setRegularFile(attributes.isRegularFile());
				description.setSymbolicLink(attributes.isSymbolicLink());
			}

			/* 文件拥有者属性 */
			if (supportedViews.contains("owner")) {
				FileOwnerAttributeView view = Files.getFileAttributeView(path,
						FileOwnerAttributeView.class);

				// The owner is set only when the view exists and reports an owner.
				if (view != null && view.getOwner() != null) {
					description.setOwner(view.getOwner() == null ? "" : view
							.getOwner().getName());
				}
			}

			/* posix系统属性 */
			if (supportedViews.contains("posix")) {
				PosixFileAttributeView view = Files
						.getFileAttributeView(path,
								PosixFileAttributeView.class);
				// The POSIX block records the group, a symbolic permission string such as
				// rw-r--r--, and its numeric form.
				PosixFileAttributes attributes = view.readAttributes();

				description.setGroup(attributes.group() == null ? ""
						: attributes.group().getName());

				Set<PosixFilePermission> permissions = attributes.permissions();
				description
						.setPermission(PosixFilePermissions.toString(permissions));
				setPermissionNumberFormat(description, permissions);
			}

			return description;
		} catch (IOException e) {
			// The absolute path goes into the message so the failing file can be identified.
			throw new BizCoreException("获取文件:"+file.getAbsolutePath()+"描述信息异常", e);
		}
	}

	/**
	 * Builds the octal-style digits, where each class adds 4 for read, 2 for write and 1 for
	 * execute. For owner rwx, group r-x and others with nothing, user=7, group=5, other=0, and the
	 * result is "750".
	 */
	private static void setPermissionNumberFormat(FileDescription description,
			Set<PosixFilePermission> permissions) {
		int user = 0;
		int group = 0;
		int other = 0;
		for (PosixFilePermission permission : permissions) {
			switch (permission) {
			case OWNER_READ:
				user |= 0x04;
				break;
			case OWNER_WRITE:
				user |= 0x02;
				break;
			case OWNER_EXECUTE:
				user |= 0x01;
				break;
			case GROUP_READ:
				group |= 0x04;
				break;
			case GROUP_WRITE:
				group |= 0x02;
				break;
			case GROUP_EXECUTE:
				group |= 0x01;
				break;
			case OTHERS_READ:
				other |= 0x04;
				break;
			case OTHERS_WRITE:
				other |= 0x02;
				break;
			case OTHERS_EXECUTE:
				other |= 0x01;
				break;
			default:
				break;
			}
		}
		// Joining the three values always gives exactly three digits, because each value ranges
		// from 0 to 7.
		description.setPermissionNumberFormat(new StringBuilder()
				.append(user).append(group).append(other).toString());
	}
	
	
	 /**
	  * Streams the file through MD5 and returns 32 lowercase hex characters. The stream is closed
	  * whether or not hashing succeeds.
	  */
	 public static final String md5Hash(File file){
		 FileInputStream fis = null;
		 try {
			 fis = new FileInputStream(file);
			 
			 return DigestUtils.md5Hex(fis);
		} catch (IOException e) {
			throw new BizCoreException("io异常", e);
		}finally{
			IOUtils.closeQuietly(fis);
		}
	 }
	
	public static byte[] toBytes(File file) {
		InputStream in = null;
		ByteArrayOutputStream out = null;
		try {
			in = new FileInputStream(file);
			// Reads in 512-byte chunks, and the output buffer grows as needed, so the file's size
			// is not limited by this value.
			final int BUFFER_SIZE = 1024 >> 1;
			out = new ByteArrayOutputStream(BUFFER_SIZE);
			byte[] buffer = new byte[BUFFER_SIZE];
			int bytesRead;
			// read returns -1 at end of stream, and only bytesRead bytes are copied because any
			// chunk may be partly filled.
			while ((bytesRead = in.read(buffer)) != -1) {
				out.write(buffer, 0, bytesRead);
			}
			return out.toByteArray();
		} catch (IOException ioe) {
			throw new BizCoreException("io异常", ioe);
		} finally {
			IOUtils.closeQuietly(in);
			IOUtils.closeQuietly(out);
		}
	}

	/**
	 * Prints the MD5 of a fixed local file.
	 */
	public static void main(String[] args) {
		File file = new File("/Users/admin/projects/emacs/aa.markdown");
		System.out.println(md5Hash(file));
	}
}
