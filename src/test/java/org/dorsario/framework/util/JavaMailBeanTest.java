/*
 * Runs JavaMailBean against GreenMail SMTP and POP3 servers on fixed loopback ports, started
 * before and stopped after each test so that every test sees empty mailboxes. Sending is checked
 * through the messages GreenMail received. Receiving is checked by putting mail into GreenMail
 * users' boxes and reading it back through receiveMail. receiveMail returns, for each user name, a
 * list with one field map per message. The bean is built only from the properties naming those
 * ports, with null as its second argument.
 */
package org.dorsario.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

public class JavaMailBeanTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private GreenMail greenMail;

    private JavaMailBean bean;

    @Before
    public void startServers() {
        // ports as in the test's resources.properties
        greenMail = new GreenMail(new ServerSetup[] { new ServerSetup(13025, "127.0.0.1", "smtp"),
                new ServerSetup(13110, "127.0.0.1", "pop3") });
        greenMail.start();
        // The bean sends as this account, as the From check in the first test shows.
        greenMail.setUser("sender@localhost", "sender@localhost", "secret");
        Properties props = new Properties();
        props.setProperty("mail.smtp.host", "127.0.0.1");
        props.setProperty("mail.smtp.port", "13025");
        props.setProperty("mail.pop3.port", "13110");
        bean = new JavaMailBean(props, null);
    }

    @After
    public void stopServers() {
        greenMail.stop();
    }

    @Test
    public void sendsMailWithAndWithoutAttachments() throws Exception {
        // Returns 1 on success; a failure returns -1, as a later test shows.
        assertEquals(1, bean.sendMail(new String[] { "bob@localhost" }, "Hello", "<p>Hi Bob</p>"));
        File report = folder.newFile("report.txt");
        Files.write(report.toPath(), "figures".getBytes("UTF-8"));
        // The map goes from local file path to the name the attachment gets.
        assertEquals(1, bean.sendMail(new String[] { "bob@localhost" }, "Report", "see attached",
                Collections.singletonMap(report.getPath(), "report.txt")));
        MimeMessage[] received = greenMail.getReceivedMessages();
        assertEquals(2, received.length);
        assertEquals("Hello", received[0].getSubject());
        assertTrue(GreenMailUtil.getBody(received[0]).contains("Hi Bob"));
        assertEquals("sender@localhost", received[0].getFrom()[0].toString());
        // The attachment arrives as the first body part.
        Multipart parts = (Multipart) received[1].getContent();
        assertEquals("report.txt", parts.getBodyPart(0).getFileName());
        assertEquals("figures", GreenMailUtil.getBody(parts.getBodyPart(0)));
    }

    @Test
    public void sendsASavedMessage() throws Exception {
        // Arguments are to, cc, from, subject and body; no cc is given here.
        MimeMessage message = bean.createMimeMessage(new String[] { "carol@localhost" }, null, "sender@localhost",
                "Saved", "from a file", null);
        // saveChanges fills in the MIME headers before writeTo, so the file holds a complete
        // message for sendMail(File) to parse and send.
        message.saveChanges();
        File eml = folder.newFile("saved.eml");
        OutputStream out = new FileOutputStream(eml);
        message.writeTo(out);
        out.close();
        bean.sendMail(eml);
        assertEquals("Saved", greenMail.getReceivedMessages()[0].getSubject());
    }

    @Test
    public void aFailedSendReturnsMinusOne() {
        // Blank entries are skipped, and an array of only blanks gives null rather than an empty
        // array.
        assertNull(bean.getInternetAddress(new String[] { " " }));
        assertEquals(1, bean.getInternetAddress(new String[] { " ", "a@localhost" }).length);
        // With no usable recipient, the send fails with -1 and nothing is delivered.
        assertEquals(-1, bean.sendMail(new String[] { " " }, "Nobody", "no recipient"));
        assertEquals(0, greenMail.getReceivedMessages().length);
    }

    @Test
    public void receivesEachUsersMailAndDeletesIt() throws Exception {
        greenMail.setUser("dave@localhost", "dave", "pw");
        greenMail.setUser("erin@localhost", "erin", "pw");
        MimeMessage message = bean.createMimeMessage(new String[] { "dave@localhost" }, new String[] { "erin@localhost" },
                "sender@localhost", "Agenda", "<html><body><p>Meeting at <b>ten</b></p></body></html>", null);
        message.saveChanges();
        // Sent through GreenMailUtil rather than the bean, so only the receiving side is under
        // test. The wait covers both the to and the cc copy.
        GreenMailUtil.sendMimeMessage(message);
        assertTrue(greenMail.waitForIncomingEmail(5000, 2));
        Map<String, List<Map<String, String>>> mail = bean.receiveMail("127.0.0.1", new String[] { "dave", "erin" },
                new String[] { "pw", "pw" }, 0);
        assertEquals(1, mail.get("erin").size());
        Map<String, String> received = mail.get("dave").get(0);
        assertEquals("sender@localhost", received.get("mailSender"));
        assertEquals("dave@localhost", received.get("mailReceiver"));
        assertEquals("erin@localhost", received.get("mailCc"));
        assertEquals("Agenda", received.get("mailSubject"));
        // The HTML body comes back as plain text, with the tags stripped.
        assertEquals("Meeting at ten", received.get("mailContent").trim());
        // The receive time is formatted to the minute.
        assertTrue(received.get("mailReceiveTime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // The first read deleted the messages, so a second read finds none.
        assertEquals(0, bean.receiveMail("127.0.0.1", new String[] { "dave" }, new String[] { "pw" }, 0).get("dave").size());
    }

    @Test
    public void aMessageWithoutDateOrSubjectIsReadAndALaterFailureKeepsWhatWasRead() throws Exception {
        GreenMailUser frank = greenMail.setUser("frank@localhost", "frank", "pw");
        Session session = Session.getInstance(new Properties());
        // The messages are built from raw header text so that date and subject can be absent.
        frank.deliver(new MimeMessage(session, new ByteArrayInputStream(
                "From: a@localhost\r\nTo: frank@localhost\r\n\r\nno date, no subject\r\n".getBytes())));
        // This message declares an unknown charset, so its body cannot be decoded.
        frank.deliver(new MimeMessage(session, new ByteArrayInputStream(("From: a@localhost\r\nSubject: odd\r\n"
                + "Content-Type: text/plain; charset=x-unknown\r\n\r\nunreadable\r\n").getBytes())));
        List<Map<String, String>> mail = bean.receiveMail("127.0.0.1", new String[] { "frank" },
                new String[] { "pw" }, 0).get("frank");
        // The failure on the second message does not discard the first, which is still returned.
        assertEquals(1, mail.size());
        // A missing Date or Subject gives a null field, not an empty string.
        assertNull(mail.get(0).get("mailReceiveTime"));
        assertNull(mail.get(0).get("mailSubject"));
        assertEquals("no date, no subject", mail.get(0).get("mailContent").trim());
    }
}
