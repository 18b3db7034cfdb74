/*
 * Checks a program event's setup in the database (its element events, honoraria, exit messages,
 * cell signatures, prerequisite trees and labels) and reads back lists of validation results. Most
 * checks come in pairs. The overload without a Connection opens an audited connection from
 * DBConnectionFactory for the user, on the workstation or promotion database named in the
 * survey_control configuration. It delegates to the overload that takes a Connection and closes
 * the connection in finally. The Connection overloads close only their own statements and result
 * sets, so several checks can share one caller-owned connection. Each failure is printed, logged
 * with the user and stack trace, and swallowed, so a failing check returns a default value instead
 * of throwing.
 */
package com.tallavo.db.common.service;

import com.tallavo.common.util.AppConfigUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class ProgramValidator {

	private static Logger log = Logger.getLogger("trx.event.ProgramValidator");

    private static Connection conn = null;

	/**
	 * Type codes compared with getType() of each ProgramValidationError or
	 * ProgramValidationWarning in containsErrorOfType and getErrorMessagesForType.
	 */
	public final static byte PROGRAM_RELATED = 1;
	public final static byte EVENT_RELATED = 2;
	public final static byte CELL_RELATED = 4;
	public final static byte HONORARIA_RELATED = 5;
	public final static byte PREREQUISITE_RELATED = 6;
	public final static byte EXIT_MESSAGE_RELATED = 7;
	public final static byte EXCLUDE_USER_TYPE_RELATED = 8;
	public final static byte MASTER_ALTERNATE_EVENT_RELATED = 10;
	public final static byte ROUND_ROBIN_RELATED = 11;
	public final static byte CELL_CLOSING_RULE_RELATED = 12;

	/**
	 * Return values of containsErrorOfType: NONE when nothing matches, otherwise the kind of the
	 * first matching entry.
	 */
	public final static byte NONE = 0;
	public final static byte ERROR = 1;
	public final static byte WARNING = 2;

	/**
	 * amount_type selectors for calcHonoraria: MIN_HONORARIA picks the smallest amount, and any
	 * other value picks the largest.
	 */
	public final static byte MAX_HONORARIA = 0;
	public final static byte MIN_HONORARIA = 1;

	/**
	 * Scans the list in order and returns on the first entry whose type matches and whose event
	 * matches (or any event when all_events is true). An earlier warning therefore hides a later
	 * error of the same type. A null or empty list gives NONE.
	 */
	public static byte containsErrorOfType(ArrayList errors_and_warnings, byte type, boolean all_events, int event_id) {

		if (errors_and_warnings == null || errors_and_warnings.size() < 1) {
			return NONE;
		}

		int i;
		Object error_or_warning;

		for (i=0;i<errors_and_warnings.size();i++) {

			error_or_warning = errors_and_warnings.get(i);

			if (error_or_warning instanceof ProgramValidationError) {

				ProgramValidationError error = (ProgramValidationError)error_or_warning;

				if (error.getType() == type) {
					if (all_events || error.getEventId() == event_id) {
						return ERROR;
					}
				}

			} else {

				// Every element that is not a ProgramValidationError is cast to
				// ProgramValidationWarning, so the list must hold only these two classes; any
				// other object fails the cast with ClassCastException.
				ProgramValidationWarning warning = (ProgramValidationWarning)error_or_warning;

				if (warning.getType() == type) {
					if (all_events || warning.getEventId() == event_id) {
						return WARNING;
					}
				}
			}
		}

		return NONE;

	}

	/**
	 * Joins the messages of all matching errors and warnings into one numbered block in list
	 * order, with errors and warnings sharing one counter. It returns an empty string for a null
	 * or empty list or when nothing matches.
	 */
	public static String getErrorMessagesForType(ArrayList errors_and_warnings, byte type, boolean all_events, int event_id) {

		StringBuffer message = new StringBuffer();
		int error_no = 1;

		if (errors_and_warnings == null || errors_and_warnings.size() < 1) {
			return "";
		}

		int i;
		Object error_or_warning;

		for (i=0;i<errors_and_warnings.size();i++) {

			error_or_warning = errors_and_warnings.get(i);

			if (error_or_warning instanceof ProgramValidationError) {

				ProgramValidationError error = (ProgramValidationError)error_or_warning;

				if (error.getType() == type) {
					if (all_events || error.getEventId() == event_id) {

						// Each entry starts with the platform line separator, so the result begins
						// with a line break. For example, two matches give "\n1. first\n2. second"
						// on a system where the separator is "\n".
						message.append(System.getProperty("line.separator") + error_no + ". ");
						message.append(error.getMessage());
						error_no++;
					}
				}

			} else {

				ProgramValidationWarning warning = (ProgramValidationWarning)error_or_warning;

				if (warning.getType() == type) {
					if (all_events || warning.getEventId() == event_id) {

						message.append(System.getProperty("line.separator") + error_no + ". ");
						message.append(warning.getMessage());
						error_no++;
					}
				}

			}
		}

		return message.toString();

	}

	/**
	 * Opens a connection to the promotion_database, not the workstation database, because it looks
	 * for the event among promoted events. It returns false if the connection cannot be opened.
	 */
	public static boolean hasBeenPromoted(String program_event_id, String user) {
		log.debug("ProgramValidator#hasBeenPromoted:");

        boolean been_promoted = false;
        Connection conn = null;
		try {
            conn = DBConnectionFactory.getAuditedConnection(user, AppConfigUtil.getConfigurationVariable("survey_control", "promotion_database"));
			been_promoted = hasBeenPromoted(program_event_id, user, conn);
		} catch (Exception e) { 	
    		e.printStackTrace();
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
    		log.error("hasBeenPromoted - Error: " + e.getMessage() + System.getProperty("line.separator") + " Database: ACTION \n\r" + " User: " + user + " \n\r" + sw.getBuffer().toString());
		} finally {
			if (conn != null) {
				try 	{ conn.close(); } 
				catch (Exception e) {}
			}
		}
		return been_promoted;

	}

	/**
	 * Returns true when the events table on the given connection has any row with this event_id.
	 * It returns false when no row is found or the query fails, and it leaves conn open for the
	 * caller.
	 */
	public static boolean hasBeenPromoted(String program_event_id, String user, Connection conn) {
		log.debug("ProgramValidator#hasBeenPromoted:");
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean been_promoted = false;
		
		try {
			
			String sql = "SELECT * FROM events WHERE event_id = ? ";
			log.debug(sql);
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, program_event_id);
			rs = stmt.executeQuery();
			log.debug("SQL has executed.");
			if (rs.next()) {
				
				been_promoted = true;
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			log.error("hasBeenPromoted - Error: " + e.getMessage() + System.getProperty("line.separator") + " User: " + user + " \n\r" + sw.getBuffer().toString());
		} finally {
			if (rs != null) {
				try 	{ rs.close(); } 
				catch (Exception e) {}
			}
			if (stmt != null) {
				try 	{ stmt.close(); } 
				catch (Exception e) {}
			}
		}
		return been_promoted;
		
	}
	
	/**
	 * Checks the workstation database. It returns false if the connection or the query fails.
	 */
	public static boolean involvedInInterprogramRules(String program_event_id, String user) {
		log.debug("ProgramValidator#hasBeenPromoted:");

        boolean involved_in_interprogram_rules = false;
        Connection conn = null;
		try {
            conn = DBConnectionFactory.getAuditedConnection(user, AppConfigUtil.getConfigurationVariable("survey_control", "workstation_database"));
			involved_in_interprogram_rules = involvedInInterprogramRules(program_event_id, user, conn);
		} catch (Exception e) { 	
    		e.printStackTrace();
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
    		log.error("involvedInInterprogramRules - Error: " + e.getMessage() + System.getProperty("line.separator") + " Database: CAMERA \n\r" + " User: " + user + " \n\r" + sw.getBuffer().toString());
		} finally {
			if (conn != null) {
				try 	{ conn.close(); } 
				catch (Exception e) {}
			}
		}
		return involved_in_interprogram_rules;

	}

	/**
	 * The same id is bound to both placeholders, so a row counts whether the program is the source
	 * or the target of an interprogram rule. Finding one row is enough to return true.
	 */
	public static boolean involvedInInterprogramRules(String program_event_id, String user, Connection conn) {
		log.debug("ProgramValidator#involvedInInterprogramRules:");
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean involved_in_interprogram_rules = false;
		
		try {
			
			String sql = "SELECT * FROM interprograms WHERE source_program_event_id = ? " +
						"OR target_program_event_id = ? ";
			log.debug(sql);
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, program_event_id);
			stmt.setString(2, program_event_id);
			rs = stmt.executeQuery();
			log.debug("SQL has executed.");
			if (rs.next()) {
				
				involved_in_interprogram_rules = true;
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			log.error("involvedInInterprogramRules - Error: " + e.getMessage() + System.getProperty("line.separator") + " User: " + user + " \n\r" + sw.getBuffer().toString());
		} finally {
			if (rs != null) {
				try 	{ rs.close(); } 
				catch (Exception e) {}
			}
			if (stmt != null) {
				try 	{ stmt.close(); } 
				catch (Exception e) {}
			}
		}
 
		return involved_in_interprogram_rules;
		
	}
	
	/**
	 * Returns the count from the workstation database, or 0 when the connection or the query
	 * fails.
	 */
	public static int getNumberEventsInProgram(String program_event_id, String user) {
		log.debug("ProgramValidator#getNumberEventsInProgram:");

        int numberOfEvents = 0;
        Connection conn = null;
		try {
            conn = DBConnectionFactory.getAuditedConnection(user, AppConfigUtil.getConfigurationVariable("survey_control", "workstation_database"));
			numberOfEvents = getNumberEventsInProgram(program_event_id, user, conn);
		} catch (Exception e) { 	
    		e.printStackTrace();
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
    		log.error("getNumberEventsInProgram - Error: " + e.getMessage() + System.getProperty("line.separator") + " Database: CAMERA \n\r" + " User: " + user + " \n\r" + sw.getBuffer().toString());
		} finally {
			if (conn != null) {
				try 	{ conn.close(); } 
				catch (Exception e) {}
			}
		}
		return numberOfEvents;

	}

	public static int getNumberEventsInProgram(String program_event_id, String user, Connection conn) {
		log.debug("ProgramValidator#getNumberEventsInProgram:");
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		int numberOfEvents = 0;
		
		try {
			
			// COUNT(*) yields a single row even when the program has no elements, so a program
			// without elements reads as 0.
			String sql = "SELECT Count(*) as no_of_events FROM PROGRAM_ELEMENTS WHERE program_event_id = ? ";
			log.debug(sql);
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, program_event_id);
			rs = stmt.executeQuery();
			log.debug("SQL has executed.");
			if (rs.next()) {
				
				numberOfEvents = rs.getInt("no_of_events");
				
			} else {
				
				numberOfEvents = 0;
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			log.error("getNumberEventsInProgram - Error: " + e.getMessage() + System.getProperty("line.separator") + " User: " + user + " \n\r" + sw.getBuffer().toString());
		} finally {
			if (rs != null) {
				try 	{ rs.close(); } 
				catch (Exception e) {}
			}
			if (stmt != null) {
				try 	{ stmt.close(); } 
				catch (Exception e) {}
			}
		}
		
		return numberOfEvents;
		
	}
	
	
	/**
	 * Starts from true, so a connection failure reports the list event ids as correct.
	 */
	public static boolean areListEventIdsCorrect(String program_event_id, String user) {
		log.debug("ProgramValidator#getNumberEventsInProgram:");

        boolean areListEventIdsCorrect = true;
        Connection conn = null;
		try {
            conn = DBConnectionFactory.getAuditedConnection(user, AppConfigUtil.getConfigurationVariable("survey_control", "workstation_database"));
			areListEventIdsCorrect = areListEventIdsCorrect(program_event_id, user, conn);
		} catch (Exception e) { 	
    		e.printStackTrace();
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
    		log.error("areListEventIdsCorrect - Error: " + e.getMessage() + System.getProperty("line.separator") + " Database: CAMERA \n\r" + " User: " + user + " \n\r" + sw.getBuffer().toString());
		} finally {
			if (conn != null) {
				try 	{ conn.close(); } 
				catch (Exception e) {}
			}
		}
		return areListEventIdsCorrect;

	}

	/**
	 * Joins each element of the program to its EVENTS row. It checks every element and returns
	 * false if any element breaks the pairing rule between survey_repeat_hours and list_event_id.
	 */
	public static boolean areListEventIdsCorrect(String program_event_id, String user, Connection conn) {
		log.debug("ProgramValidator#areListEventIdsCorrect:");
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean areListEventIdsCorrect = true;
		
		try {
			
			String sql = "SELECT survey_repeat_hours, list_event_id FROM PROGRAM_ELEMENTS, EVENTS WHERE program_event_id = ? " +
	        			"AND element_event_id = event_id";
			log.debug(sql);
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, program_event_id);
			rs = stmt.executeQuery();
			log.debug("SQL has executed.");
			while (rs.next()) {
				
				// A repeating element, whose survey_repeat_hours is non-empty and greater than 0,
				// must have a non-empty list_event_id. For example, survey_repeat_hours "24" with
				// a null list_event_id gives false. A non-numeric survey_repeat_hours makes getInt
				// throw, which ends the scan and returns the result reached so far.
				if ((rs.getString("survey_repeat_hours") != null && !rs.getString("survey_repeat_hours").equals("")) &&
					rs.getInt("survey_repeat_hours") > 0) {
					
					
					if (!(rs.getString("list_event_id") != null && !rs.getString("list_event_id").equals(""))) {
						
						areListEventIdsCorrect = false;
						
					}
					
				} else {
					
					// A non-repeating element (null, empty or 0 hours) must not have a
					// list_event_id. For example, hours "0" with list_event_id "X" gives false.
					if (rs.getString("list_event_id") != null && !rs.getString("list_event_id").equals("")) {
						
						areListEventIdsCorrect = false;
						
					}
					
				}
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			log.error("areListEventIdsCorrect - Error: " + e.getMessage() + System.getProperty("line.separator") + " User: " + user + " \n\r" + sw.getBuffer().toString());
		} finally {
			if (rs != null) {
				try 	{ rs.close(); } 
				catch (Exception e) {}
			}
			if (stmt != null) {
				try 	{ stmt.close(); } 
				catch (Exception e) {}
			}
		}
		
		return areListEventIdsCorrect;
		
	}
		
	/**
	 * Returns false if the workstation connection cannot be opened, which reads the same as
	 * missing signatures.
	 */
	public static boolean doAllCellSignaturesExistInEventExitMessages(String program_event_id, String event_id, String user) {
		log.debug("ProgramValidator#doAllCellSignaturesExistInEventExitCodes:");

		Connection conn = null;
        boolean cellSignaturesInEventExitCodes = false;
		try {
            conn = DBConnectionFactory.getAuditedConnection(user, AppConfigUtil.getConfigurationVariable("survey_control", "workstation_database"));
            cellSignaturesInEventExitCodes = doAllCellSignaturesExistInEventExitMessages(program_event_id, event_id, user, conn);
		} catch (Exception e) { 	
    		e.printStackTrace();
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
    		log.error("doAllCellSignaturesExistInEventExitCodes - Error: " + e.getMessage() + System.getProperty("line.separator") + " Database: CAMERA \n\r" + " User: " + user + " \n\r" + sw.getBuffer().toString());
		} finally {
			if (conn != null) {
				try 	{ conn.close(); } 
				catch (Exception e) {}
			}
		}
		return cellSignaturesInEventExitCodes;

	}

	/**
	 * Compares the program's full list of cell signatures against the cell_signature values in
	 * EVENT_EXIT_MESSAGES for this program and event.
	 */
	public static boolean doAllCellSignaturesExistInEventExitMessages(String program_event_id, String event_id, String user, Connection conn) {
		log.debug("ProgramValidator#doAllCellSignaturesExistInEventExitMessages:");
		
		return compareCellSignaturesInTable("EVENT_EXIT_MESSAGES", program_event_id, event_id, user, conn);
		
	}
	
	/**
	 * Returns false if the workstation connection cannot be opened.
	 */
	public static boolean doAllCellSignaturesExistInEventHonoraria(String program_event_id, String event_id, String user) {
		log.debug("ProgramValidator#doAllCellSignaturesExistInEventHonoraria:");

		Connection conn = null;
        boolean cellSignaturesInEventExitCodes = false;
		try {
            conn = DBConnectionFactory.getAuditedConnection(user, AppConfigUtil.getConfigurationVariable("survey_control", "workstation_database"));
            cellSignaturesInEventExitCodes = doAllCellSignaturesExistInEventHonoraria(program_event_id, event_id, user, conn);
		} catch (Exception e) { 	
    		e.printStackTrace();
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
    		log.error("doAllCellSignaturesExistInEventHonoraria - Error: " + e.getMessage() + System.getProperty("line.separator") + " Database: CAMERA \n\r" + " User: " + user + " \n\r" + sw.getBuffer().toString());
		} finally {
			if (conn != null) {
				try 	{ conn.close(); } 
				catch (Exception e) {}
			}
		}
		return cellSignaturesInEventExitCodes;

	}

	/**
	 * Compares the program's full list of cell signatures against the cell_signature values in
	 * EVENT_HONORARIA for this program and event.
	 */
	public static boolean doAllCellSignaturesExistInEventHonoraria(String program_event_id, String event_id, String user, Connection conn) {
		log.debug("ProgramValidator#doAllCellSignaturesExistInEventHonoraria:");
		
		return compareCellSignaturesInTable("EVENT_HONORARIA", program_event_id, event_id, user, conn);
		
	}
	
	/**
	 * Returns false if the workstation connection cannot be opened.
	 */
	public static boolean doAllCellSignaturesExistInCellClosingRules(String program_event_id, String event_id, String user) {
		log.debug("ProgramValidator#doAllCellSignaturesExistInCellClosingRules:");

		Connection conn = null;
        boolean cellSignaturesInCellClosingRules = false;
		try {
            conn = DBConnectionFactory.getAuditedConnection(user, AppConfigUtil.getConfigurationVariable("survey_control", "workstation_database"));
            cellSignaturesInCellClosingRules = doAllCellSignaturesExistInCellClosingRules(program_event_id, event_id, user, conn);
		} catch (Exception e) { 	
    		e.printStackTrace();
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
    		log.error("doAllCellSignaturesExistInCellClosingRules - Error: " + e.getMessage() + System.getProperty("line.separator") + " Database: CAMERA \n\r" + " User: " + user + " \n\r" + sw.getBuffer().toString());
		} finally {
			if (conn != null) {
				try 	{ conn.close(); } 
				catch (Exception e) {}
			}
		}
		return cellSignaturesInCellClosingRules;

	}

	public static boolean doAllCellSignaturesExistInCellClosingRules(String program_event_id, String event_id, String user, Connection conn) {
		log.debug("ProgramValidator#doAllCellSignaturesExistInCellClosingRules:");
		
		// Cell closing rules are checked against the CELL_VALUES table.
		return compareCellSignaturesInTable("CELL_VALUES", program_event_id, event_id, user, conn);
		
	}
	
	/**
	 * Returns null when the workstation connection cannot be opened. The Connection overload never
	 * returns null.
	 */
	public static ArrayList getCellSignatures(String program_event_id, String user) {
		log.debug("ProgramValidator#getCellSignatures:");

		Connection conn = null;
        ArrayList cell_signatures = null;
		try {
            conn = DBConnectionFactory.getAuditedConnection(user, AppConfigUtil.getConfigurationVariable("survey_control", "workstation_database"));
            cell_signatures = getCellSignatures(program_event_id, user, conn);
		} catch (Exception e) { 	
    		e.printStackTrace();
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
    		log.error("getCellSignatures - Error: " + e.getMessage() + System.getProperty("line.separator") + " User: " + user + " \n\r" + sw.getBuffer().toString());
		} finally {
			if (conn != null) {
				try 	{ conn.close(); } 
				catch (Exception e) {}
			}
		}
		return cell_signatures;

	}

	/**
	 * Builds every combination of cell codes across the program's cell groups. The codes of one
	 * group are taken from PROGRAM_CELL_DESCRIPTIONS rows that share a cell_no, and the groups are
	 * combined in cell_no order with "+" between codes.
	 */
	public static ArrayList getCellSignatures(String program_event_id, String user, Connection conn) {
		log.debug("ProgramValidator#getCellSignatures:");

		// Group lists are pre-created so that cell_no 1 to 5 can be used directly as index cell_no
		// - 1.
		final int max_number_of_cell_groups = 5;
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList cell_signatures = null;
		ArrayList cell_groups = new ArrayList(max_number_of_cell_groups);
		
		int i;
		for (i=0;i<max_number_of_cell_groups;i++) {
			cell_groups.add(new ArrayList());
		}

		try {
			
			String sql = "SELECT * FROM PROGRAM_CELL_DESCRIPTIONS " +
						"WHERE program_event_id = ? ";
			log.debug(sql);
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, program_event_id);
			rs = stmt.executeQuery();
			log.debug("SQL has executed.");
			// cell_no must be in the range 1 to 5. Any other value throws
			// IndexOutOfBoundsException, which ends the read through the catch and keeps only the
			// codes read so far.
			while (rs.next()) {
				
				((ArrayList)cell_groups.get(rs.getInt("cell_no")-1)).add(rs.getString("cell_code"));
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			log.error("getCellSignatures - Error: " + e.getMessage() + System.getProperty("line.separator") + " User: " + user + " \n\r" + sw.getBuffer().toString());
		} finally {
			if (rs != null) {
				try 	{ rs.close(); } 
				catch (Exception e) {}
			}
			if (stmt != null) {
				try 	{ stmt.close(); } 
				catch (Exception e) {}
			}
		}
		
		// Group 1 seeds the result. If group 1 is empty, every expansion stays empty and the
		// method returns an empty list.
		cell_signatures = (ArrayList)cell_groups.get(0);

		/* Iterate through to make up the signatures */
		for (i=1;i<max_number_of_cell_groups;i++) {
			
			ArrayList cell_group = (ArrayList)cell_groups.get(i);
			
			if (cell_group != null && cell_group.size() > 0) {
	
				/* Expand Array List */
				cell_signatures = expandCellSignature(cell_signatures, cell_group);
				
			}
		}
		
		return cell_signatures;
		
	}
	
	/**
	 * Returns false when the workstation connection cannot be opened.
	 */
	public static boolean isCorrectHonorariaType(String program_event_id, String event_id, String user) {
		log.debug("ProgramValidator#isCorrectHonorariaType:");

		Connection conn = null;
        boolean is_correct_honoraria_type = false;
		try {
            conn = DBConnectionFactory.getAuditedConnection(user, AppConfigUtil.getConfigurationVariable("survey_control", "workstation_database"));
            is_correct_honoraria_type = isCorrectHonorariaType(program_event_id, event_id, user, conn);
		} catch (Exception e) { 	
    		e.printStackTrace();
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
    		log.error("isCorrectHonorariaType - Error: " + e.getMessage() + System.getProperty("line.separator") + " Database: CAMERA \n\r" + " User: " + user + " \n\r" + sw.getBuffer().toString());
		} finally {
			if (conn != null) {
				try 	{ conn.close(); } 
				catch (Exception e) {}
			}
		}
		return is_correct_honoraria_type;

	}

	/**
	 * Requires the honoraria rows of a master event to be real (not DUMMY) and those of any other
	 * event in a multi-event program to be DUMMY. It returns false on the first mismatching row
	 * but keeps reading.
	 */
	public static boolean isCorrectHonorariaType(String program_event_id, String event_id, String user, Connection conn) {
		log.debug("ProgramValidator#isCorrectHonorariaType:");
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean is_correct_honoraria_type = true;
		
		try {
			
			ArrayList events_in_program = getEventsInProgram(program_event_id, user, conn);
			
			// The early return still runs the finally block. A program with zero elements is not a
			// single-event program and goes on to the checks.
			if (events_in_program.size() == 1) {

				/* A single-event program has no master/alternate split to check */
				return true;
				
			} 
			
			// Master events are the distinct non-null master_event_id values of the program's
			// element events. Membership is tested by string equality with event_id.
			ArrayList master_events = getMasterEventsInProgram(program_event_id, user, conn);
			
			boolean isMasterEvent = false;
			if (master_events.contains(event_id)) {
				
				isMasterEvent = true;
				
			}
			
			String sql = "SELECT honoraria_type_code FROM event_honoraria WHERE program_event_id  = ? " +
						"AND event_id = ? ";
			log.debug(sql);
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, program_event_id);
			stmt.setString(2, event_id);
			rs = stmt.executeQuery();
			log.debug("SQL has executed.");
			while (rs.next()) {
				
				// Example: if event_id is a master and one of its rows is "DUMMY", or it is not a
				// master and a row is any other code, the result becomes false. A null
				// honoraria_type_code throws NullPointerException, which is caught, and the result
				// reached so far is returned.
				if ((isMasterEvent && rs.getString("honoraria_type_code").equals("DUMMY")) ||
					(!isMasterEvent && !rs.getString("honoraria_type_code").equals("DUMMY"))) {
					
					is_correct_honoraria_type = false;
					
				}
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			log.error("isCorrectHonorariaType - Error: " + e.getMessage() + System.getProperty("line.separator") + " User: " + user + " \n\r" + sw.getBuffer().toString());
		} finally {
			if (rs != null) {
				try 	{ rs.close(); } 
				catch (Exception e) {}
			}
			if (stmt != null) {
				try 	{ stmt.close(); } 
				catch (Exception e) {}
			}
		}
		
		return is_correct_honoraria_type;
		
	}
	
	
	
	/**
	 * Returns false when the workstation connection cannot be opened.
	 */
	public static boolean hasSurveyBookBeenLoaded(String survey_id, String version_no, String user) {
		log.debug("ProgramValidator#hasSurveyBookBeenLoaded:");

		Connection conn = null;
        boolean has_survey_book_been_loaded = false;
		try {
            conn = DBConnectionFactory.getAuditedConnection(user, AppConfigUtil.getConfigurationVariable("survey_control", "workstation_database"));
            has_survey_book_been_loaded = hasSurveyBookBeenLoaded(survey_id, version_no, user, conn);
		} catch (Exception e) { 	
    		e.printStackTrace();
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
    		log.error("hasSurveyBookBeenLoaded - Error: " + e.getMessage() + System.getProperty("line.separator") + " Database: CAMERA \n\r" + " User: " + user + " \n\r" + sw.getBuffer().toString());
		} finally {
			if (conn != null) {
				try 	{ conn.close(); } 
				catch (Exception e) {}
			}
		}
		return has_survey_book_been_loaded;

	}

	public static boolean hasSurveyBookBeenLoaded(String survey_id, String version_no, String user, Connection conn) {
		log.debug("ProgramValidator#hasSurveyBookBeenLoaded:");
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean has_book_been_loaded = false;
		
		try {
			
			// Calls the database function survey_load.survey_book.book_loaded with the survey id
			// and version and selects its single result from dual.
			String sql = "SELECT survey_load.survey_book.book_loaded(?,?) as loaded FROM dual ";
			log.debug(sql);
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, survey_id);
			stmt.setString(2, version_no);
			rs = stmt.executeQuery();
			log.debug("SQL has executed.");
			if (rs.next()) {
				
				// Only the exact value "Y" counts as loaded. A null result throws
				// NullPointerException, which is caught, leaving false.
				if (rs.getString("loaded").equals("Y")) {
					
					has_book_been_loaded = true;
					
				}
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			log.error("hasSurveyBookBeenLoaded - Error: " + e.getMessage() + System.getProperty("line.separator") + " User: " + user + " \n\r" + sw.getBuffer().toString());
		} finally {
			if (rs != null) {
				try 	{ rs.close(); } 
				catch (Exception e) {}
			}
			if (stmt != null) {
				try 	{ stmt.close(); } 
				catch (Exception e) {}
			}
		}
		
		return has_book_been_loaded;
		
	}

	
	/**
	 * Reads labels from the promotion_database. It starts from true, so a connection failure
	 * reports the labels as consistent.
	 */
	public static boolean areEventLabelsConsistent(String program_event_id, String user) {
		log.debug("ProgramValidator#areEventLabelsConsistant:");

		Connection conn = null;
        boolean are_labels_consistent = true;
		try {
            conn = DBConnectionFactory.getAuditedConnection(user, AppConfigUtil.getConfigurationVariable("survey_control", "promotion_database"));
			are_labels_consistent = areEventLabelsConsistent(program_event_id, user, conn);
		} catch (Exception e) { 	
    		e.printStackTrace();
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
    		log.error("areEventLabelsConsistent - Error: " + e.getMessage() + System.getProperty("line.separator") + " Database: CAMERA \n\r" + " User: " + user + " \n\r" + sw.getBuffer().toString());
		} finally {
			if (conn != null) {
				try 	{ conn.close(); } 
				catch (Exception e) {}
			}
		}
		return are_labels_consistent;

	}

	public static boolean areEventLabelsConsistent(String program_event_id, String user, Connection conn) {
		log.debug("ProgramValidator#areEventLabelsConsistent:");
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean are_labels_consistent = true;
		
		try {
			
			// Pairs the program's own events row with each element's events row and counts the
			// elements whose first 15 label characters differ. Oracle treats a SUBSTR start of 0
			// as 1. A null label on either side does not satisfy <>, so such an element is not
			// counted.
			String sql = "SELECT count(*) as inconsistent_labels  " +
						"FROM events p, events e  " +
						"WHERE p.event_id = ?  " +
						"AND e.event_id in  (SELECT element_event_id  " +
	 							 			"\t  \t\t   \t \t\t \t FROM program_elements   " +
												"\t\t\t\t\t\t\t WHERE program_event_id = ?) " +
						"AND substr(p.event_label, 0, 15) <>\t substr(e.event_label, 0, 15) ";
			log.debug(sql);
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, program_event_id);
			stmt.setString(2, program_event_id);
			rs = stmt.executeQuery();
			log.debug("SQL has executed.");
			if (rs.next()) {
				
				// Any count above zero makes the labels inconsistent. A count of zero, or an empty
				// result, leaves true.
				if (rs.getInt("inconsistent_labels") > 0) {
					
					are_labels_consistent = false;
					
				}
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			log.error("areEventLabelsConsistent - Error: " + e.getMessage() + System.getProperty("line.separator") + " User: " + user + " \n\r" + sw.getBuffer().toString());
		} finally {
			if (rs != null) {
				try 	{ rs.close(); } 
				catch (Exception e) {}
			}
			if (stmt != null) {
				try 	{ stmt.close(); } 
				catch (Exception e) {}
			}
		}
		
		return are_labels_consistent;
		
	}
	
	
	/**
	 * Returns 0 when the workstation connection cannot be opened, the same value as a program with
	 * no master honoraria.
	 */
	public static double calcMaxHonoraria(String program_event_id, String user) {
		log.debug("ProgramValidator#allRealHonorariaOnMasterEvents:");

		Connection conn = null;
        double max_honoraria = 0;
		try {
            conn = DBConnectionFactory.getAuditedConnection(user, AppConfigUtil.getConfigurationVariable("survey_control", "workstation_database"));
			max_honoraria = calcMaxHonoraria(program_event_id, user, conn);
		} catch (Exception e) { 	
    		e.printStackTrace();
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
    		log.error("allRealHonorariaOnMasterEvents - Error: " + e.getMessage() + System.getProperty("line.separator") + " Database: CAMERA \n\r" + " User: " + user + " \n\r" + sw.getBuffer().toString());
		} finally {
			if (conn != null) {
				try 	{ conn.close(); } 
				catch (Exception e) {}
			}
		}
		return max_honoraria;

	}

	/**
	 * Asks calcHonoraria for the largest master-event amount.
	 */
	public static double calcMaxHonoraria(String program_event_id, String user, Connection conn) {
		log.debug("ProgramValidator#calcMaxHonoraria:");
		
		return calcHonoraria(program_event_id, MAX_HONORARIA, user, conn);
		
	}
	
	/**
	 * Returns the smallest amount when amount_type is MIN_HONORARIA and the largest otherwise.
	 * Only amounts configured on the master events of the program's elements are considered, and
	 * DUMMY honoraria are excluded. It returns 0 when no row qualifies or the query fails.
	 */
	public static double calcHonoraria(String program_event_id, byte amount_type, String user, Connection conn) {
		log.debug("ProgramValidator#calcHonoraria:");
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		double honoraria_amount = 0;
		
		try {
		
			// For each element event that has a master_event_id, this picks the master's honoraria
			// rows within the same program and takes amount from honoraria_types. DISTINCT drops
			// repeated (cell_signature, amount) pairs.
			String sql = 	"SELECT DISTINCT cell_signature, amount " +
							"FROM EVENTS e, program_elements pe, event_honoraria eh, honoraria_types ht " +
							"WHERE pe.program_event_id = ? " +
							"AND pe.element_event_id = e.event_id " +
							"AND e.master_event_id IS NOT NULL " +
							"AND eh.program_event_id = pe.program_event_id " +
							"AND eh.event_id = e.master_event_id " +
							"AND eh.honoraria_type_code <> 'DUMMY' " +
							"AND eh.honoraria_type_code = ht.honoraria_type_code";
			log.debug(sql);
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, program_event_id);
			rs = stmt.executeQuery();
			log.debug("SQL has executed.");
			
			// Load master event honoraria amounts into memory
			HashMap honoraria = new HashMap();
			while (rs.next()) {
				
				// Amounts are keyed by cell_signature, so when one signature has two different
				// amounts, only the last row read is kept.
				honoraria.put(rs.getString("cell_signature"), new Double(rs.getDouble("amount")));
				
			}
			
			sql = 	"SELECT DISTINCT cell_signature, amount " +
					"FROM EVENTS e, program_elements pe, event_honoraria eh, honoraria_types ht " +
					"WHERE pe.program_event_id = ? " +
					"AND pe.element_event_id = e.event_id " +
					"AND e.master_event_id IS NOT NULL " +
					"AND eh.program_event_id = pe.program_event_id " +
					"AND eh.event_id = e.master_event_id " +
					"AND eh.honoraria_type_code <> 'DUMMY' " +
					"AND eh.honoraria_type_code = ht.honoraria_type_code";
			log.debug(sql);
			// Same query text and parameter, so the prepared statement is re-executed
			rs = stmt.executeQuery();
			log.debug("SQL has executed.");
			
			// Load master event honoraria amounts into memory
			honoraria = new HashMap();
			while (rs.next()) {
				
				honoraria.put(rs.getString("cell_signature"), new Double(rs.getDouble("amount")));
				
			}
			
			// Return the largest or smallest amount loaded
			if (!honoraria.isEmpty()) {
				// Example: a map of {A+X: 10.0, B+X: 25.0} gives 25.0 for MAX_HONORARIA and 10.0
				// for MIN_HONORARIA.
				honoraria_amount = ((Double) (amount_type == MIN_HONORARIA ? Collections.min(honoraria.values()) : Collections.max(honoraria.values()))).doubleValue();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			log.error("calcHonoraria - Error: " + e.getMessage() + System.getProperty("line.separator") + " User: " + user + " \n\r" + sw.getBuffer().toString());
		} finally {
			if (rs != null) {
				try 	{ rs.close(); } 
				catch (Exception e) {}
			}
			if (stmt != null) {
				try 	{ stmt.close(); } 
				catch (Exception e) {}
			}
		}
		
		return honoraria_amount;
		
	}
	
	
	/**
	 * Returns false when the workstation connection cannot be opened.
	 */
	public static boolean isHonorariaMessageNull(String program_event_id, String event_id, String user) throws RemoteException {
		log.debug("ProgramValidator#isHonorariaMessageNull:");

		Connection conn = null;
        boolean nullHonorariaMessage = false;
		try {
            conn = DBConnectionFactory.getAuditedConnection(user, AppConfigUtil.getConfigurationVariable("survey_control", "workstation_database"));
			nullHonorariaMessage = isHonorariaMessageNull(program_event_id, event_id, user, conn);
		} catch (Exception e) { 	
    		e.printStackTrace();
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
    		log.error("isHonorariaMessageNull - Error: " + e.getMessage() + System.getProperty("line.separator") + " Database: CAMERA \n\r" + " User: " + user + " " + System.getProperty("line.separator") + sw.getBuffer().toString());
		} finally {
			if (conn != null) {
				try 	{ conn.close(); } 
				catch (Exception e) {}
			}
		}
		return nullHonorariaMessage;

	}

	/**
	 * Returns true as soon as any honoraria row of the event has a null or empty
	 * honoraria_message. It returns false when every message is filled in, when there are no rows,
	 * or when the query fails. RemoteException is declared, but failures are caught here.
	 */
	public static boolean isHonorariaMessageNull(String program_event_id, String event_id, String user, Connection conn) throws RemoteException {
		log.debug("ProgramValidator#isHonorariaMessageNull:");
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try {
			
			// GROUP BY collapses rows that share the type description, start and end datetime, and
			// message, so each distinct honoraria entry is tested once.
			String sql = "SELECT e.honoraria_message FROM event_honoraria e, honoraria_types h WHERE e.program_event_id = ? " +
						"AND e.event_id = ? " +
						"AND e.honoraria_type_code = h.honoraria_type_code " +
						"GROUP BY h.description, e.start_datetime, e.end_datetime, e.honoraria_message";
			log.debug(sql);
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, program_event_id);
			stmt.setString(2, event_id);
			rs = stmt.executeQuery();
			while (rs.next()) {
				
				if (!(rs.getString("honoraria_message") != null && !rs.getString("honoraria_message").equals(""))) {
					
					return true;
					
				}
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			log.error("isHonorariaMessageNull - Error: " + e.getMessage() + System.getProperty("line.separator") + " User: " + user + " " + System.getProperty("line.separator") + sw.getBuffer().toString());
		} finally {
			if (rs != null) {
				try 	{ rs.close(); } 
				catch (Exception e) {}
			}
			if (stmt != null) {
				try 	{ stmt.close(); } 
				catch (Exception e) {}
			}
		}
		return false;
		
	}
	
	/**
	 * Returns false when the workstation connection cannot be opened.
	 */
	public static boolean isPrerequisiteMissing(String program_event_id, String user) throws RemoteException {
		log.debug("ProgramValidator#isPrerequisiteMissing:");

		Connection conn = null;
        boolean prerequisiteMissing = false;
		try {
            conn = DBConnectionFactory.getAuditedConnection(user, AppConfigUtil.getConfigurationVariable("survey_control", "workstation_database"));
			prerequisiteMissing = isPrerequisiteMissing(program_event_id, user, conn);
		} catch (Exception e) { 	
    		e.printStackTrace();
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
    		log.error("isPrerequisiteMissing - Error: " + e.getMessage() + System.getProperty("line.separator") + " Database: CAMERA \n\r" + " User: " + user + " " + System.getProperty("line.separator") + sw.getBuffer().toString());
		} finally {
			if (conn != null) {
				try 	{ conn.close(); } 
				catch (Exception e) {}
			}
		}
		return prerequisiteMissing;

	}

	/**
	 * Returns true on the first node with a null or empty prerequisite_id. It returns false when
	 * there is none or the query fails.
	 */
	public static boolean isPrerequisiteMissing(String program_event_id, String user, Connection conn) throws RemoteException {
		log.debug("ProgramValidator#isPrerequisiteMissing:");
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try {
			
			// Only nodes whose tree_level is not 1 and whose tree belongs to this program are
			// examined.
			String sql = "SELECT pn.prerequisite_id FROM prerequisite_nodes pn WHERE pn.tree_level <> 1 AND EXISTS (" +
						"SELECT pt.tree_id FROM prerequisite_trees pt WHERE pn.tree_id = pt.tree_id AND pt.program_event_id = ?)";
			log.debug(sql);
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, program_event_id);
			rs = stmt.executeQuery();
			while (rs.next()) {
				
				if (!(rs.getString("prerequisite_id") != null && !rs.getString("prerequisite_id").equals(""))) {
					
					return true;
					
				}
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			log.error("isPrerequisiteMissing - Error: " + e.getMessage() + System.getProperty("line.separator") + " User: " + user + " " + System.getProperty("line.separator") + sw.getBuffer().toString());
		} finally {
			if (rs != null) {
				try 	{ rs.close(); } 
				catch (Exception e) {}
			}
			if (stmt != null) {
				try 	{ stmt.close(); } 
				catch (Exception e) {}
			}
		}
		return false;
		
	}
	
	/**
	 * Returns false when the workstation connection cannot be opened.
	 */
	public static boolean isNodeMissing(String program_event_id, String user) throws RemoteException {
		log.debug("ProgramValidator#isNodeMissing:");

		Connection conn = null;
        boolean nodeMissing = false;
		try {
            conn = DBConnectionFactory.getAuditedConnection(user, AppConfigUtil.getConfigurationVariable("survey_control", "workstation_database"));
			nodeMissing = isNodeMissing(program_event_id, user, conn);
		} catch (Exception e) { 	
    		e.printStackTrace();
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
    		log.error("isNodeMissing - Error: " + e.getMessage() + System.getProperty("line.separator") + " Database: CAMERA \n\r" + " User: " + user + " " + System.getProperty("line.separator") + sw.getBuffer().toString());
		} finally {
			if (conn != null) {
				try 	{ conn.close(); } 
				catch (Exception e) {}
			}
		}
		return nodeMissing;

	}

	/**
	 * Returns true when a prerequisite tree of this program has no node or has a node with an
	 * empty node_id.
	 */
	public static boolean isNodeMissing(String program_event_id, String user, Connection conn) throws RemoteException {
		log.debug("ProgramValidator#isNodeMissing:");
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try {
			
			// The Oracle (+) outer join keeps a tree that has no nodes as one row with a null
			// node_id, and that null row is what makes the method return true.
			String sql = "SELECT pn.node_id FROM prerequisite_trees pt, prerequisite_nodes pn WHERE pt.tree_id = pn.tree_id(+) AND pt.program_event_id = ?";
			log.debug(sql);
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, program_event_id);
			rs = stmt.executeQuery();
			while (rs.next()) {
				
				if (!(rs.getString("node_id") != null && !rs.getString("node_id").equals(""))) {
					
					return true;
					
				}
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			log.error("isNodeMissing - Error: " + e.getMessage() + System.getProperty("line.separator") + " User: " + user + " " + System.getProperty("line.separator") + sw.getBuffer().toString());
		} finally {
			if (rs != null) {
				try 	{ rs.close(); } 
				catch (Exception e) {}
			}
			if (stmt != null) {
				try 	{ stmt.close(); } 
				catch (Exception e) {}
			}
		}
		return false;
		
	}

	/**
	 * Starts from true, so a connection failure reports the signatures as matching.
	 */
	public static boolean doCellSigsMatchInTreesAndPrereqs(String program_event_id, String user) throws RemoteException {
		log.debug("ProgramValidator#doCellSigsMatchInTreesAndPrereqs:");

		Connection conn = null;
        boolean cellSigsMatch = true;
		try {
            conn = DBConnectionFactory.getAuditedConnection(user, AppConfigUtil.getConfigurationVariable("survey_control", "workstation_database"));
			cellSigsMatch = doCellSigsMatchInTreesAndPrereqs(program_event_id, user, conn);
		} catch (Exception e) { 	
    		e.printStackTrace();
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
    		log.error("doCellSigsMatchInTreesAndPrereqs - Error: " + e.getMessage() + System.getProperty("line.separator") + " Database: CAMERA \n\r" + " User: " + user + " " + System.getProperty("line.separator") + sw.getBuffer().toString());
		} finally {
			if (conn != null) {
				try 	{ conn.close(); } 
				catch (Exception e) {}
			}
		}
		return cellSigsMatch;

	}

	/**
	 * Returns false when a root prerequisite node differs from its tree in
	 * cell signature, program or event; true otherwise (also on error).
	 */
	public static boolean doCellSigsMatchInTreesAndPrereqs(String program_event_id, String user, Connection conn) throws RemoteException {
		log.debug("ProgramValidator#doCellSigsMatchInTreesAndPrereqs:");
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try {
			
			// Each <> comparison involving a null is not true in SQL, so a null cell_signature,
			// program or event on either side does not by itself produce a mismatch row.
			String sql = "SELECT ep.cell_signature AS ep_cell_sig, pt.cell_signature AS pt_cell_sig FROM prerequisite_trees pt, prerequisite_nodes pn, event_prerequisites ep WHERE pt.tree_id = pn.tree_id AND pn.prerequisite_id = ep.prerequisite_id AND pn.tree_level = 0 AND (ep.cell_signature <> pt.cell_signature OR ep.program_event_id <> pt.program_event_id OR ep.event_id <> pt.event_id) AND pt.program_event_id= ?";
			log.debug(sql);
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, program_event_id);
			rs = stmt.executeQuery();
			if (rs.next()) {
				
				return false;
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			log.error("doCellSigsMatchInTreesAndPrereqs - Error: " + e.getMessage() + System.getProperty("line.separator") + " User: " + user + " " + System.getProperty("line.separator") + sw.getBuffer().toString());
		} finally {
			if (rs != null) {
				try 	{ rs.close(); } 
				catch (Exception e) {}
			}
			if (stmt != null) {
				try 	{ stmt.close(); } 
				catch (Exception e) {}
			}
		}
		return true;
		
	}
	
	/**
	 * Starts from true, so a connection failure reports the exit codes as standard.
	 */
	public static boolean areExitCodesStandard(String program_event_id, String event_id, String user) throws RemoteException {
		log.debug("ProgramValidator#areExitCodesStandard:");

		Connection conn = null;
        boolean standardExitCodes = true;
		try {
            conn = DBConnectionFactory.getAuditedConnection(user, AppConfigUtil.getConfigurationVariable("survey_control", "workstation_database"));
			standardExitCodes = areExitCodesStandard(program_event_id, event_id, user, conn);
		} catch (Exception e) { 	
    		e.printStackTrace();
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
    		log.error("areExitCodesStandard - Error: " + e.getMessage() + System.getProperty("line.separator") + " Database: CAMERA \n\r" + " User: " + user + " " + System.getProperty("line.separator") + sw.getBuffer().toString());
		} finally {
			if (conn != null) {
				try 	{ conn.close(); } 
				catch (Exception e) {}
			}
		}
		return standardExitCodes;

	}

	/**
	 * Returns false on the first exit message of the event whose code is not one of the four
	 * accepted codes. No rows, or a failing query, gives true.
	 */
	public static boolean areExitCodesStandard(String program_event_id, String event_id, String user, Connection conn) throws RemoteException {
		log.debug("ProgramValidator#areExitCodesStandard:");
		
		PreparedStatement stmt = null;
		ResultSet rs = null;	
		
		try {
			
			String sql = "SELECT ex.exit_code FROM event_exit_messages ex WHERE ex.program_event_id = ? " +
						"AND ex.event_id = ?";
			log.debug(sql);
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, program_event_id);
			stmt.setString(2, event_id);
			rs = stmt.executeQuery();
			while (rs.next()) {
				
				// A null exit_code counts as non-standard. The comparison is case-sensitive, so
				// "good" is rejected.
				if (!(rs.getString("exit_code") != null && 
					(rs.getString("exit_code").equals("GOOD") ||
					rs.getString("exit_code").equals("BAD") ||
					rs.getString("exit_code").equals("DONE") ||
					rs.getString("exit_code").equals("MMPROB")))) {
					
					return false;
					
				}
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			log.error("areExitCodesStandard - Error: " + e.getMessage() + System.getProperty("line.separator") + " User: " + user + " " + System.getProperty("line.separator") + sw.getBuffer().toString());
		} finally {
			if (rs != null) {
				try 	{ rs.close(); } 
				catch (Exception e) {}
			}
			if (stmt != null) {
				try 	{ stmt.close(); } 
				catch (Exception e) {}
			}
		}
		return true;
		
	}
	
	/**
	 * Returns a new list holding every current signature joined with "+" to every new cell value,
	 * with the new value in the outer loop. For example, current [A, B] and new [1, 2] give [A+1,
	 * B+1, A+2, B+2]. An empty input list yields an empty result.
	 */
	private static ArrayList expandCellSignature(ArrayList current_cell_sigs, ArrayList new_cell_sigs) {
		
		ArrayList results = new ArrayList();
		
		for (int new_cell_index=0;new_cell_index<new_cell_sigs.size();new_cell_index++) {
			
			String new_cell_value = (String)new_cell_sigs.get(new_cell_index);
			
			for (int current_cell_index=0;current_cell_index< current_cell_sigs.size();current_cell_index++) {
				
			results.add((String)current_cell_sigs.get(current_cell_index) +"+"+ new_cell_value);
			}
			
		}
		
		return results;
		
	}
	
	/**
	 * Collects every cell_signature of table_name for the program and optionally the event, then
	 * checks that they cover the program's full signature list.
	 */
	private static boolean compareCellSignaturesInTable(String table_name, String program_event_id, String event_id, String user, Connection conn) {
		log.debug("ProgramValidator#compareCellSignaturesInTable:");
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList table_cell_signatures = new ArrayList();
		
		try {
			
			// table_name is inserted into the SQL text, not bound as a parameter. It must name a
			// table that has program_event_id and cell_signature columns, and an event_id column
			// when an event is given.
			String sql = "SELECT * FROM " + table_name + " " +
						"WHERE program_event_id = ?";
			// A null or empty event_id drops the event filter and leaves only the single program
			// placeholder bound, so all rows of the program are compared.
			boolean filter_by_event = event_id != null && !event_id.equals("");
			if (filter_by_event)
				sql += " and event_id = ?";
			
			log.debug(sql);
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, program_event_id);
			if (filter_by_event)
				stmt.setString(2, event_id);
			rs = stmt.executeQuery();
			log.debug("SQL has executed.");
			while (rs.next()) {
				
				table_cell_signatures.add(rs.getString("cell_signature"));
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			log.error("compareCellSignaturesInTable - Error: " + e.getMessage() + System.getProperty("line.separator") + " User: " + user + " \n\r" + sw.getBuffer().toString());
		} finally {
			if (rs != null) {
				try 	{ rs.close(); } 
				catch (Exception e) {}
			}
			if (stmt != null) {
				try 	{ stmt.close(); } 
				catch (Exception e) {}
			}
		}
		// Runs after the finally block, so a failed query still compares whatever rows were read.
		// The program's signatures are rebuilt on the same connection on every call.
		return compareCellSignatureLists(getCellSignatures(program_event_id, user, conn), table_cell_signatures);
		
	}
	
	/**
	 * Returns true when the table list holds the wildcard "*" or contains every master signature.
	 * Extra table entries and duplicates make no difference. For example, master [A+X, B+X]
	 * against table [A+X, B+X, C+X] gives true, and against [A+X] gives false.
	 */
	private static boolean compareCellSignatureLists(ArrayList master_cell_sig_list, ArrayList table_cell_sig_list) {
		
		// An empty or null list on either side counts as not matching, even when the table list is
		// empty because the program has no cell descriptions.
		if (master_cell_sig_list == null || table_cell_sig_list == null || master_cell_sig_list.size() == 0 || table_cell_sig_list.size() == 0) {
			
			return false;
			
		} else {
			
			if (table_cell_sig_list.contains("*")) {
				
				return true;
				
			} else {
				
				if (table_cell_sig_list.containsAll(master_cell_sig_list)) {
				
					return true;
					
				} else {
					
					return false;
					
				}
				
			}
			
		}

	}
	
	/**
	 * Lists the distinct master_event_id values of the program's element events, leaving out
	 * nulls. It returns an empty list on failure.
	 */
	private static ArrayList getMasterEventsInProgram(String program_event_id, String user, Connection conn) {
		log.debug("ProgramValidator#getMasterEventsInProgram:");
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList master_event_ids = new ArrayList(); 
		
		try {
			
			String sql = "SELECT DISTINCT master_event_id " + 
						"FROM EVENTS " +
						"WHERE event_id IN (SELECT element_event_id  " +
 						"\t  \t\t   \t   FROM program_elements  " +
							"\t\t\t\t   WHERE program_event_id = ?)  " +
						"AND master_event_id IS NOT NULL" +
						"\t\t";
			log.debug(sql);
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, program_event_id);
			rs = stmt.executeQuery();
			log.debug("SQL has executed.");
			while (rs.next()) {
				
				master_event_ids.add(rs.getString("master_event_id"));
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			log.error("getMasterEventsInProgram - Error: " + e.getMessage() + System.getProperty("line.separator") + " User: " + user + " \n\r" + sw.getBuffer().toString());
		} finally {
			if (rs != null) {
				try 	{ rs.close(); } 
				catch (Exception e) {}
			}
			if (stmt != null) {
				try 	{ stmt.close(); } 
				catch (Exception e) {}
			}
		}
		
		return master_event_ids;
		
	}
	
	/**
	 * Lists the element_event_id of every program_elements row for the program, in the order the
	 * database returns them. It returns an empty list on failure. isCorrectHonorariaType uses only
	 * its size.
	 */
	private static ArrayList getEventsInProgram(String program_event_id, String user, Connection conn) {
		log.debug("ProgramValidator#getEventsInProgram:");
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList event_ids = new ArrayList(); 
		
		try {
			
			String sql = "SELECT * FROM program_elements WHERE program_event_id = ? ";
			log.debug(sql);
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, program_event_id);
			rs = stmt.executeQuery();
			log.debug("SQL has executed.");
			while (rs.next()) {
				
				event_ids.add(rs.getString("element_event_id"));
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			log.error("getEventsInProgram - Error: " + e.getMessage() + System.getProperty("line.separator") + " User: " + user + " \n\r" + sw.getBuffer().toString());
		} finally {
			if (rs != null) {
				try 	{ rs.close(); } 
				catch (Exception e) {}
			}
			if (stmt != null) {
				try 	{ stmt.close(); } 
				catch (Exception e) {}
			}
		}
		
		return event_ids;
		
	}
	
}
