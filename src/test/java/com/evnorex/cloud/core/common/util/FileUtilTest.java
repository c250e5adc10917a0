package com.evnorex.cloud.core.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evnorex.cloud.core.common.FileDescription;
import com.evnorex.common.biz.BizCoreException;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesReadsAndDescribesFile() throws Exception {
        File file = new File(folder.getRoot(), "a.txt");
        FileUtil.write("你好", file, "UTF-8");
        assertEquals("你好", FileUtil.readFileToString(file));
        assertArrayEquals("你好".getBytes("UTF-8"), FileUtil.toBytes(file));
        assertEquals("7eca689f0d3389d9dea66ae112e5cfd7", FileUtil.md5Hash(file));

        Files.setPosixFilePermissions(file.toPath(), PosixFilePermissions.fromString("rwxr-x-w-"));
        FileDescription description = FileUtil.getDescription(file);
        assertEquals("a.txt", description.getFileName());
        assertEquals(file.getAbsolutePath(), description.getFilePath());
        assertEquals(6, description.getSize());
        assertEquals("7eca689f0d3389d9dea66ae112e5cfd7", description.getMd5());
        assertTrue(description.isRegularFile());
        assertFalse(description.isDirectory());
        assertEquals("rwxr-x-w-", description.getPermission());
        assertEquals("752", description.getPermissionNumberFormat());

        description = FileUtil.getDescription(folder.getRoot());
        assertTrue(description.isDirectory());
        assertNull(description.getMd5());
    }

    @Test(expected = BizCoreException.class)
    public void writeFailsIntoDirectory() {
        FileUtil.write("x", folder.getRoot(), null);
    }

    @Test(expected = BizCoreException.class)
    public void readFailsOnMissingFile() {
        FileUtil.readFileToString(new File(folder.getRoot(), "missing"));
    }

    @Test
    public void listsDirectFilesAndRelativePath() throws Exception {
        File sub = folder.newFolder("sub");
        File inner = new File(sub, "b.txt");
        FileUtil.write("b", inner, null);

        assertEquals(Collections.singletonList(inner), FilePathUtil.getDirectFiles(sub));
        assertTrue(FilePathUtil.getDirectFiles(inner).isEmpty());
        assertEquals("sub" + File.separator + "b.txt", FilePathUtil.getRelativePath(folder.getRoot(), inner));
    }
}
