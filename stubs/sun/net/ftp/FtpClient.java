/*
 * Stand-in for the JDK 6 sun.net.ftp.FtpClient, which FtpUtilService is written against and which
 * Java 17 no longer has in that form. It is compiled as a patch of java.base (see README.md) and
 * speaks FTP itself over java.net.Socket, in passive mode, with only the members FtpUtilService calls.
 */
package sun.net.ftp;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

import sun.net.TelnetInputStream;
import sun.net.TelnetOutputStream;

public class FtpClient {

	private final Socket control;

	private final BufferedReader in;

	private final OutputStream out;

	private String lastReply;

	private boolean binaryMode = true;

	/** the data connection of a transfer whose closing reply is not yet read */
	private Socket transfer;

	/** whether that transfer is a download */
	private boolean downloading;

	/** closeServer came while a download was open: the session ends when its stream is closed */
	private boolean closing;

	/** replies to raw commands from sendServer that nobody has read */
	private int unread;

	/**
	 * 连接ftp服务并读取欢迎信息
	 */
	public FtpClient(String host, int port) throws IOException {
		control = new Socket(host, port);
		in = new BufferedReader(new InputStreamReader(control.getInputStream(), "ISO-8859-1"));
		out = control.getOutputStream();
		expect(readReply(), 2, "connect");
	}

	public void login(String user, String password) throws IOException {
		int code = command("USER " + user);
		if (code == 331)
			code = command("PASS " + password);
		expect(code, 2, "login");
	}

	public void cd(String path) throws IOException {
		expect(command("CWD " + path), 2, "cd");
	}

	public void binary() throws IOException {
		expect(command("TYPE I"), 2, "binary");
		binaryMode = true;
	}

	public void ascii() throws IOException {
		expect(command("TYPE A"), 2, "ascii");
		binaryMode = false;
	}

	public TelnetOutputStream put(String name) throws IOException {
		final Socket data = openTransfer("STOR " + name, false);
		return new TelnetOutputStream(data.getOutputStream(), binaryMode) {
			public void close() throws IOException {
				super.close();
				finishTransfer();
			}
		};
	}

	public TelnetInputStream get(String name) throws IOException {
		return openInput("RETR " + name, binaryMode);
	}

	public InputStream nameList(String path) throws IOException {
		return openInput("NLST " + path, true);
	}

	public void rename(String from, String to) throws IOException {
		expect(command("RNFR " + from), 3, "rename");
		expect(command("RNTO " + to), 2, "rename");
	}

	/**
	 * 发送原始命令文本，应答由readServerResponse读取
	 */
	public void sendServer(String cmd) {
		try {
			finishTransfer();
			out.write(cmd.getBytes("ISO-8859-1"));
			out.flush();
			unread++;
		} catch (IOException e) {
			lastReply = e.toString();
		}
	}

	public int readServerResponse() throws IOException {
		if (unread > 0)
			unread--;
		return readReply();
	}

	public void closeServer() throws IOException {
		if (transfer != null && downloading) {
			closing = true;
			return;
		}
		try {
			command("QUIT");
		} finally {
			control.close();
		}
	}

	private TelnetInputStream openInput(String cmd, boolean binary) throws IOException {
		Socket data = openTransfer(cmd, true);
		return new TelnetInputStream(data.getInputStream(), binary) {
			public void close() throws IOException {
				super.close();
				finishTransfer();
				if (closing) {
					closing = false;
					closeServer();
				}
			}
		};
	}

	/**
	 * PASV then the command; a refusal of a read throws FileNotFoundException with the reply.
	 */
	private Socket openTransfer(String cmd, boolean read) throws IOException {
		expect(command("PASV"), 2, "passive");
		String reply = lastReply;
		String[] n = reply.substring(reply.indexOf('(') + 1, reply.indexOf(')')).split(",");
		int port = Integer.parseInt(n[4].trim()) * 256 + Integer.parseInt(n[5].trim());
		Socket data = new Socket(control.getInetAddress(), port);
		int code = command(cmd);
		if (code / 100 != 1 && code / 100 != 2) {
			data.close();
			if (read)
				throw new FileNotFoundException(lastReply);
			throw new IOException(lastReply);
		}
		transfer = data;
		downloading = read;
		return data;
	}

	/**
	 * Reads the closing reply of an open transfer before the next command. An upload not yet closed
	 * ends here; a download stays readable.
	 */
	private void finishTransfer() throws IOException {
		if (transfer == null)
			return;
		Socket data = transfer;
		transfer = null;
		if (!data.isClosed() && !data.isOutputShutdown())
			data.shutdownOutput();
		readReply();
	}

	private int command(String cmd) throws IOException {
		finishTransfer();
		for (; unread > 0; unread--)
			readReply();
		out.write((cmd + "\r\n").getBytes("ISO-8859-1"));
		out.flush();
		return readReply();
	}

	private int readReply() throws IOException {
		String line = in.readLine();
		if (line == null)
			throw new IOException("connection closed by server");
		StringBuilder reply = new StringBuilder(line);
		if (line.length() > 3 && line.charAt(3) == '-') {
			String end = line.substring(0, 3) + " ";
			while ((line = in.readLine()) != null && !line.startsWith(end))
				reply.append('\n').append(line);
			if (line != null)
				reply.append('\n').append(line);
		}
		lastReply = reply.toString();
		return Integer.parseInt(lastReply.substring(0, 3));
	}

	private void expect(int code, int kind, String what) throws IOException {
		if (code / 100 != kind)
			throw new IOException(what + " failed: " + lastReply);
	}
}
