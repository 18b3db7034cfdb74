/*
 * Builds a JavaMail message from address strings, subject and body and sends it over SMTP. Each
 * public sendMail overload fills defaults (no cc or bcc, plain text, no attachments) and ends in
 * the eight-argument method, which parses addresses through validateAddress, builds a plain or
 * multipart body and calls Transport.send. Send and message errors are logged with the subject and
 * addresses rather than thrown, so a caller learns nothing of a failure from the call itself.
 */
package com.tallavo.common.util;

import com.tallavo.common.mail.Email;
import com.tallavo.common.mail.MailAttachment;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.SystemUtils;
import org.apache.log4j.Logger;

public class Mailer
{
    /**
     * Body format codes compared against bodyFormat; any value other than HTML_FORMAT is sent as
     * plain text.
     */
    public static final int TEXT_FORMAT = 1;
    public static final int HTML_FORMAT = 2;
    private static Logger log = Logger.getLogger("trx.util.Mailer");
    private static String MAIL_HOST_PROPERTY = "mail.smtp.host";
    private static String MAIL_PORT_PROPERTY = "mail.smtp.port";
    /**
     * Default SMTP host, used when the mail.smtp.host system property is not set.
     */
    private static String MAIL_SERVER = "mailhost.example";

    public static void sendMail(String recipient, String sender, String subject, String body)
    {
        String[] recipientArray = new String[] {recipient};
        sendMail(recipientArray, sender, subject, body);
    }
    
    public static void sendMail (String[] recipients, String sender, String subject, String body)
    {
        sendMail(recipients, null, null, sender, subject, body);
    }
    
    public static void sendMail (String[] recipients, String[] cc, String[] bcc, String sender, String subject, String body)
    {
        sendMail(recipients, cc, bcc, sender, subject, body, Mailer.TEXT_FORMAT);
    }
    
    public static void sendMail (String[] recipients, String[] cc, String[] bcc, String sender, String subject, String body, int bodyFormat)
    {
        sendMail(recipients, cc, bcc, sender, subject, body, bodyFormat, null);
    }
    
    /**
     * Passes an Email's fields, attachments included, to the full overload.
     */
    public static void sendMail (Email email)
    {
        sendMail(email.getRecipients(), email.getCc(), email.getBcc(), email.getSender(), email.getSubject(), email.getBodyText(), email.getBodyFormat(), email.getAttachements());
    }
    
