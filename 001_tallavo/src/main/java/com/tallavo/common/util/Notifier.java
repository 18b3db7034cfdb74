/*
 * Assembles a mail body from a Notification's message and optional additional message, then passes
 * the recipients, sender, subject and body to Mailer.sendMail.
 */
package com.tallavo.common.util;

import org.apache.commons.lang.SystemUtils;

public class Notifier {
	
	public static void notify( String [] addressArray, String sender, Notification notification ){
		String subject = notification.getSubject();
		String message = notification.getMessage();
		String additionalMessage = notification.getAdditionalMessage();
				
		StringBuffer buffer = new StringBuffer();
		if (message != null)
			buffer.append( message );
		
		// With message "Hi" and additional message "Note", the body is "Hi", a line separator,
		// "Additional Comments", another separator, then "Note". If both are null, an empty body
		// is sent.
		if ( additionalMessage != null){
			buffer.append( SystemUtils.LINE_SEPARATOR );
		    buffer.append( NotificationConstants.ADDITIONAL_MESSAGE_LABEL );
		    buffer.append( SystemUtils.LINE_SEPARATOR );
		    buffer.append( additionalMessage );
		}
	    
	    Mailer.sendMail( addressArray, sender, subject, buffer.toString() );

	}
}
