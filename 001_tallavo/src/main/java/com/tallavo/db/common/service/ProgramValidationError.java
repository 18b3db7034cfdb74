package com.tallavo.db.common.service;

/**
 * A program validation error: its type (one of the ProgramValidator *_RELATED
 * constants), the event it concerns and its message.
 */
public class ProgramValidationError {

	private byte type;
	private int eventId;
	private String message;

	public ProgramValidationError(byte type, int eventId, String message) {
		this.type = type;
		this.eventId = eventId;
		this.message = message;
	}

	public byte getType() {
		return type;
	}

	public int getEventId() {
		return eventId;
	}

	public String getMessage() {
		return message;
	}
}
