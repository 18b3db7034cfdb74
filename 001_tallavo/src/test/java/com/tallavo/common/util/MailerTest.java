/*
 * Sends mail through the mailer and the notification classes to an in-process GreenMail SMTP
 * server, then reads the received messages back to check subject, sender, recipients, body type
 * and attachments. Before each test the server starts on its test port and system properties point
 * the mailer at it. After each test the properties are cleared and the server is stopped, so no
 * test sees another test's messages. GreenMail keeps one received message per recipient, so the
 * expected counts follow the number of addresses rather than the number of sends.
 */
package com.tallavo.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.tallavo.common.mail.Email;
import com.tallavo.common.mail.MailAttachment;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.apache.commons.lang.SystemUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Job 15: mail and notifications, sent to a GreenMail SMTP server on this machine
 * (the system properties mail.smtp.host and mail.smtp.port point Mailer at it).
 */
public class MailerTest {

	/**
	 * A fresh server for each test, so getReceivedMessages holds only that test's mail.
	 */
	private GreenMail server;

	/** A caller's notification: it supplies the subject and the message. */
	private static class ApprovalNotification extends AbstractNotification {
		public String getSubject() {
			return "Proposal approved";
		}

		public String getMessage() {
			return "The proposal was approved.";
		}
	}

	@Before
	public void startServer() {
		server = new GreenMail(ServerSetupTest.SMTP);
		server.start();
		System.setProperty("mail.smtp.host", "localhost");
		System.setProperty("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
	}

	@After
	public void stopServer() {
		System.clearProperty("mail.smtp.host");
		System.clearProperty("mail.smtp.port");
		server.stop();
	}

	@Test
	public void textMailReachesTheServer() throws Exception {
		Mailer.sendMail("to@example.com", "from@example.com", "Hello", "Body text");
		MimeMessage[] received = server.getReceivedMessages();
		assertEquals(1, received.length);
		assertEquals("Hello", received[0].getSubject());
		assertEquals("from@example.com", received[0].getFrom()[0].toString());
		assertEquals("Body text", GreenMailUtil.getBody(received[0]));
		assertTrue(received[0].getContentType().startsWith("text/plain"));
	}

	@Test
	public void htmlCopiesAndInvalidAddresses() throws Exception {
		// The address containing spaces is not valid; the assertions expect it to be dropped while
		// the other recipients still get the mail.
		Mailer.sendMail(new String[] {"to@example.com", "not an address"}, new String[] {"cc@example.com"},
				new String[] {"bcc@example.com"}, "from@example.com", "Report", "<b>Done</b>", Mailer.HTML_FORMAT);
		MimeMessage[] received = server.getReceivedMessages();
		// Three deliveries, one each for the valid to, cc and bcc addresses.
		assertEquals(3, received.length);
		assertTrue(received[0].getContentType().startsWith("text/html"));
		assertEquals("<b>Done</b>", GreenMailUtil.getBody(received[0]));
		assertEquals("[to@example.com]", Arrays.asList(received[0].getRecipients(Message.RecipientType.TO)).toString());
		assertEquals("[cc@example.com]", Arrays.asList(received[0].getRecipients(Message.RecipientType.CC)).toString());
		// The bcc address is delivered but not written into the headers, so the message shows no
		// bcc recipients.
		assertEquals(null, received[0].getRecipients(Message.RecipientType.BCC));
	}

	@Test
	public void anEmailWithAttachments() throws Exception {
		File file = File.createTempFile("report", ".txt");
		file.deleteOnExit();
		FileWriter writer = new FileWriter(file);
		writer.write("attached text");
		writer.close();

		Email email = new Email();
		email.setRecipients(new String[] {"to@example.com"});
		email.setSender("from@example.com");
		email.setSubject("With a file");
		email.setBodyText("See the file.");
		email.setAttachements(new MailAttachment[] {new MailAttachment(file, "report.txt")});
		Mailer.sendMail(email);

		MimeMessage received = server.getReceivedMessages()[0];
		Multipart parts = (Multipart) received.getContent();
		// A message with attachments is multipart: the body comes first, then one part per
		// attachment, named by the attachment's given name rather than the temporary file's name.
		assertEquals(2, parts.getCount());
		assertEquals("See the file.", GreenMailUtil.getBody(parts.getBodyPart(0)));
		assertEquals("report.txt", parts.getBodyPart(1).getFileName());
		assertEquals("attached text", GreenMailUtil.getBody(parts.getBodyPart(1)));
		assertTrue(parts.getBodyPart(0).getContentType().startsWith("text/plain"));

		// The same Email is reused in HTML format to check that the body part, not the whole
		// message, takes the text/html type.
		email.setBodyFormat(Mailer.HTML_FORMAT);
		email.setBodyText("<b>See</b> the file.");
		Mailer.sendMail(email);
		BodyPart html = ((Multipart) server.getReceivedMessages()[1].getContent()).getBodyPart(0);
		assertTrue(html.getContentType().startsWith("text/html"));
		assertEquals("<b>See</b> the file.", GreenMailUtil.getBody(html));
	}

	@Test
	public void notificationsAreSentAndNotified() throws Exception {
		ApprovalNotification notification = new ApprovalNotification();
		notification.setSender("tools@example.com");
		notification.addTo("author@example.com");
		notification.addTos(new String[] {"client@example.com"});
		// An empty cc address is dropped, so getCc later gives null rather than an array holding
		// an empty entry.
		notification.addCc("");
		notification.addBccs(Arrays.asList(new String[] {"audit@example.com"}));
		notification.send();
		// Addresses added one at a time and in arrays gather in the order they were added.
		assertEquals("[author@example.com, client@example.com]",
				Arrays.asList(notification.getNotificationAddresses().getTo()).toString());
		assertEquals(null, notification.getNotificationAddresses().getCc());
		// Three messages: two for the to addresses and one for the bcc address.
		assertEquals(3, server.getReceivedMessages().length);
		assertEquals("Proposal approved", server.getReceivedMessages()[0].getSubject());
		assertEquals("The proposal was approved.", GreenMailUtil.getBody(server.getReceivedMessages()[0]));

		notification.setAdditionalMessage("Well done.");
		// notify sends to the given addresses and appends the additional message after a heading,
		// each on its own line.
		Notifier.notify(new String[] {"manager@example.com"}, "tools@example.com", notification);
		MimeMessage notified = server.getReceivedMessagesForDomain("manager@example.com")[0];
		// SMTP carries lines ending in CRLF, so these are turned back into the platform line
		// separator before comparing.
		assertEquals("The proposal was approved." + SystemUtils.LINE_SEPARATOR + "Additional Comments"
				+ SystemUtils.LINE_SEPARATOR + "Well done.", GreenMailUtil.getBody(notified).replaceAll("\r\n", SystemUtils.LINE_SEPARATOR));
	}
}
