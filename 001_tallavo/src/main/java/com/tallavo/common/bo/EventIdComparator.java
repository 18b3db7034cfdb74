package com.tallavo.common.bo;

/**
 *<p>Compare two Event Id's, 
 * return  0 if their Id's' are equal, 
 *         1 if obj1's Id is greater
 *        -1 if the obj1's Id is smaller
 *
 *<p>Both objects passed in must implement com.tallavo.common.bo.IEvent
 *otherwise a java.lang.ClassCastException is thrown
 */
public class EventIdComparator implements java.util.Comparator {

	public EventIdComparator() {}

	/**<p>Compare two Event Id's,
	 * return  0 if their Id's' are equal, 
	 *         1 if obj1's Id is greater
	 *        -1 if the obj1's Id is smaller
	 *
	 *<p>Both objects passed in must implement com.tallavo.common.bo.IEvent
	 *otherwise a java.lang.ClassCastException is thrown
	 *
	 *@param obj1 the first Object to be compared
	 *@param obj2 the second Object to be compared
	 *@return Returns -1,0, or 1, depending on the relationship between the
	 * event ids of the objects
	 *@throws ClassCastException
	 */
	public int compare(Object obj1, Object obj2) {
		// Anything that is not an IEvent, null included, is rejected with ClassCastException
		// instead of reaching the typed overload.
		if (obj1 instanceof IEvent && obj2 instanceof IEvent) {
			return this.compare((IEvent)obj1,(IEvent)obj2);
		} else {
			throw new ClassCastException("Only objects implementing com.tallavo.core.IEvent may be compared");
		}
	}

	/**
	 * Orders by getEventId only, so events with equal ids compare as 0. Integer.compareTo avoids
	 * the overflow that subtracting ids would hit, e.g. Integer.MIN_VALUE minus 1.
	 */
	public int compare(IEvent obj1, IEvent obj2) {
		Integer id1 = new Integer(obj1.getEventId());
		Integer id2 = new Integer(obj2.getEventId());
		return id1.compareTo(id2);

	}
}
