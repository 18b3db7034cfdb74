package com.tallavo.db.common.service;

/**
 * A program validation error: like a warning, it has a type (one of the ProgramValidator *_RELATED
 * constants), the event it concerns and its message, but it marks the program as not valid.
 */
public class ProgramValidationError extends ProgramValidationWarning {

	/**
	 * An error is also a warning by type, so check instanceof ProgramValidationError first.
	 */
	public ProgramValidationError(byte type, int eventId, String message) {
		super(type, eventId, message);
	}
}
