/*
 * Event with two ids, its own event id and an element event id; equality is handed to
 * ProgramEventService, which requires both to match.
 */
package com.tallavo.common.bo;

public class ProgramEventImpl extends EventImpl implements IProgramEvent {


	private int elementEventId;


	public ProgramEventImpl () {}

	public ProgramEventImpl(int programEventId, int elementEventId) {
		this.setEventId(programEventId);
		this.setElementEventId(elementEventId);
	}

	public int getElementEventId() {
		return this.elementEventId;
	}

	public void setElementEventId(int elementEventId) {
		this.elementEventId = elementEventId;
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		if (! (obj instanceof IProgramEvent) ) {
			return false;
		}

		// The instanceof check above already rules out null, so only the id comparison applies
		// here.
		return ProgramEventService.equals(this,(IProgramEvent)obj);
	}

	public int hashCode() {
		int hash = 0;
		// Adds the hashes of both ids' decimal strings, so objects equal on both ids hash alike;
		// swapping the two values gives the same hash.
		hash += String.valueOf(this.getElementEventId()).hashCode();
		hash += String.valueOf(this.getEventId()).hashCode();
		return hash;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("[ {program event id=[");
		sb.append(this.getEventId());
		sb.append("]}, {event id=");
		sb.append(this.getElementEventId());
		sb.append("]} ]");
		return sb.toString();
	}
}
