/*
 * Base for notifications: keeps format, type, sender, an extra message and recipient addresses,
 * and leaves subject and message text to subclasses. The type field doubles as the approval state,
 * since approve and reject overwrite it with the APPROVE and REJECT constants and setType can
 * overwrite either. send passes the whole object to Mailer.sendMail, and every add method forwards
 * to whichever NotificationAddresses is current.
 */
package com.tallavo.common.util;

import java.util.List;

public abstract class AbstractNotification implements Notification {

	private int format;
	private int type;
	/**
	 * Created per instance so the add methods work at once; setNotificationAddresses replaces it,
	 * and after a null there every add method throws NullPointerException.
	 */
	private NotificationAddresses notificationAddresses = new NotificationAddresses();
	private String sender = null;
	private String additionalMessage = null;

	/* (non-Javadoc)
	 * @see com.tallavo.common.util.Notification#getSubject()
	 */
	public abstract String getSubject();

	/* (non-Javadoc)
	 * @see com.tallavo.common.util.Notification#getMessage()
	 */
	public abstract String getMessage();

	public void setAdditionalMessage(String additionalMessage){
		this.additionalMessage = additionalMessage;
	}

	public String getAdditionalMessage(){
		return this.additionalMessage;
	}


	/* (non-Javadoc)
	 * @see com.tallavo.common.util.Notification#setType(int)
	 */
	public void setType(int type) {
		this.type = type;
	}

	/* (non-Javadoc)
	 * @see com.tallavo.common.util.Notification#getType()
	 */
	public int getType() {
		return this.type;
	}

	public void approve() {
		this.type = APPROVE;
	}

	public boolean isApproved() {
		// Only the exact APPROVE value reads as approved; a later reject or setType call clears
		// it.
		switch(this.type)
		{
		case APPROVE:
			return true;
		default:
			return false;
		}
	}

	public void reject() {
		this.type = REJECT;
	}

	/**
	 * Only the exact REJECT value reads as rejected; approve and reject exclude each other because
	 * both write the same field.
	 */
	public boolean isRejected() {
		switch(this.type)
		{
		case REJECT:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Returns the subclass message text, so printing or logging a notification shows its body.
	 */
	public String toString() {
		return getMessage();
	}

	/* (non-Javadoc)
	 * @see com.tallavo.common.util.Notification#getFormat()
	 */
	public int getFormat() {
		return format;
	}

	/* (non-Javadoc)
	 * @see com.tallavo.common.util.Notification#setFormat(int)
	 */
	public void setFormat(int format) {
		this.format = format;
	}

	/* (non-Javadoc)
	 * @see com.tallavo.common.util.Notification#getNotificationAddresses()
	 */
	public NotificationAddresses getNotificationAddresses() {
		return notificationAddresses;
	}

	/* (non-Javadoc)
	 * @see com.tallavo.common.util.Notification#setNotificationAddresses(com.tallavo.common.util.NotificationAddresses)
	 */
	public void setNotificationAddresses(NotificationAddresses notificationAddresses) {
		this.notificationAddresses = notificationAddresses;
	}

	/* (non-Javadoc)
	 * @see com.tallavo.common.util.Notification#getSender()
	 */
	public String getSender() {
		return sender;
	}

	/* (non-Javadoc)
	 * @see com.tallavo.common.util.Notification#setSender(java.lang.String)
	 */
	public void setSender(String sender) {
		this.sender = sender;
	}

	/* (non-Javadoc)
	 * @see com.tallavo.common.util.Notification#send()
	 */
	public void send() {
		// Sending is left to Mailer.sendMail, which receives this whole notification with its
		// current addresses, sender, type and format.
		Mailer.sendMail(this);
	}

	public void addTo(String add) {
		this.getNotificationAddresses().addTo(add);
	}

	public void addTos(String[] add) {
		this.getNotificationAddresses().addTos(add);
	}

	public void addTos(List add) {
		this.getNotificationAddresses().addTos(add);
	}

	public void addCc(String add) {
		this.getNotificationAddresses().addCc(add);
	}

	public void addCcs(String[] add) {
		this.getNotificationAddresses().addCcs(add);
	}

	public void addCcs(List add) {
		this.getNotificationAddresses().addCcs(add);
	}

	public void addBcc(String add) {
		this.getNotificationAddresses().addBcc(add);
	}

	public void addBccs(String[] add) {
		this.getNotificationAddresses().addBccs(add);
	}

	public void addBccs(List add) {
		this.getNotificationAddresses().addBccs(add);
	}

}
