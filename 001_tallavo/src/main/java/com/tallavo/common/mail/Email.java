/*
 * Holds the addresses, subject, body, body format and attachments of one message in plain mutable
 * fields. A caller fills them through the setters and hands the object to the mailer, which reads
 * them back through the getters. Every field except the format starts as null. The setters keep
 * the arrays they are given without copying them, so a later change to such an array shows up in
 * the message.
 */
package com.tallavo.common.mail;

import com.tallavo.common.util.Mailer;

/**
 * One email message: its addresses, subject, body and attachments,
 * as sent by Mailer.sendMail(Email).
 */
public class Email
{
    private String[] recipients = null;
    private String[] cc = null;
    private String[] bcc = null;
    private String sender = null;
    private String subject = null;
    private String bodyText = null;
    /**
     * Starts as the text constant, so a message whose format is never set keeps a plain-text body.
     */
    private int bodyFormat = Mailer.TEXT_FORMAT;
    /**
     * Null means no attachments; each entry pairs a file with the name it gets in the message.
     */
    private MailAttachment[] attachements = null;

    public String[] getRecipients()
    {
        return recipients;
    }

    public void setRecipients(String[] recipients)
    {
        this.recipients = recipients;
    }

    public String[] getCc()
    {
        return cc;
    }

    public void setCc(String[] cc)
    {
        this.cc = cc;
    }

    public String[] getBcc()
    {
        return bcc;
    }

    public void setBcc(String[] bcc)
    {
        this.bcc = bcc;
    }

    public String getSender()
    {
        return sender;
    }

    public void setSender(String sender)
    {
        this.sender = sender;
    }

    public String getSubject()
    {
        return subject;
    }

    public void setSubject(String subject)
    {
        this.subject = subject;
    }

    public String getBodyText()
    {
        return bodyText;
    }

    public void setBodyText(String bodyText)
    {
        this.bodyText = bodyText;
    }

    /**
     * @return Mailer.TEXT_FORMAT or Mailer.HTML_FORMAT
     */
    public int getBodyFormat()
    {
        return bodyFormat;
    }

    public void setBodyFormat(int bodyFormat)
    {
        this.bodyFormat = bodyFormat;
    }

    public MailAttachment[] getAttachements()
    {
        return attachements;
    }

    public void setAttachements(MailAttachment[] attachements)
    {
        this.attachements = attachements;
    }
}
