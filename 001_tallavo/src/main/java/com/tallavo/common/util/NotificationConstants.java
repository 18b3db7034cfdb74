/*
 * Shared string constants for notifications: ten numbered placeholder tokens and a set of
 * plain-text field labels.
 */
package com.tallavo.common.util;

public class NotificationConstants {

	/**
	 * The digit inside each token is zero-based while the constant name counts from one, so
	 * THIRD_INDEX_POSITION is "{2}" and TENTH_INDEX_POSITION is "{9}".
	 */
	public static final String FIRST_INDEX_POSITION = "{0}";
	public static final String SECOND_INDEX_POSITION = "{1}";
	public static final String THIRD_INDEX_POSITION = "{2}";
	public static final String FOURTH_INDEX_POSITION = "{3}";
	public static final String FIFTH_INDEX_POSITION = "{4}";
	public static final String SIXTH_INDEX_POSITION = "{5}";
	public static final String SEVENTH_INDEX_POSITION = "{6}";
	public static final String EIGTH_INDEX_POSITION = "{7}";
	public static final String NINTH_INDEX_POSITION = "{8}";
	public static final String TENTH_INDEX_POSITION = "{9}";

	/**
	 * These labels are human-readable field captions stored as literal text, so changing one
	 * changes the wording wherever it is printed.
	 */
	public static final String PROPOSAL_LABEL = "Proposal Name";
	public static final String CLIENT_LABEL = "Client";
	public static final String AUTHOR_LABEL = "Author";
	
	public static final String PROJECT_LABEL = "Project";
	public static final String PROJECTS_LABEL = "Project(s)";
	
	public static final String PROJECT_NUMBER_LABEL = "Project Number";
	public static final String PROJECT_WAVE_LABEL = "Project Wave";
	public static final String DESCRIPTION_LABEL = "Description";
	public static final String OFFERING_LABEL = "Offering";
	public static final String ITERATIONS_LABEL = "Iterations";
	public static final String ASSIGNED_TO_LABEL = "Assigned To";
	/**
	 * Notifier writes this caption as the heading line above a notification's additional message.
	 */
	public static final String ADDITIONAL_MESSAGE_LABEL = "Additional Comments";
	public static final String REASON_LABEL = "Reason";
}
