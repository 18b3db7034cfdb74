/*
 * Holds one event record as public fields, plain getters and setters over them, and four
 * persistence methods. Each persistence method hands the whole object to DataAccessUtil along with
 * a user name and a database name. Values reach the object through the setters or by direct field
 * access, since every field is public, and the accessors add no checks or conversions. primary_key
 * and sequence are carried on each instance as data beside the record fields. print renders every
 * field, in declaration order, into one multi-line string and sends it to a log4j category at
 * debug level.
 */
package com.tallavo.db.common.bo;

import com.tallavo.db.common.service.DataAccessUtil;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.log4j.Category;

public class Events implements Serializable 
{
	/**
	 * All record fields use reference types, so each can be null. print reports a null as "name =
	 * null" rather than failing, and nothing in this class rejects or fills in a missing value.
	 */
	public Timestamp allowed_from_datetime;
	/**
	 * Nothing here keeps allowed_from_datetime before allowed_to_datetime; the setters store
	 * whatever they are given.
	 */
	public Timestamp allowed_to_datetime;
	public Timestamp status_update_datetime;
	public Integer list_event_id;
	public String event_specifier;
	/**
	 * Flags are stored as a single Character with no check on which character is set.
	 */
	public Character cloneable_flag;
	public Integer research_period;
	public Integer event_id;
	public String event_type;
	public String event_name;
	public String description;
	public Integer survey_id;
	public Integer presentation_id;
	/**
	 * As with the allowed window, no order between start_datetime and end_datetime is enforced in
	 * this class.
	 */
	public Timestamp start_datetime;
	public Timestamp end_datetime;
	public Integer survey_repeat_hours;
	public String url;
	public Integer weight_of_importance;
	public Character status_generating_flag;
	public Character program_closing_flag;
	public Integer master_event_id;
	public Integer alternative_event_id;
	public String invitation_type_code;
	public Character dependent_only_flag;
	public String event_label;
	public String status_code;
	/**
	 * The minutes range is two independent Integers; min_to_complete_from may exceed
	 * min_to_complete_to, since neither setter compares them.
	 */
	public Integer min_to_complete_from;
	public Integer min_to_complete_to;

	/**
	 * Not static, so the initializer creates a fresh array for each instance; its one entry
	 * matches the name of the event_id field. Changing an element on one object affects only that
	 * object.
	 */
	public String primary_key[] = { "event_id" };
	/**
	 * Left null here, and no method in this class sets it.
	 */
	public String sequence = null;

	/**
	 * Returns the stored Timestamp reference itself, and the setter keeps the caller's reference.
	 * Since Timestamp is mutable, changing either object later also changes this record; the same
	 * holds for the other Timestamp accessors.
	 */
	public Timestamp getAllowedFromDatetime() {
		return allowed_from_datetime;
	}
	public void setAllowedFromDatetime(Timestamp allowed_from_datetime) {
		this.allowed_from_datetime = allowed_from_datetime;
	}

	public Timestamp getAllowedToDatetime() {
		return allowed_to_datetime;
	}
	public void setAllowedToDatetime(Timestamp allowed_to_datetime) {
		this.allowed_to_datetime = allowed_to_datetime;
	}

	public Timestamp getStatusUpdateDatetime() {
		return status_update_datetime;
	}
	public void setStatusUpdateDatetime(Timestamp status_update_datetime) {
		this.status_update_datetime = status_update_datetime;
	}

	public Integer getListEventId() {
		return list_event_id;
	}
	public void setListEventId(Integer list_event_id) {
		this.list_event_id = list_event_id;
	}

	public String getEventSpecifier() {
		return event_specifier;
	}
	public void setEventSpecifier(String event_specifier) {
		this.event_specifier = event_specifier;
	}

	public Character getCloneableFlag() {
		return cloneable_flag;
	}
	public void setCloneableFlag(Character cloneable_flag) {
		this.cloneable_flag = cloneable_flag;
	}

