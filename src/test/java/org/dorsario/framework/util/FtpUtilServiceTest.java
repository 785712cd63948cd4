/*
 * Runs FtpUtilService against an Apache FtpServer that is started on loopback before each test and
 * stopped after it. Two users share one home folder in a temporary directory: "user" has write
 * permission and is the service's default login, while "reader" has none. Tests check the server
 * side by reading files under that home folder directly. Several tests also check that no
 * working-directory file of the same name is left behind.
 */
package org.dorsario.framework.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.apache.commons.io.IOUtils;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FtpUtilServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FtpServer server;

    private File home;

    private FtpUtilService ftp;

    @Before
    public void startServer() throws Exception {
        home = folder.newFolder("home");
        ListenerFactory listenerFactory = new ListenerFactory();
        listenerFactory.setServerAddress("127.0.0.1");
        // Port 0 lets the system pick a free port. It is fixed only once the server starts, which
        // is why getPort is read after server.start.
        listenerFactory.setPort(0);
        DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
        // Passive data connections are bound to loopback as well, so transfers never leave the
        // machine.
        data.setPassiveAddress("127.0.0.1");
        listenerFactory.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
        Listener listener = listenerFactory.createListener();
        FtpServerFactory serverFactory = new FtpServerFactory();
        serverFactory.addListener("default", listener);
        BaseUser user = new BaseUser();
        user.setName("user");
        user.setPassword("pw");
        user.setHomeDirectory(home.getPath());
        // Write permission lets this user create folders and store files; reader gets no
        // authorities, so its writes fail.
        user.setAuthorities(Collections.<Authority> singletonList(new WritePermission()));
        serverFactory.getUserManager().save(user);
        BaseUser reader = new BaseUser();
        reader.setName("reader");
        reader.setPassword("pw");
        reader.setHomeDirectory(home.getPath());
        serverFactory.getUserManager().save(reader);
        server = serverFactory.createServer();
        server.start();
        ftp = new FtpUtilService();
        ftp.setHost("127.0.0.1");
        ftp.setPort(listener.getPort());
        ftp.setUsername("user");
        ftp.setPassword("pw");
        // The root "/" is the user's home folder, so the remote folder "in" is home/in.
        ftp.setFtpRoot("/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Reads a file exactly as the server stored it.
     */
    private String remote(String path) throws Exception {
        return new String(Files.readAllBytes(new File(home, path).toPath()), "UTF-8");
    }

    private File local(String name, String content) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), content.getBytes("UTF-8"));
        return file;
    }

    @Test
    public void uploadsByPathStreamAndString() throws Exception {
        File report = local("report.txt", "by path");
        // The missing nested folders in and 2020 are created on the way.
        assertTrue(ftp.putFile(report.getPath(), "in/2020", "a.txt"));
        assertEquals("by path", remote("in/2020/a.txt"));
        // This overload takes host, user and password explicitly and keeps the local file's name.
        assertTrue(ftp.putFile(report.getPath(), "127.0.0.1", "user", "pw", "out"));
        assertEquals("by path", remote("out/report.txt"));
        assertTrue(ftp.putFile(new ByteArrayInputStream("by stream".getBytes("UTF-8")), "in", "b.txt"));
        assertEquals("by stream", remote("in/b.txt"));
        // A longer stale file of the same name is placed in the working directory first. The
        // upload must still carry the new string, and that local file must be gone afterwards.
        Files.write(new File("ftp-string.txt").toPath(), "an older, longer local file".getBytes());
        assertTrue(ftp.writeStringToService("由字符串", "in", "ftp-string.txt"));
        assertEquals("由字符串", remote("in/ftp-string.txt"));
        assertFalse(new File("ftp-string.txt").exists());
    }

    @Test
    public void aWrongPasswordGivesFalse() throws Exception {
        // A rejected login gives false rather than an exception, both with explicit credentials
        // and with the configured ones.
        assertFalse(ftp.putFile(local("x.txt", "x").getPath(), "127.0.0.1", "user", "wrong", "in"));
        ftp.setPassword("wrong");
        assertFalse(ftp.putFile(new ByteArrayInputStream(new byte[1]), "in", "x.txt"));
    }

    @Test
    public void downloadsToAFileAStreamBytesAndAString() throws Exception {
        ftp.putFile(new ByteArrayInputStream("content".getBytes("UTF-8")), "in", "ftp-get.txt");
        // The target already holds longer text. Reading back exactly "content" shows the download
        // replaces the file rather than overwriting only its start.
        File target = local("target.txt", "an older, longer local file");
        assertEquals("content", new String(Files.readAllBytes(ftp.getFileFromServer("in", target, "ftp-get.txt").toPath())));
        // The nested folder does not exist yet, so the path overload has to create it.
        File nested = new File(folder.getRoot(), "nested/copy.txt");
        ftp.getFileFromServer("in", nested.getPath(), "ftp-get.txt");
        assertEquals("content", new String(Files.readAllBytes(nested.toPath())));
        // A second download over a longer existing file must also leave only the new content.
        Files.write(nested.toPath(), "an older, longer local file".getBytes());
        ftp.getFileFromServer("in", nested.getPath(), "ftp-get.txt");
        assertEquals("content", new String(Files.readAllBytes(nested.toPath())));
        // getFile writes into the working directory under the remote name, replacing the longer
        // stale file there. The finally block removes the result.
        Files.write(new File("ftp-get.txt").toPath(), "an older, longer local file".getBytes());
        File inWorkingDir = ftp.getFile("in", "ftp-get.txt");
        try {
            assertEquals("content", new String(Files.readAllBytes(inWorkingDir.toPath())));
        } finally {
            inWorkingDir.delete();
        }
        assertEquals("content", IOUtils.toString(ftp.getStream("in", "ftp-get.txt"), "UTF-8"));
        assertArrayEquals("content".getBytes("UTF-8"), ftp.getBytes("in", "ftp-get.txt"));
        // Takes the remote folder and name as a single path.
        assertEquals("content", ftp.readFileContentFromFile("in/ftp-get.txt"));
        // A missing remote file yields null instead of a File.
        assertNull(ftp.getFileFromServer("in", folder.newFile("none.txt"), "missing.txt"));
    }

    /**
     * The timeout turns a hang in any of the thirteen transfers below into a failure.
     */
    @Test(timeout = 60000)
    public void streamsAFileOfAnySizeAndEndsEachSessionWhenItsStreamIsClosed() throws Exception {
        // 24 << 20 is 24 × 1048576 = 25165824 bytes, and the seeded Random makes the content the
        // same on every run.
        byte[] big = new byte[24 << 20];
        new Random(1).nextBytes(big);
        new File(home, "big").mkdir();
        Files.write(new File(home, "big/big.bin").toPath(), big);
        Files.write(new File(home, "big/x.txt").toPath(), "x".getBytes());
        InputStream stream = ftp.getStream("big", "big.bin");
        assertArrayEquals(big, IOUtils.toByteArray(stream));
        stream.close();
        // Each round opens a new stream only after closing the previous one, and all twelve must
        // finish within the timeout.
        for (int i = 0; i < 12; i++) {
            stream = ftp.getStream("big", "x.txt");
            assertEquals("x", IOUtils.toString(stream, "UTF-8"));
            stream.close();
        }
    }

    @Test
    public void appendsToARemoteFile() throws Exception {
        ftp.putFile(new ByteArrayInputStream("first".getBytes("UTF-8")), "in", "ftp-append.txt");
        // The text is added at the end of the existing remote content.
        assertTrue(ftp.appendFileContent("in", "ftp-append.txt", "+second"));
        assertEquals("first+second", remote("in/ftp-append.txt"));
        ftp.setUsername("reader");
        // reader may not write, so the append returns false and the remote file keeps its content.
        assertFalse(ftp.appendFileContent("in", "ftp-append.txt", "+third"));
        assertEquals("first+second", remote("in/ftp-append.txt"));
        assertFalse(new File("ftp-append.txt").exists());
    }

    @Test
    public void renamesListsAndDeletes() throws Exception {
        ftp.putFile(new ByteArrayInputStream("a".getBytes()), "in", "a.txt");
        ftp.putFile(new ByteArrayInputStream("b".getBytes()), "in", "b.png");
        // The target name may hold new folders, which are created so that the file moves into
        // done/2020.
        assertTrue(ftp.renameFileFromServer("in", "a.txt", "done/2020/A.txt"));
        assertEquals("a", remote("done/2020/A.txt"));
        assertFalse(ftp.renameFileFromServer("in", "missing.txt", "done/missing.txt"));
        // True for a name differing from the stored A.txt only in case. False for in/a.txt, which
        // the rename moved away.
        assertTrue(ftp.isRenameFile("done/2020", "done/2020/a.TXT"));
        assertFalse(ftp.isRenameFile("in", "a.txt"));
        ftp.putFile(new ByteArrayInputStream("c".getBytes()), "in", "c.txt");
        // Sorted first, because the comparison needs a fixed order.
        List names = ftp.fileNames("in");
        Collections.sort(names);
        assertEquals(Arrays.asList("b.png", "c.txt"), names);
        // With "png" passed, only c.txt is returned, so files with the listed extensions are the
        // ones left out.
        assertEquals(Arrays.asList("c.txt"), ftp.listPictureFiles("in", new String[] { "png" }));
        assertTrue(ftp.deleteFile("in", "c.txt"));
        assertFalse(new File(home, "in/c.txt").exists());
    }
}
