/*
 * Holds one integer event id and bases equality and hashing on it alone, so any IEvent with the
 * same id equals an EventImpl, whatever its class.
 */
package com.tallavo.common.bo;

import org.apache.commons.lang.builder.ToStringBuilder;

public class EventImpl implements IEvent {

	private int eventId;

	public EventImpl () {}

	public EventImpl (int eventId) {
		this.eventId = eventId;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public int getEventId() {
		return eventId;
	}

	public boolean equals(Object obj) {
		if ( ! (obj instanceof IEvent) ) {
			return false;
		}
		IEvent event = (IEvent)obj;
		if (event.getEventId() != this.getEventId()) {
			return false;
		}
		return true;
	}

	public int hashCode() {
		// Hashes the id's decimal string, so equal ids always give equal hashes.
		return String.valueOf(this.getEventId()).hashCode();
	}

	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