    /**
     * Builds each message in a fresh Session with no authenticator, so host and port are read from
     * system properties on every call. Addresses that fail to parse are dropped, so a message can
     * still go out to the remaining ones.
     */
    public static void sendMail (String[] recipients, String[] cc, String[] bcc, String sender,
                                    String subject, String body, int bodyFormat, MailAttachment[] attachments)
    {
        InternetAddress[] ccArray;
        InternetAddress[] bccArray;
        Multipart multipart;
        Properties properties = new Properties();
        
        // the system properties mail.smtp.host and mail.smtp.port, when set, point to another mail server
        properties.put(MAIL_HOST_PROPERTY, System.getProperty(MAIL_HOST_PROPERTY, MAIL_SERVER));
        // The port is only set when given; otherwise JavaMail falls back to its own default.
        if (System.getProperty(MAIL_PORT_PROPERTY) != null)
        {
            properties.put(MAIL_PORT_PROPERTY, System.getProperty(MAIL_PORT_PROPERTY));
        }
        // validate sender address
        // sender address is an array to support multiple senders but this is probably not going to be used
        InternetAddress[] senderArray = validateAddress(new String[] {sender});
        // validate recipient addresses
        InternetAddress[] recipientArray = validateAddress(recipients);
        // validate carbon copy addresses
        ccArray = validateAddress(cc);
        // validate blind carbon copy addresses
        bccArray = validateAddress(bcc);

        try
        {
            // get mail session
            MimeMessage message = new MimeMessage(Session.getInstance(properties, null));
            // The sender passes through the same parsing as recipients, so a malformed sender is
            // logged and left out.
            message.addFrom(senderArray);
            // add to
            message.setRecipients(Message.RecipientType.TO, recipientArray);
            // add cc
            message.setRecipients(Message.RecipientType.CC, ccArray);
            // add bcc
            message.setRecipients(Message.RecipientType.BCC, bccArray);
            message.setSubject(subject);

            // check if there are attachments
            if(attachments != null)
            {
                multipart = new MimeMultipart();
                // set body text
                BodyPart text = new MimeBodyPart();
                if (bodyFormat == Mailer.HTML_FORMAT)
                {
                    text.setContent(body, "text/html");
                }
                else
                {
                    text.setText(body);
                }
                multipart.addBodyPart(text);

                // set attachments
                for(int i = 0; i < attachments.length; i++)
                {
                    BodyPart part = new MimeBodyPart();
                    // FileDataSource reads the file's content when the message is written during
                    // send; setFileName sets the name the receiver sees, which may differ from the
                    // file on disk.
                    part.setDataHandler(new DataHandler(new FileDataSource(attachments[i].getFile())));
                    part.setFileName(attachments[i].getFileName());

                    multipart.addBodyPart(part);
                }
                message.setContent(multipart);
            }
            else
            {
                if (bodyFormat == Mailer.HTML_FORMAT)
                {
                    message.setContent(body, "text/html");
                }
                else
                {
                    message.setText(body);
                }
            }
            // Transport.send connects with the session properties, sends, and closes the
            // connection.
            Transport.send(message);
        }
        catch(SendFailedException ex)
        {
            // SendFailedException is a subclass of MessagingException, so it must be caught first;
            // its three lists show which addresses were rejected, which were valid but not sent
            // and which went out.
            Address[] invalidNotSent = ex.getInvalidAddresses();
            Address[] validNotSent = ex.getValidUnsentAddresses();
            Address[] validSent = ex.getValidSentAddresses();
            
            StringBuffer message = new StringBuffer().append("A failure occured while attempting to send the email. View details below:")
                                                     .append(SystemUtils.LINE_SEPARATOR)
                                                     .append("[error]=").append(ex.getMessage()).append(SystemUtils.LINE_SEPARATOR)
                                                     .append("[subject]=").append(subject).append(SystemUtils.LINE_SEPARATOR)
                                                     .append("[invalid not sent]=").append(ArrayUtils.toString(invalidNotSent))
                                                     .append(SystemUtils.LINE_SEPARATOR)
                                                     .append("[valid not sent]=").append(ArrayUtils.toString(validNotSent))
                                                     .append(SystemUtils.LINE_SEPARATOR)
                                                     .append("[valid sent]=").append(ArrayUtils.toString(validSent))
                                                     .append(SystemUtils.LINE_SEPARATOR);
            log.error(message.toString(), ex);
        }
        catch(MessagingException ex)
        {
            // Any other messaging failure, including one while building the message, is logged
            // with the parsed address lists.
            StringBuffer message = new StringBuffer().append("A messaging exception occured sending email. View details below:")
                                                     .append(SystemUtils.LINE_SEPARATOR)
                                                     .append("[error]=").append(ex.getMessage()).append(SystemUtils.LINE_SEPARATOR)
                                                     .append("[subject]=").append(subject).append(SystemUtils.LINE_SEPARATOR)
                                                     .append("[recipients]=").append(ArrayUtils.toString(recipientArray))
                                                     .append(SystemUtils.LINE_SEPARATOR)
                                                     .append("[cc]=").append(ArrayUtils.toString(ccArray))
                                                     .append(SystemUtils.LINE_SEPARATOR)
                                                     .append("[bcc]=").append(ArrayUtils.toString(bccArray))
                                                     .append(SystemUtils.LINE_SEPARATOR);
            log.error(message.toString(), ex);
        }
    }

    /**
     * Parses each string into an InternetAddress, logging and skipping any that fail along with
     * the parser's reference text and error position. A null array gives an empty array, so
     * callers always receive a non-null result; two strings of which one is malformed give a
     * one-element array.
     */
    private static InternetAddress[] validateAddress(String[] addressArray)
    {
        InternetAddress[] internetAddressArray = null;
        InternetAddress   internetAddress;
        List              addressList = new ArrayList();

        if(addressArray != null)
        {
            for(int i = 0; i < addressArray.length; i++)
            {
                // an invalid address is logged and skipped
                try
                {
                    internetAddress = new InternetAddress(addressArray[i]);
                    addressList.add(internetAddress);
                }
                catch(AddressException ex)
                {
                    String invalidAddress = ex.getRef();
                    int position = ex.getPos();
                    StringBuffer message = new StringBuffer().append("Invalid address format: ").append(invalidAddress).append("; Parsing error occured at position: ").append(position);
                    log.error (message.toString(), ex);
                }
            }
        }

        // return list as an array
        internetAddressArray = new InternetAddress[addressList.size()];
        // toArray fills the presized array, typed as InternetAddress[] for the JavaMail setters.
        internetAddressArray = (InternetAddress[]) addressList.toArray(internetAddressArray);

        return(internetAddressArray);
    }
    
    /**
     * Sends a Notification's addresses, sender, subject, message and format with no attachments;
     * the format is compared against Mailer.HTML_FORMAT, which has the same number as
     * Notification.HTML_FORMAT.
     */
    public static void sendMail (Notification notification)
    {
        NotificationAddresses na = notification.getNotificationAddresses();
        sendMail(na.getTo(), na.getCc(), na.getBcc(), notification.getSender(), notification.getSubject(), notification.getMessage(), notification.getFormat());
    }
}
