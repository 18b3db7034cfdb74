/*
 * Declares a message that carries its own addresses, sender, subject, format and type and can send
 * itself; Mailer.sendMail(Notification) reads these getters to deliver one.
 */
package com.tallavo.common.util;

public interface Notification
{
    /**
     * Format codes share their numbers with Mailer's, so getFormat can go straight to Mailer.
     */
    public final static int TEXT_FORMAT = 1;
    public final static int HTML_FORMAT = 2;
    /**
     * Codes for setType and getType.
     */
    public final static int REJECT = 1;
    public final static int APPROVE = 2;
    public final static int REQUEST = 3;
    public final static int NOTIFY = 4;
    public final static int ASSIGN = 5;

    public String getMessage();
    public String getSubject();
    public void setAdditionalMessage(String additionalMessage);
    public String getAdditionalMessage();
    public void setType(int type);
    public int getType();
    public String toString();
    public void setFormat(int format);
    public int getFormat();
    public void setNotificationAddresses(NotificationAddresses na);
    public NotificationAddresses getNotificationAddresses();
    public void setSender (String sender);
    public String getSender();
    public void send();
}