	public Integer getResearchPeriod() {
		return research_period;
	}
	public void setResearchPeriod(Integer research_period) {
		this.research_period = research_period;
	}

	/**
	 * event_id is the name listed in primary_key. It is only read or written through these
	 * accessors or the public field, never generated in this class.
	 */
	public Integer getEventId() {
		return event_id;
	}
	public void setEventId(Integer event_id) {
		this.event_id = event_id;
	}

	public String getEventType() {
		return event_type;
	}
	public void setEventType(String event_type) {
		this.event_type = event_type;
	}

	public String getEventName() {
		return event_name;
	}
	public void setEventName(String event_name) {
		this.event_name = event_name;
	}

	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getSurveyId() {
		return survey_id;
	}
	public void setSurveyId(Integer survey_id) {
		this.survey_id = survey_id;
	}

	public Integer getPresentationId() {
		return presentation_id;
	}
	public void setPresentationId(Integer presentation_id) {
		this.presentation_id = presentation_id;
	}

	public Timestamp getStartDatetime() {
		return start_datetime;
	}
	public void setStartDatetime(Timestamp start_datetime) {
		this.start_datetime = start_datetime;
	}

	public Timestamp getEndDatetime() {
		return end_datetime;
	}
	public void setEndDatetime(Timestamp end_datetime) {
		this.end_datetime = end_datetime;
	}

