/*
 * Mutable bean holding the attributes of one file, returned to the caller of UserController.upload
 * after FileUtil.getDescription fills it. It groups identity (name and path), a checksum, three
 * timestamps, the size, type flags, owner, group and permissions in symbolic and numeric form. It
 * extends BaseVO, as the web result classes do. Fields start at their defaults until set: null for
 * objects, false for flags and 0 for the size.
 */
package com.evnorex.cloud.core.common;

import java.util.Date;

/**
 * 文件描述信息
 */
public class FileDescription extends BaseVO {
	private static final long serialVersionUID = -1838546250153071548L;

	private String fileName;
	private String filePath;
	/**
	 * Directory, regular file, symbolic link and other are separate flags, each set independently
	 * by whatever fills this bean.
	 */
	private boolean directory;
	private String md5;
	private Date creationTime;
	private Date lastAccessTime;
	private Date lastModifiedTime;
	private long size;
	private boolean other;
	private boolean regularFile;
	private boolean symbolicLink;
	private String owner;
	private String group;
	/** 权限，如 rw-r--r-- */
	private String permission;
	/** 数字格式的权限，如 644 */
	private String permissionNumberFormat;

	/**
	 * The accessors are plain getters and setters with no checks. Boolean getters use the "is"
	 * prefix, so bean tools see properties named directory, other, regularFile and symbolicLink.
	 */
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public boolean isDirectory() {
		return directory;
	}

	public void setDirectory(boolean directory) {
		this.directory = directory;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public Date getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}

	public Date getLastAccessTime() {
		return lastAccessTime;
	}

	public void setLastAccessTime(Date lastAccessTime) {
		this.lastAccessTime = lastAccessTime;
	}

	public Date getLastModifiedTime() {
		return lastModifiedTime;
	}

	public void setLastModifiedTime(Date lastModifiedTime) {
		this.lastModifiedTime = lastModifiedTime;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public boolean isOther() {
		return other;
	}

	public void setOther(boolean other) {
		this.other = other;
	}

	public boolean isRegularFile() {
		return regularFile;
	}

	public void setRegularFile(boolean regularFile) {
		this.regularFile = regularFile;
	}

	public boolean isSymbolicLink() {
		return symbolicLink;
	}

	public void setSymbolicLink(boolean symbolicLink) {
		this.symbolicLink = symbolicLink;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	public String getPermissionNumberFormat() {
		return permissionNumberFormat;
	}

	public void setPermissionNumberFormat(String permissionNumberFormat) {
		this.permissionNumberFormat = permissionNumberFormat;
	}
}
