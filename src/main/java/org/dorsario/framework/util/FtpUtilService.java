/*
 * Uploads, downloads, renames, lists and deletes files on an FTP server through one
 * sun.net.ftp.FtpClient held in the client field, with all remote paths placed under the
 * configured ftpRoot. Most public operations follow one sequence. connect logs in, then buildList
 * creates each directory level of the requested path with XMKD, the client changes into ftpRoot
 * joined with that path, and binary mode is set; the transfer then runs on that client, and
 * disconnect closes it and sets it to null. The host, port, username, password and ftpRoot fields
 * must be set before any connect call. Since client is shared, the synchronized methods serialize
 * whole connect-transfer-disconnect sequences on this instance. The lower-level helpers expect
 * their caller to have connected first.
 */
package org.dorsario.framework.util;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dorsario.framework.exception.BusinessException;

import sun.net.TelnetInputStream;
import sun.net.TelnetOutputStream;
import sun.net.ftp.FtpClient;

public class FtpUtilService {

	/**
	 * The connection used by every transfer method. It is null when not connected; connect sets it
	 * and disconnect clears it.
	 */
	private FtpClient client;

	private static final Log log = LogFactory.getLog(FtpUtilService.class);

	private String host;

	private int port;

	/**
	 * Only the accessors read or write this field; connect and the listing methods build their own
	 * local path variable instead.
	 */
	private String path;

	private String username;

	private String password;

	/**
	 * The base directory on the server that relative paths are joined to. connect, buildList and
	 * renameFileFromServer dereference it, so it must be set before they run.
	 */
	private String ftpRoot;

	public String getFtpRoot() {

		return this.ftpRoot;
	}