	public Integer getSurveyRepeatHours() {
		return survey_repeat_hours;
	}
	public void setSurveyRepeatHours(Integer survey_repeat_hours) {
		this.survey_repeat_hours = survey_repeat_hours;
	}

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}

	public Integer getWeightOfImportance() {
		return weight_of_importance;
	}
	public void setWeightOfImportance(Integer weight_of_importance) {
		this.weight_of_importance = weight_of_importance;
	}

	public Character getStatusGeneratingFlag() {
		return status_generating_flag;
	}
	public void setStatusGeneratingFlag(Character status_generating_flag) {
		this.status_generating_flag = status_generating_flag;
	}

	public Character getProgramClosingFlag() {
		return program_closing_flag;
	}
	public void setProgramClosingFlag(Character program_closing_flag) {
		this.program_closing_flag = program_closing_flag;
	}

	public Integer getMasterEventId() {
		return master_event_id;
	}
	public void setMasterEventId(Integer master_event_id) {
		this.master_event_id = master_event_id;
	}

	public Integer getAlternativeEventId() {
		return alternative_event_id;
	}
	public void setAlternativeEventId(Integer alternative_event_id) {
		this.alternative_event_id = alternative_event_id;
	}

	public String getInvitationTypeCode() {
		return invitation_type_code;
	}
	public void setInvitationTypeCode(String invitation_type_code) {
		this.invitation_type_code = invitation_type_code;
	}

	public Character getDependentOnlyFlag() {
		return dependent_only_flag;
	}
	public void setDependentOnlyFlag(Character dependent_only_flag) {
		this.dependent_only_flag = dependent_only_flag;
	}

	public String getEventLabel() {
		return event_label;
	}
	public void setEventLabel(String event_label) {
		this.event_label = event_label;
	}

	public String getStatusCode() {
		return status_code;
	}
	public void setStatusCode(String status_code) {
		this.status_code = status_code;
	}

	public Integer getMinToCompleteFrom() {
		return min_to_complete_from;
	}
	public void setMinToCompleteFrom(Integer min_to_complete_from) {
		this.min_to_complete_from = min_to_complete_from;
	}

	public Integer getMinToCompleteTo() {
		return min_to_complete_to;
	}
	public void setMinToCompleteTo(Integer min_to_complete_to) {
		this.min_to_complete_to = min_to_complete_to;
	}

	/**
	 * Delegates with this as the record. Any exception from DataAccessUtil propagates unchanged to
	 * the caller, and this method keeps no state of its own.
	 */
	public void insert(String userName, String dbName) throws Exception 
	{
		DataAccessUtil.insertObject(this, userName, dbName);
	}

	/**
	 * Passes updateNullFields straight through with this object, so how null fields are treated is
	 * decided inside DataAccessUtil, not here.
	 */
	public void update(boolean updateNullFields, String userName, String dbName) throws Exception 
	{
		DataAccessUtil.updateObject(this, updateNullFields, userName, dbName);
	}

	/**
	 * Hands over the old snapshot first and this object second. Callers must pass the previous
	 * state as old and hold the new state in this instance.
	 */
	public void update(Events old, String userName, String dbName) throws Exception 
	{
		DataAccessUtil.updateObject(old, this, userName, dbName);
	}

	/**
	 * Like insert, this forwards the whole object and lets exceptions escape.
	 */
	public void delete(String userName, String dbName) throws Exception 
	{
		DataAccessUtil.deleteObject(this, userName, dbName);
	}

   /**
    * Static, so every instance shares it and Java serialization skips it, which matters because
    * the class is Serializable. The category name is a fixed string, not derived from the class.
    */
   private static Category log = Category.getInstance("trx.event.Events");
   /**
    * Writes a dump of all fields as one debug message, so it shows up only when that log category
    * is enabled for debug.
    */
   public void print()
   {
		// The string is built on every call, whether or not debug output is enabled; only
		// log.debug decides whether it is written.
		StringBuffer sb = new StringBuffer();
		// Each line ends with the platform line.separator property. The message therefore starts
		// with a line break, then has a header line, one line per field, and a closing dashed
		// line.
		sb.append(System.getProperty("line.separator") + "-----> Events" + System.getProperty("line.separator"));
		// Every field follows the same pattern: a null value prints as the literal text null,
		// otherwise the value's toString is appended. For example, event_id set to 42 yields the
		// line "event_id = 42".
		if (allowed_from_datetime == null)
			sb.append("allowed_from_datetime = null" + System.getProperty("line.separator"));
		else
			sb.append("allowed_from_datetime = " + allowed_from_datetime + System.getProperty("line.separator"));
		if (allowed_to_datetime == null)
			sb.append("allowed_to_datetime = null" + System.getProperty("line.separator"));
		else
			sb.append("allowed_to_datetime = " + allowed_to_datetime + System.getProperty("line.separator"));
		if (status_update_datetime == null)
			sb.append("status_update_datetime = null" + System.getProperty("line.separator"));
		else
			sb.append("status_update_datetime = " + status_update_datetime + System.getProperty("line.separator"));
		if (list_event_id == null)
			sb.append("list_event_id = null" + System.getProperty("line.separator"));
		else
			sb.append("list_event_id = " + list_event_id + System.getProperty("line.separator"));
		if (event_specifier == null)
			sb.append("event_specifier = null" + System.getProperty("line.separator"));
		else
			sb.append("event_specifier = " + event_specifier + System.getProperty("line.separator"));
		if (cloneable_flag == null)
			sb.append("cloneable_flag = null" + System.getProperty("line.separator"));
		else
			sb.append("cloneable_flag = " + cloneable_flag + System.getProperty("line.separator"));
		if (research_period == null)
			sb.append("research_period = null" + System.getProperty("line.separator"));
		else
			sb.append("research_period = " + research_period + System.getProperty("line.separator"));
		// event_id appears in the middle of the dump, in field declaration order, not first.
		if (event_id == null)
			sb.append("event_id = null" + System.getProperty("line.separator"));
		else
			sb.append("event_id = " + event_id + System.getProperty("line.separator"));
		if (event_type == null)
			sb.append("event_type = null" + System.getProperty("line.separator"));
		else
			sb.append("event_type = " + event_type + System.getProperty("line.separator"));
		if (event_name == null)
			sb.append("event_name = null" + System.getProperty("line.separator"));
		else
			sb.append("event_name = " + event_name + System.getProperty("line.separator"));
		if (description == null)
			sb.append("description = null" + System.getProperty("line.separator"));
		else
			sb.append("description = " + description + System.getProperty("line.separator"));
		if (survey_id == null)
			sb.append("survey_id = null" + System.getProperty("line.separator"));
		else
			sb.append("survey_id = " + survey_id + System.getProperty("line.separator"));
		if (presentation_id == null)
			sb.append("presentation_id = null" + System.getProperty("line.separator"));
		else
			sb.append("presentation_id = " + presentation_id + System.getProperty("line.separator"));
		if (start_datetime == null)
			sb.append("start_datetime = null" + System.getProperty("line.separator"));
		else
			sb.append("start_datetime = " + start_datetime + System.getProperty("line.separator"));
		if (end_datetime == null)
			sb.append("end_datetime = null" + System.getProperty("line.separator"));
		else
			sb.append("end_datetime = " + end_datetime + System.getProperty("line.separator"));
		if (survey_repeat_hours == null)
			sb.append("survey_repeat_hours = null" + System.getProperty("line.separator"));
		else
			sb.append("survey_repeat_hours = " + survey_repeat_hours + System.getProperty("line.separator"));
		if (url == null)
			sb.append("url = null" + System.getProperty("line.separator"));
		else
			sb.append("url = " + url + System.getProperty("line.separator"));
		if (weight_of_importance == null)
			sb.append("weight_of_importance = null" + System.getProperty("line.separator"));
		else
			sb.append("weight_of_importance = " + weight_of_importance + System.getProperty("line.separator"));
		if (status_generating_flag == null)
			sb.append("status_generating_flag = null" + System.getProperty("line.separator"));
		else
			sb.append("status_generating_flag = " + status_generating_flag + System.getProperty("line.separator"));
		if (program_closing_flag == null)
			sb.append("program_closing_flag = null" + System.getProperty("line.separator"));
		else
			sb.append("program_closing_flag = " + program_closing_flag + System.getProperty("line.separator"));
		if (master_event_id == null)
			sb.append("master_event_id = null" + System.getProperty("line.separator"));
		else
			sb.append("master_event_id = " + master_event_id + System.getProperty("line.separator"));
		if (alternative_event_id == null)
			sb.append("alternative_event_id = null" + System.getProperty("line.separator"));
		else
			sb.append("alternative_event_id = " + alternative_event_id + System.getProperty("line.separator"));
		if (invitation_type_code == null)
			sb.append("invitation_type_code = null" + System.getProperty("line.separator"));
		else
			sb.append("invitation_type_code = " + invitation_type_code + System.getProperty("line.separator"));
		if (dependent_only_flag == null)
			sb.append("dependent_only_flag = null" + System.getProperty("line.separator"));
		else
			sb.append("dependent_only_flag = " + dependent_only_flag + System.getProperty("line.separator"));
		if (event_label == null)
			sb.append("event_label = null" + System.getProperty("line.separator"));
		else
			sb.append("event_label = " + event_label + System.getProperty("line.separator"));
		if (status_code == null)
			sb.append("status_code = null" + System.getProperty("line.separator"));
		else
			sb.append("status_code = " + status_code + System.getProperty("line.separator"));
		if (min_to_complete_from == null)
			sb.append("min_to_complete_from = null" + System.getProperty("line.separator"));
		else
			sb.append("min_to_complete_from = " + min_to_complete_from + System.getProperty("line.separator"));
		if (min_to_complete_to == null)
			sb.append("min_to_complete_to = null" + System.getProperty("line.separator"));
		else
			sb.append("min_to_complete_to = " + min_to_complete_to + System.getProperty("line.separator"));
		// The closing dashed line marks the end of this record when several dumps appear in one
		// log.
		sb.append("------------------" + System.getProperty("line.separator"));

		// Sent as a single debug call so all field lines stay together in one log entry.
		log.debug(sb.toString());
   }
}
