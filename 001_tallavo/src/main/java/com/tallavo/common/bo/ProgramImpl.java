/*
 * An event whose own id is paired with a set of program events; equality and hashing use that id
 * and the element event ids in the set, ignoring each member's own event id.
 */
package com.tallavo.common.bo;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class ProgramImpl extends EventImpl implements IProgram {

	/**
	 * Starts as an empty HashSet; setProgramEvents stores the given reference as is, which may be
	 * null or still held by the caller.
	 */
	private Set programEvents = new HashSet();

	public ProgramImpl () {}

	public ProgramImpl(int programId, Set programEvents) {
		this.setEventId(programId);
		this.setProgramEvents(programEvents);
	}

	public void addProgramEvent(IProgramEvent programEvent) {
		programEvents.add(programEvent);
	}

	public Set getProgramEvents() {
		return this.programEvents;
	}

	public void setProgramEvents(Set programEvents) {
		this.programEvents = programEvents;
	}

	public boolean equals(Object obj) {
		if ((obj instanceof IProgram) == false) {
			return false;
		}
		IProgram program = (IProgram)obj;

		if (this.getEventId() != program.getEventId()) {
			return false;
		}

		Set set1 = null;
		Set set2 = null;

		// A null set counts as empty, so a program with a null set equals one with the same id and
		// no events.
		if (this.getProgramEvents() == null) {
			set1 = new HashSet();
		} else {
			set1 = this.getProgramEvents();
		}

		if (program.getProgramEvents() == null) {
			set2 = new HashSet();
		} else {
			set2 = program.getProgramEvents();
		}


		if (set1.size() != set2.size()) {
			return false;
		}

		// Each element event id in set1 must occur somewhere in set2; repeats are not counted, so
		// ids 1, 1 against 1, 2 match.
		for (Iterator iter = set1.iterator(); iter.hasNext();) {
			int eventId1 = ((IProgramEvent)iter.next()).getElementEventId();
			boolean elementEventMatch = false;
			for (Iterator iter2 = set2.iterator(); iter2.hasNext();) {
				int eventId2 = ((IProgramEvent)iter2.next()).getElementEventId();
				if (eventId1 == eventId2) {
					elementEventMatch = true;
					break;
				}
			}
			if (elementEventMatch==false) {
				return false;
			}
		}

		return true;
	}

	public int hashCode() {
		int set1HashCode = 0;

		// A TreeSet of the id strings drops repeats and null members are skipped; a null set adds
		// 0 to the hash.
		Set set1HashCodes = new TreeSet();
		int eventID = String.valueOf(this.getEventId()).hashCode();
		Set set1 = this.getProgramEvents();
		if (set1!=null)
		{
		for (Iterator iter = set1.iterator(); iter.hasNext();) {
			IProgramEvent programEvent = (IProgramEvent)iter.next();
			if (programEvent!=null)
			set1HashCodes.add(String.valueOf(programEvent.getElementEventId()));
		}
		set1HashCode = set1HashCodes.hashCode();
		}
		return set1HashCode + eventID;
	}

}