	public void setFtpRoot(String ftpRoot) {
		this.ftpRoot = ftpRoot;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public FtpClient getClient() {
		return client;
	}

	public void setClient(FtpClient client) {
		this.client = client;
	}

	/**
	 * 关闭ftp连接
	 * 
	 */
	public void disconnect() throws BusinessException {
		// Calling disconnect a second time is harmless, because it then sees null and does
		// nothing.
		if (client != null) {
			try {
				client.closeServer();
			} catch (Exception ex) {
				// A failure to close is logged and swallowed, so client is still reset to null
				// below and the next connect starts fresh.
				ex.printStackTrace();
				log.error(ex);
			}
			client = null;
		}
	}

	/**
	 * 连接ftp服务
	 * 
	 * @param ftpPath
	 * @return
	 * @throws BusinessException
	 */
	public boolean connect(String ftpPath) throws BusinessException {
		try {
			// The control connection uses the host and port fields. Any failure in this block is
			// logged and reported as false rather than thrown.
			client = new FtpClient(host, port);

			client.login(username, password);

			// buildList creates every level of the path under ftpRoot before cd runs, so the
			// target directory exists by the time the client changes into it.
			if (ftpPath != null) {
				buildList(ftpPath);
			}

			String path = null;
			// ftpRoot and ftpPath are joined with exactly one slash between them. Root "/data/"
			// plus "/in" gives "/data//in", which becomes "/data/in"; root "/data" plus "in" gets
			// a slash inserted; the two mixed cases already have one slash and are simply
			// concatenated.
			if (this.ftpRoot.endsWith("/") && ftpPath.startsWith("/")) {
				path = new StringBuilder(this.ftpRoot).append(ftpPath)
						.toString().replaceAll("//", "/");
			} else if (!this.ftpRoot.endsWith("/") && !ftpPath.startsWith("/"))
				path = new StringBuilder(this.ftpRoot).append("/")
						.append(ftpPath).toString();
			else {
				path = new StringBuilder(this.ftpRoot).append(ftpPath)
						.toString();
			}

			client.cd(path);

			// The transfers that follow expect binary mode, so file bytes are not changed by
			// line-ending conversion.
			client.binary();

			return true;
		} catch (Exception ex) {
			log.error(ex);
		}
		return false;
	}

	/**
	 * 连接ftp服务
	 * 
	 * @param sHost
	 * @param user
	 * @param password
	 * @param sDir
	 * @return
	 * @throws BusinessException
	 */
	public boolean connect(String sHost, String user, String password,
			String sDir) throws BusinessException {
		try {
			// The host and credentials come from the arguments instead of the fields, but port and
			// ftpRoot still come from the fields. A login failure returns false before any
			// directory work starts.
			client = new FtpClient(sHost, port);
			client.login(user, password);
		} catch (Exception e) {
			log.error(e);
			return false;
		}
		try {
			buildList(sDir);
			String path = null;
			client.ascii();

			if (this.ftpRoot.endsWith("/") && sDir.startsWith("/")) {
				path = new StringBuilder(this.ftpRoot).append(sDir).toString()
						.replaceAll("//", "/");
			} else if (!this.ftpRoot.endsWith("/") && !sDir.startsWith("/"))
				path = new StringBuilder(this.ftpRoot).append("/").append(sDir)
						.toString();
			else {
				path = new StringBuilder(this.ftpRoot).append(sDir).toString();
			}

			client.cd(path);
			client.binary();
			return true;
		} catch (Exception ex) {
			log.error(ex);
		}
		return false;
	}

	/**
	 * 将指定输入流上传到ftp服务
	 * 
	 * @param in
	 * @param hostFile
	 * @return
	 * @throws BusinessException
	 */
	public boolean putFiletoServer(InputStream in, String hostFile)
			throws BusinessException {
		// A null stream uploads nothing and returns false without touching the connection.
		if (in == null)
			return false;
		// Data is copied in 10240-byte chunks until read returns -1. Both streams are closed in
		// finally, including the caller's input stream.
		byte[] buffer = new byte[10240];
		TelnetOutputStream out = null;
		try {
			// put opens the data transfer for hostFile relative to the server directory that
			// connect changed into.
			out = client.put(hostFile);
			while (true) {
				int bytes = in.read(buffer);
				if (bytes < 0)
					break;
				out.write(buffer, 0, bytes);
			}
			return true;
		} catch (Exception ex) {
			log.error(ex);
		} finally {
			try {
				if (out != null) {
					out.flush();
					out.close();
				}
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * 将指定文件上传到ftp服务
	 * 
	 */
	public boolean putFiletoServer(String path, File localFile,
			String hostFile) throws Exception {
		// This overload connects with the given path only when no client is open yet.
		if (client == null)
			connect(path);
		// An empty local file is not uploaded; the connection is closed and false is returned.
		if (localFile.length() == 0l) {
			this.disconnect();
			return false;
		}
		byte[] buffer = new byte[10240];
		FileInputStream in = null;
		TelnetOutputStream out = null;
		try {
			// Recognize the local datafile contents
			in = new FileInputStream(localFile);
			// FTP upload command
			out = client.put(hostFile.replace("//", "/"));
			// Send file
			while (true) {
				int bytes = in.read(buffer);
				if (bytes < 0)
					break;
				out.write(buffer, 0, bytes);
			}
			return true;
		} catch (Exception ex) {
			log.error(ex);
		} finally {
			if (out != null) {
				out.flush();
				out.close();
			}
			if (in != null)
				in.close();
			// This overload closes the connection itself in finally, whether or not the upload
			// succeeded.
			this.disconnect();
		}
		return false;
	}

	/**
	 * 将指定文件上传到ftp服务
	 * 
	 */
	public boolean putFiletoServer(String localFile, String hostFile)
			throws BusinessException {
		// Only an empty path string is rejected here. A missing file raises an exception from
		// FileInputStream, which is logged and gives false.
		if (localFile.length() == 0)
			return false;
		byte[] buffer = new byte[10240];
		FileInputStream in = null;
		TelnetOutputStream out = null;
		try {
			// Recognize the local datafile contents
			in = new FileInputStream(localFile);
			// FTP upload command
			out = client.put(hostFile);
			// Send file
			while (true) {
				int bytes = in.read(buffer);
				if (bytes < 0)
					break;
				out.write(buffer, 0, bytes);
			}
			return true;
		} catch (Exception ex) {
			log.error(ex);
		} finally {
			// Unlike the File overload, this one leaves the connection open; the putFile wrappers
			// disconnect afterwards.
			try {
				if (in != null)
					in.close();
				if (out != null) {
					out.flush();
					out.close();
				}
			} catch (IOException e) {
				log.error(e);
			}
		}
		return false;
	}

	/**
	 * 重命名ftp服务器文件名
	 * 
	 */
	public boolean renameFileFromServer(String src, String dst)
			throws Exception {
		String fileName = null;
		String dstPath = null;
		if (dst != null) {
			// dst is split at its last slash so its parent directory can be created first:
			// "a/b/c.txt" gives fileName "c.txt" and dstPath "a/b". A dst with no slash leaves
			// dstPath null and skips directory creation.
			if (dst.indexOf("/") != -1) {
				fileName = dst.substring(dst.lastIndexOf("/") + 1);
				dstPath = dst.substring(0, dst.lastIndexOf("/"));
			}
			if (dstPath != null && !dstPath.equals("")) {
				try {
					// Errors while creating directories are only logged, so the rename is still
					// attempted.
					buildList(dstPath);
				} catch (Exception e) {
					log.error(e);
				}
			}
		}
		try {
			String path = null;
			// The destination is joined to ftpRoot by the same one-slash rule as connect. src is
			// passed unchanged, so it resolves against the current server directory.
			if (this.ftpRoot.endsWith("/") && dst.startsWith("/")) {
				path = new StringBuilder(this.ftpRoot).append(dst).toString()
						.replaceAll("//", "/");
			} else if (!this.ftpRoot.endsWith("/") && !dst.startsWith("/"))
				path = new StringBuilder(this.ftpRoot).append("/").append(dst)
						.toString();
			else {
				path = new StringBuilder(this.ftpRoot).append(dst).toString();
			}
			this.client.rename(src, path);
		} catch (Exception ex) {
			log.error(ex);
			return false;
		}
		return true;
	}

	/**
	 * Connects into path so that src is relative to that directory, renames, then disconnects in
	 * finally even when the rename throws.
	 */
	public synchronized boolean renameFileFromServer(String path, String src,
			String dst) {
		if (connect(path) == false)
			return false;
		boolean b = false;
		try {
			b = renameFileFromServer(src, dst);
		} catch (Exception e) {
			log.error(e);
		} finally {
			disconnect();
		}
		return b;

	}

	/**
	 * 将指定文件上传到ftp 同步进程
	 * 
	 * @param pathname
	 * @param ftpServer
	 * @param ftpUser
	 * @param ftpPasswd
	 * @param ftpPath
	 * @return
	 * @throws BusinessException
	 */
	public synchronized boolean putFile(String pathname, String ftpServer,
			String ftpUser, String ftpPasswd, String ftpPath)
			throws BusinessException {
		File f = new File(pathname);
		// The file is uploaded under the local file's own name: "/tmp/out/report.csv" goes up as
		// "report.csv" into ftpPath.
		String filename = f.getName();
		boolean b = false;
		try {
			// When connect returns false the upload is skipped and b stays false. disconnect runs
			// in every case.
			if (connect(ftpServer, ftpUser, ftpPasswd, ftpPath)) {
				b = putFiletoServer(pathname, filename);
			}
		} catch (Exception e) {
			log.error(e);
			return false;
		} finally {
			disconnect();
		}
		return b;
	}

	/**
	 * Same sequence as above, but the connection details come from the fields and the remote file
	 * name is given explicitly.
	 */
	public synchronized boolean putFile(String pathname, String ftpPath,
			String ftpFilename) throws BusinessException {
		boolean b = false;
		try {
			if (connect(ftpPath)) {
				b = putFiletoServer(pathname, ftpFilename);
			}
		} catch (Exception e) {
			log.error(e);
			return false;
		} finally {
			disconnect();
		}
		return b;
	}

	/**
	 * The stream overload of putFiletoServer closes in, so callers must not reuse it afterwards.
	 */
	public synchronized boolean putFile(InputStream in, String ftpPath,
			String filename) throws BusinessException {

		boolean b = false;
		try {
			if (connect(ftpPath)) {
				b = putFiletoServer(in, filename);
			}
		} catch (Exception e) {
			log.error(e);
			return false;
		} finally {
			disconnect();
		}
		return b;
	}

	/**
	 * 将ftp服务器指定文件保存至指定文件
	 * 
	 * @param ftpPath
	 * @param dstfile
	 * @param srcfilename
	 * @return
	 * @throws Exception
	 */
	public synchronized File getFileFromServer(String ftpPath, File dstfile,
			String srcfilename) throws Exception {
		if (connect(ftpPath) == false)
			return null;
		DataInputStream dis = null;
		TelnetInputStream tin = null;
		RandomAccessFile raf = null;

		try {
			try {
				// A failure in get is swallowed and leaves tin null, so the method returns null.
				tin = this.client.get(srcfilename);
			} catch (Exception e) {
			}
			if (tin == null)
				return null;
			dis = new DataInputStream(tin);
			// Mode "rw" keeps any existing content of dstfile. setLength after the copy trims
			// leftover bytes: writing 100 bytes over a 300-byte file leaves exactly 100.
			raf = new RandomAccessFile(dstfile, "rw");
			byte[] bytes = new byte[2048];
			int len;
			while ((len = dis.read(bytes)) >= 0)
				raf.write(bytes, 0, len);
			raf.setLength(raf.getFilePointer());

			return dstfile;
		} catch (Exception ex) {
			log.error(ex);
			// After a failed copy the partly written file is still returned, so a non-null result
			// does not prove the download finished.
			return dstfile;
		} finally {
			if (tin != null)
				tin.close();
			if (dis != null)
				dis.close();
			if (raf != null)
				raf.close();
			disconnect();
		}

	}

	/**
	 * 将ftp服务器指定文件下载保存至本地指定文件
	 * 
	 * @param ftpPath
	 * @param dstfilename
	 * @param srcfilename
	 * @return
	 * @throws Exception
	 */
	public synchronized File getFileFromServer(String ftpPath,
			String dstfilename, String srcfilename) throws Exception {

		if (connect(ftpPath) == false)
			return null;
		// The local parent folders are created first: for "out/2/x.txt", the folder "out/2" is
		// made if it is absent.
		if (dstfilename.indexOf("/") != -1) {
			String filepath = dstfilename.substring(0, dstfilename
					.lastIndexOf("/"));
			File f = new File(filepath);
			if (!f.exists()) {
				f.mkdirs();
			}
		}

		File file = new File(dstfilename);
		TelnetInputStream tin = null;
		DataInputStream dis = null;
		RandomAccessFile raf = null;
		try {
			byte[] bytes = new byte[1024];
			// Unlike the File overload, a failure in get here is caught below and still returns
			// the File for the target path.
			tin = this.client.get(srcfilename);
			dis = new DataInputStream(tin);
			raf = new RandomAccessFile(file, "rw");
			int len;
			while ((len = dis.read(bytes)) != -1) {
				raf.write(bytes, 0, len);
			}
			raf.setLength(raf.getFilePointer());
			return file;
		} catch (Exception ex) {
			log.error(ex);
			return file;
		} finally {
			if (tin != null)
				tin.close();
			if (dis != null)
				dis.close();
			if (raf != null)
				raf.close();
			disconnect();
		}

	}

	/**
	 * 将ftp服务器指定文件下载保存至本地指定文件
	 * 
	 * @param path
	 * @param dstfilename
	 * @param srcfilename
	 * @throws Exception
	 */
	public synchronized void getFileFromServerWithOut(String path,
			String dstfilename, String srcfilename) throws Exception {
		if (dstfilename.indexOf("/") != -1) {
			String filepath = dstfilename.substring(0, dstfilename
					.lastIndexOf("/"));
			File f = new File(filepath);
			if (!f.exists()) {
				f.mkdirs();
			}
		}
		// An empty path makes connect work in ftpRoot itself, because buildList receives no
		// segments.
		if (connect("") == false)
			return;
		TelnetInputStream is = null;
		FileOutputStream os = null;

		try {
			is = this.client.get(srcfilename);
			File outfile = new File(dstfilename);
			// FileOutputStream truncates any existing file, so no setLength step is needed here.
			os = new FileOutputStream(outfile);
			byte[] bytes = new byte[1024];
			int c;
			while ((c = is.read(bytes)) != -1) {
				os.write(bytes, 0, c);
			}
		} catch (Exception ex) {
			log.error(ex);
		} finally {
			if (is != null)
				is.close();
			if (os != null)
				os.close();
			disconnect();
		}
	}

	/**
	 * 从ftp服务器下载指定文件
	 * 
	 * @param ftpPath
	 * @param filename
	 * @throws BusinessException
	 * @return InputStream
	 */
	public synchronized InputStream getStreamFromServer(String ftpPath,
			String filename) throws BusinessException {
		if (connect(ftpPath) == false)
			return null;
		InputStream stream = null;
		TelnetInputStream tin = null;
		try {
			tin = this.client.get(filename);
			// A failed get leaves stream null, and that null is what the caller receives.
			stream = new DataInputStream(tin);
		} catch (IOException ie) {
			log.error(ie);
		} finally {
			try {
				// the stream is returned open for the caller to read
				disconnect();

			} catch (Exception e) {
				log.error(e);
			}
		}
		return stream;
	}

	/**
	 * 从ftp服务器下载指定文件
	 * 
	 * @param ftpPath
	 * @param filename
	 * @return
	 * @throws BusinessException
	 */
	public synchronized byte[] getBytesFromServer(String ftpPath,
			String filename) throws BusinessException {
		byte[] content = null;
		TelnetInputStream ftpIn = null;
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		try {
			// This method uses the current client without connecting, so a connect must come
			// first, as getBytes does. An IOException is rethrown as a BusinessException carrying
			// its message.
			this.client.binary();
			ftpIn = this.client.get(filename);

			// The file is read in 204800-byte blocks into memory and returned as one array, so its
			// size is bounded by the heap.
			byte[] buf = new byte[204800];
			int len = 0;
			while ((len = ftpIn.read(buf, 0, buf.length)) != -1) {
				byteOut.write(buf, 0, len);
			}
			content = byteOut.toByteArray();
		} catch (IOException ie) {
			throw new BusinessException(ie.getMessage());
		} finally {
			try {
				if (byteOut != null) {
					byteOut.close();
				}
				if (ftpIn != null) {
					ftpIn.close();
				}
			} catch (IOException e) {
				log.error(e);
			}
		}
		return content;
	}

	/**
	 * 从ftp服务器下载指定文件到当前路径下
	 * 
	 * @param filename
	 * @return
	 * @throws Exception
	 */
	public synchronized File getFileFromServer(String filename)
			throws Exception {
		File file = new File(filename);
		TelnetInputStream tin = null;
		DataInputStream dis = null;
		// This method needs an open client, which getFile provides. The local file has the same
		// name as the remote one, relative to the working directory, and opening it in "rw"
		// creates it even if the download then fails.
		RandomAccessFile raf = new RandomAccessFile(file, "rw");
		try {
			tin = this.client.get(filename);
			dis = new DataInputStream(tin);
			byte[] bytes = new byte[2048];
			int len;
			while ((len = dis.read(bytes)) >= 0)
				raf.write(bytes, 0, len);
			raf.setLength(raf.getFilePointer());
			dis.close();
			raf.close();
			return file;
		} catch (Exception ex) {
			log.error(ex);
			return file;
		} finally {
			if (tin != null)
				tin.close();
			if (dis != null)
				dis.close();
			if (raf != null)
				raf.close();
		}
	}

	/**
	 * 从ftp服务器下载指定文件到当前路径下
	 * 
	 * @param ftpPath
	 * @param filename
	 * @return
	 * @throws Exception
	 */
	public synchronized File getFileFromServer(String ftpPath, String filename)
			throws Exception {
		File file = new File(filename);
		TelnetInputStream tin = null;
		DataInputStream dis = null;
		RandomAccessFile raf = new RandomAccessFile(file, "rw");
		try {
			// An absolute remote name is built from ftpRoot, ftpPath and filename, and doubled
			// slashes are collapsed. Root "/data/", path "in" and name "a.txt" give
			// "/data//in/a.txt", which becomes "/data/in/a.txt".
			tin = this.client.get(new StringBuilder(String.valueOf(this.ftpRoot)).append("/")
					.append(ftpPath).append("/").append(filename).toString()
					.replace("//", "/"));
			dis = new DataInputStream(tin);
			byte[] bytes = new byte[2048];
			int len;
			while ((len = dis.read(bytes)) >= 0)
				raf.write(bytes, 0, len);
			raf.setLength(raf.getFilePointer());
			dis.close();
			raf.close();
			return file;
		} catch (Exception ex) {
			log.error(ex);
		} finally {
			if (tin != null)
				tin.close();
			if (dis != null)
				dis.close();
			if (raf != null)
				raf.close();
		}
		// This overload returns null on failure, while the single-argument overload returns the
		// file even then.
		return null;
	}

	public synchronized File getFile(String ftpPath, String filename)
			throws BusinessException {
		// Connects into ftpPath so that filename resolves there, downloads to a local file of the
		// same name, and disconnects even on error.
		boolean b = connect(ftpPath);
		if (!b)
			return null;
		File file = null;
		try {
			file = getFileFromServer(filename);
		} catch (Exception e) {
			log.error(e);
		} finally {
			disconnect();
		}
		return file;
	}

	public synchronized InputStream getStream(String ftpPath, String filename)
			throws BusinessException {
		InputStream stream = null;
		try {
			stream = getStreamFromServer(ftpPath, filename);
		} catch (Exception e) {
			log.error(e);
		} finally {
			// getStreamFromServer closes its own connection, so this disconnect normally finds
			// client already null and does nothing.
			disconnect();
		}
		return stream;
	}

	public synchronized byte[] getBytes(String ftpPath, String filename)
			throws BusinessException {
		byte[] buffer = null;
		try {
			// The connect result is not checked. A failure in either step is logged and null is
			// returned.
			connect(ftpPath);
			buffer = getBytesFromServer(ftpPath, filename);
		} catch (Exception e) {
			log.error(e);
		} finally {
			disconnect();
		}
		return buffer;
	}

	/**
	 * Creates every directory level of pathList under ftpRoot with one XMKD per segment. Root
	 * "/data" and "a/b" send "XMKD /data/a" and then "XMKD /data/a/b". StringTokenizer skips the
	 * empty segments that come from leading or doubled slashes.
	 */
	public void buildList(String pathList) throws Exception {

		this.client.ascii();
		StringTokenizer s = new StringTokenizer(pathList, "/");

		s.countTokens();
		String pathName = this.ftpRoot;
		while (s.hasMoreElements()) {

			if (pathName.endsWith("/")) {
				pathName = new StringBuilder(pathName).append(
						s.nextElement()).toString();
			} else {
				pathName = new StringBuilder(pathName).append("/").append(
						s.nextElement()).toString();
			}
			try {
				this.client.sendServer(new StringBuilder("XMKD ").append(
						pathName).append("\r\n").toString());
			} catch (Exception e) {
				log.error(e);
			}
			// The reply is read after each command, and its value is not checked. This keeps
			// replies paired with their commands, so an existing directory does not stop the loop.
			this.client.readServerResponse();
		}
		this.client.binary();
	}

	public static Log getLog() {
		return log;
	}

	/**
	 * 将字符串写入指定路径下的文件
	 * 
	 * @param writeContent
	 * @param path
	 * @param fileName
	 * @throws IOException
	 */
	public synchronized boolean writeStringToService(String writeContent,
			String path, String fileName) throws IOException {
		// Writes the text as UTF-8 to a local file named fileName, uploads it into path under the
		// same name through putFile, then deletes the local copy.
		boolean result = true;
		RandomAccessFile raf = null;
		try {
			File file = new File(fileName);
			if (!file.exists()) {
				file.createNewFile();
			}
			raf = new RandomAccessFile(file, "rw");
			raf.write(writeContent.getBytes("UTF-8"));
			// Trims old bytes when a longer existing file is overwritten.
			raf.setLength(raf.getFilePointer());
			raf.close();
			result = putFile(new FileInputStream(file), path, fileName);
			file.delete();
		} catch (Exception e) {
			log.error(e);
			return false;
		}
		return result;
	}

	/**
	 * 根据文件路径，获取文件内容
	 * 
	 * @param path
	 * @param fileName
	 * @return
	 */
	public synchronized String readFileContentFromFile(String path,
			String fileName) throws Exception {
		// Reads the whole remote file byte by byte into memory and decodes it as UTF-8. IO
		// failures give null.
		boolean b = connect(path);
		if (!b)
			return null;
		TelnetInputStream tin = null;
		DataInputStream dis = null;
		try {
			this.client.binary();
			tin = this.client.get(fileName);
			dis = new DataInputStream(tin);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int ch;
			while ((ch = dis.read()) >= 0) {
				out.write(ch);
			}
			dis.close();
			return new String(out.toByteArray(), "UTF-8");
		} catch (IOException ex) {
			log.error(ex);
			return null;
		} finally {
			if (tin != null)
				tin.close();
			if (dis != null)
				dis.close();
			disconnect();
		}

	}

	public synchronized String readFileContentFromFile(String url)
			throws Exception {
		// url is split at its last slash: "in/out/a.txt" gives path "in/out" and name "a.txt". A
		// url with no slash makes number -1, and substring then throws.
		int number = url.lastIndexOf("/");
		String path = url.substring(0, number);
		String fileName = url.substring(number + 1);
		return readFileContentFromFile(path, fileName);

	}

	/**
	 * @return ftp服务器路径
	 */
	public String getFtpServerPath() {
		StringBuffer ftpSB = new StringBuffer("ftp://");
		ftpSB.append(getUsername()).append(':');
		ftpSB.append(getPassword()).append('@');
		ftpSB.append(getHost()).append('/');
		return ftpSB.toString();
	}

	/**
	 * 获取指定目录下的所有文件
	 * 
	 * @param fullPath
	 * @return
	 * @throws Exception
	 */
	public synchronized List fileNames(String fullPath) throws Exception {
		List list = new ArrayList();
		DataInputStream dis = null;
		try {
			connect(fullPath);

			// The listing uses "/" plus fullPath without joining it to ftpRoot, unlike
			// isRenameFile and listPictureFiles.
			dis = new DataInputStream(this.client
					.nameList(new StringBuilder("/").append(fullPath).toString()));
			String filename = "";
			while ((filename = dis.readLine()) != null) {
				list.add(filename);
			}
		} catch (FileNotFoundException ioe) {
			// A FileNotFoundException returns the names gathered so far, usually an empty list.
			// Any other exception returns null.
			if (ioe.getMessage().indexOf("No such file or directory") != -1) {
				disconnect();
				return list;
			}
		} catch (Exception e) {
			log.error(e);
			disconnect();
			return null;
		} finally {
			if (dis != null)
				dis.close();
		}
		disconnect();
		return list;
	}

	/**
	 * 根据重命名后的文件在原目录下是否扫到得出是否重命名成功
	 * 
	 * @param fullPath
	 * @return
	 * @throws IOException
	 */
	public synchronized boolean isRenameFile(String fullPath,
			String dstfilename) throws IOException {
		connect(fullPath);
		String path = null;
		// The directory to list is joined to ftpRoot by the same one-slash rule as connect.
		if (this.ftpRoot.endsWith("/") && fullPath.startsWith("/")) {
			path = new StringBuilder(this.ftpRoot).append(fullPath).toString()
					.replaceAll("//", "/");
		} else if (!this.ftpRoot.endsWith("/") && !fullPath.startsWith("/"))
			path = new StringBuilder(this.ftpRoot).append("/").append(fullPath)
					.toString();
		else {
			path = new StringBuilder(this.ftpRoot).append(fullPath).toString();
		}
		DataInputStream dis = null;
		try {
			dis = new DataInputStream(this.client.nameList(path));
			String filename = "";
			while ((filename = dis.readLine()) != null) {
				// The last path segment of each listed name is compared, case-insensitively, with
				// the last segment of dstfilename. Listed "/data/in/A.TXT" matches "x/a.txt".
				filename = filename.indexOf("/") != -1 ? filename.substring(filename
						.lastIndexOf("/") + 1)
						: filename;
				if (filename.toLowerCase().equals(
						dstfilename.indexOf("/") != -1 ? dstfilename.toLowerCase()
								.substring(dstfilename.lastIndexOf("/") + 1)
								: dstfilename.toLowerCase())) {
					return true;
				}
			}
			return false;
		} finally {
			if (dis != null)
				dis.close();
			// disconnect runs after the loop returns true or false, and also when listing throws.
			disconnect();
		}
	}

	/**
	 * 查询出ftp服务中指定目录下除指定后缀外的文件list
	 * 
	 * @param fullPath
	 * @param exceptLastIndex
	 * @return List
	 */
	public synchronized List listPictureFiles(String fullPath,
			String[] exceptLastIndex) throws Exception {
		List list = new ArrayList();
		try {
			// A connection failure returns null, while listing errors return the partial or empty
			// list.
			if (connect(fullPath) == false)
				return null;

			String path = null;
			if (this.ftpRoot.endsWith("/") && fullPath.startsWith("/")) {
				path = new StringBuilder(this.ftpRoot).append(fullPath)
						.toString().replaceAll("//", "/");
			} else if (!this.ftpRoot.endsWith("/") && !fullPath.startsWith("/"))
				path = new StringBuilder(this.ftpRoot).append("/")
						.append(fullPath).toString();
			else {
				path = new StringBuilder(this.ftpRoot).append(fullPath)
						.toString();
			}

			DataInputStream dis = new DataInputStream(this.client
					.nameList(path));
			String filename = "";
			while ((filename = dis.readLine()) != null) {
				if (filename.equals(".") || filename.equals(".."))
					continue;
				boolean isOk = true;
				// A name is dropped when its text after the last dot equals one of
				// exceptLastIndex, case-sensitively. With {"tmp"}, "a.tmp" is dropped but "a.TMP"
				// is kept; a name with no dot is compared whole, so "tmp" is dropped too.
				for (String exindex : exceptLastIndex) {
					if (exindex.equals(filename.substring(filename
							.lastIndexOf(".") + 1))) {
						isOk = false;
						break;
					}
				}
				if (isOk) {
					// Only the last path segment of each name is stored.
					list
							.add(filename.indexOf("/") != -1 ? filename
									.substring(filename.lastIndexOf("/") + 1)
									: filename);
				}
			}
			return list;
		} catch (FileNotFoundException ioe) {
			if (ioe.getMessage().indexOf("No such file or directory") != -1) {
				return list;
			}
		} catch (Exception ie) {
			log.error(ie);
			return list;
		} finally {
			disconnect();
		}
		return list;
	}
	
	/**
	 * 删除指定文件
	 * 
	 * @param path
	 * @param fileName
	 * @return boolean
	 */
	public synchronized boolean deleteFile(String path, String fileName) {
		boolean b = connect(path);
		if (!b)
			return false;
		// A raw DELE command is sent relative to the directory connect changed into. The server
		// reply is not read, and true is returned once the command is sent.
		final String cmd = new StringBuilder("DELE ").append(fileName).append(
				"\r\n ").toString();
		this.client.sendServer(cmd);

		disconnect();
		return true;
	}

	/**
	 * append content to the file and upload into ftp again
	 * 
	 * @param path
	 * @param fileName
	 * @param appendContent
	 * @return false when the download, the append or the upload fails
	 * @throws Exception
	 */
	public boolean appendFileContent(String path, String fileName,
			String appendContent) throws Exception {
		File file = new File(fileName);
		if (!file.exists()) {
			file.createNewFile();
		}
		// getFile downloads the remote file into a local file of the same name and handles its own
		// connect and disconnect.
		file = getFile(path, fileName);

		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(file, "rw");
			// Seeking to the current length puts the new bytes after the downloaded content: for a
			// 40-byte file, the appended text starts at offset 40.
			raf.seek(file.length());
			raf.write(appendContent.getBytes("utf-8"));
			// The File overload of putFiletoServer connects when client is null and disconnects
			// itself. The local copy is deleted in finally either way.
			return putFiletoServer(path, file, fileName);
		} catch (Exception ex) {
			log.error(ex);
		} finally {
			if (raf != null)
				raf.close();
			file.delete();
		}
		return false;
	}
}
