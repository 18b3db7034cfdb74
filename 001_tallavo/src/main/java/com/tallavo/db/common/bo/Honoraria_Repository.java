package com.tallavo.db.common.bo;

import com.tallavo.common.util.AppConfigUtil;
import com.tallavo.db.common.service.DBConnectionFactory;
import com.tallavo.db.common.service.DataAccessUtil;
import com.tallavo.db.common.service.HonorariaProcessingConstants;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;

import org.apache.log4j.Category;

/**
 * Business object for the honoraria_repository table.
 * 
 *
 */
public class Honoraria_Repository implements Serializable
{
	public Integer honoraria_repository_id;
	public Integer tallavo_id;
	public Integer program_event_id;
	public Integer event_id;
	public Integer fulfillment_id;
	public String	cell_signature;
	public Integer occurrence_no;
	public Timestamp earned_datetime;
	public Timestamp due_date;
	public String honoraria_type_code;
	public Double proposed_amount;
	public Double approved_amount;
	public String disposition_code;
	public String reason_code;
	public String customer_service_comment;
	public String reference_no;
	public String updated_user;
	public Timestamp updated_datetime;
	public String added_user;
	public Timestamp added_datetime;

	/**
	 * fulfillment_id, reason_code, customer_service_comment, reference_no and the added columns
	 * have no status field, so hasErrors never looks at them.
	 */
	private int honoraria_repository_id_status;
	private int tallavo_id_status;
	private int cell_signature_status;
	private int program_event_id_status;
	private int event_id_status;
	private int occurrence_no_status;
	private int earned_datetime_status;
	private int due_date_status;
	private int honoraria_type_code_status;
	private int proposed_amount_status;
	private int approved_amount_status;
	private int disposition_code_status;
	private int update_user_status;
	private int update_datetime_status;
	private int address_status;

	//additional attributes not in the database table
	private String first_name;
	private String middle_initial;
	private String last_name;
	private String suffix;

	private String mail_address_line_1;
	private String mail_address_line_2;
	private String mail_address_line_3;
	private String mail_city;
	private String mail_state;
	private String mail_zip;
	private String mail_zip4;
  private String program_label;
	private String event_label;
  private String event_name;
  private String payment_type;
	private String reason_code_description;
    
  public String [] primary_key = new String[] {"honoraria_repository_id"};
  public String sequence = "honoraria_repository_id";

	//initialize logging
	private static Category log = Category.getInstance("trx.honoraria_processing.Honoraria_Repository");

	/**
	 * Constructor for class.
	 * 
	 */
	public Honoraria_Repository() 
	{
		honoraria_repository_id = null;
		tallavo_id = null;
		program_event_id = null;
		event_id = null;
		
		// Every status starts at 0, which hasErrors treats as no error.
		honoraria_repository_id_status = 0;
		tallavo_id_status = 0;
		cell_signature_status = 0;
		program_event_id_status = 0;
		event_id_status = 0;
		occurrence_no_status = 0;
		earned_datetime_status = 0;
		due_date_status = 0;
		honoraria_type_code_status = 0;
		proposed_amount_status = 0;
		approved_amount_status = 0;
		disposition_code_status = 0;
		update_user_status = 0;
		update_datetime_status = 0;
		address_status = 0;
		
		// Amounts start at 0 rather than null so the amount status getters can unbox them. Until
		// an amount is set, proposed_amount yields -4.
		proposed_amount = new Double(0);
		approved_amount = new Double(0);
	}

	// getters and setters for Honoraria_Repository
	/**
	 * Get the honoraria_repository_id attribute.
	 * 
	 * @return (Integer) the honoraria repository id
	 */
	public Integer getHonorariaRepositoryId() {
		return honoraria_repository_id;
	}

	/**
	 * Set the honoraria_repository_id attribute.
	 * 
	 * @param honoraria_repository_id (Integer) the honoraria repository id
	 */
	public void setHonorariaRepositoryId(Integer honoraria_repository_id) {
		this.honoraria_repository_id = honoraria_repository_id;
	}

	/**
	 * Get the tallavo_id attribute.
	 * 
	 * @return (Integer) the tallavo id
	 */
	public Integer getTallavoId() {
		return tallavo_id;
	}

	/**
	 * Set the tallavo_id attribute.
	 * 
	 * @param tallavo_id (Integer) the tallavo id
	 */
	public void setTallavoId(Integer tallavo_id) {
		this.tallavo_id = tallavo_id;
	}

	/**
	 * Get the program_event_id attribute.
	 * 
	 * @return (Integer) the program event id
	 */
	public Integer getProgramEventId() {
		return program_event_id;
	}

	/**
	 * Set the program_event_id attribute.
	 * 
	 * @param program_event_id
	 */
	public void setProgramEventId(Integer program_event_id) {
		this.program_event_id = program_event_id;
	}

	/**
	 * Get the event_id attribute.
	 * 
	 * @return (Integer) the event id
	 */
	public Integer getEventId() {
		return event_id;
	}

	/**
	 * Set the event_id attribute.
	 * 
	 * @param event_id (Integer) the event id
	 */
	public void setEventId(Integer event_id) {
		this.event_id = event_id;
	}

	/**
	 * Get the fulfillment_id attribute.
	 * 
	 * @return (Integer) the fulfillment id
	 */
	public Integer getFulfillmentId() {
		return fulfillment_id;
	}

	/**
	 * Set the fulfillment_id attribute.
	 * 
	 * @param fulfillment_id (Integer) the fulfillment id
	 */
	public void setFulfillmentId(Integer fulfillment_id) {
		this.fulfillment_id = fulfillment_id;
	}

	/**
	 * Get the cell_signature attribute.
	 * 
	 * @return (String) the cell signature
	 */
	public String getCellSignature() {
		return cell_signature;
	}

	/**
	 * Set the cell_signature attribute.
	 * 
	 * @param cell_signature (String) the cell signature
	 */
	public void setCellSignature(String cell_signature) {
		this.cell_signature = cell_signature;
	}

	/**
	 * Get the occurrence_no attribute.
	 * 
	 * @return (Integer) the occurrence no
	 */
	public Integer getOccurrenceNo() {
		return occurrence_no;
	}

	/**
	 * Set the occurrence_no attribute.
	 * 
	 * @param occurrence_no (Integer) the occurrence no
	 */
	public void setOccurrenceNo(Integer occurrence_no) {
		this.occurrence_no = occurrence_no;
	}

	/**
	 * Get the earned_datetime attribute.
	 * 
	 * @return (Timestamp) the earned datetime
	 */
	public Timestamp getEarnedDatetime() {
		return earned_datetime;
	}

	/**
	 * Set the earned_datetime attribute.
	 * 
	 * @param earned_datetime (Timestamp) the earned datetime
	 */
	public void setEarnedDatetime(Timestamp earned_datetime) {
		this.earned_datetime = earned_datetime;
	}

	/**
	 * Get the due_date attribute.
	 * 
	 * @return (Timestamp) the due date
	 */
	public Timestamp getDueDate() {
		return due_date;
	}

	/**
	 * Set the due_date attribute.
	 * 
	 * @param due_date (Timestamp) the due date
	 */
	public void setDueDate(Timestamp due_date) {
		this.due_date = due_date;
	}

	/**
	 * Get the honoraria_type_code attribute.
	 * 
	 * @return (String) the honoraria type code
	 */
	public String getHonorariaTypeCode() {
		return honoraria_type_code;
	}

	/**
	 * Set the honoraria_type_code attribute.
	 * 
	 * @param honoraria_type_code (String) the honoraria type code
	 */
	public void setHonorariaTypeCode(String honoraria_type_code) {
		this.honoraria_type_code = honoraria_type_code;
	}

	/**
	 * Get the proposed_amount attribute.
	 * 
	 * @return (Double) the proposed amount
	 */
	public Double getProposedAmount() {
		return proposed_amount;
	}

	/**
	 * Set the proposed_amount attribute.
	 * 
	 * @param proposed_amount (Double) the proposed amount
	 */
	public void setProposedAmount(Double proposed_amount) {
		this.proposed_amount = proposed_amount;
	}

	/**
	 * Get the approved_amount attribute.
	 * 
	 * @return (Double) the approved amount
	 */
	public Double getApprovedAmount() {
		return approved_amount;
	}

	/**
	 * Set the approved_amount attribute.
	 * 
	 * @param approved_amount (Double) the approved amount
	 */
	public void setApprovedAmount(Double approved_amount) {
		this.approved_amount = approved_amount;
	}

	/**
	 * Get the disposition_code attribute.
	 * 
	 * @return (String) the disposition code
	 */
	public String getDispositionCode() {
		return disposition_code;
	}

	/**
	 * Set the disposition_code attribute.
	 * 
	 * @param disposition_code (String) the disposition code
	 */
	public void setDispositionCode(String disposition_code) {
		this.disposition_code = disposition_code;
	}

	/**
	 * Get the reason_code attribute.
	 * 
	 * @return (String) the reason code
	 */
	public String getReasonCode() {
		return reason_code;
	}

	/**
	 * Set the reason_code attribute.
	 * 
	 * @param reason_code (String) the reason code
	 */
	public void setReasonCode(String reason_code) {
		this.reason_code = reason_code;
	}

	/**
	 * Get the customer_service_comment attribute.
	 * 
	 * @return (String) the customer service comment
	 */
	public String getCustomerServiceComment() {
		return customer_service_comment;
	}

	/**
	 * Set the customer_service_comment attribute.
	 * 
	 * @param customer_service_comment (String) the customer service comment
	 */
	public void setCustomerServiceComment(String customer_service_comment) {
		this.customer_service_comment = customer_service_comment;
	}

	/**
	 * Get the reference_no attribute.
	 * 
	 * @return (String) the reference no
	 */
	public String getReferenceNo() {
		return reference_no;
	}

	/**
	 * Set the reference_no attribute.
	 * 
	 * @param reference_no (String) the reference no
	 */
	public void setReferenceNo(String reference_no) {
		this.reference_no = reference_no;
	}

	/**
	 * Get the added_user attribute.
	 * 
	 * @return (String) the added user
	 */
	public String getAddedUser() {
		return added_user;
	}

	/**
	 * Set the added_user attribute.
	 * 
	 * @param added_user (String) the added user
	 */
	public void setAddedUser(String added_user) {
		this.added_user = added_user;
	}

	/**
	 * Get the updated_user attribute.
	 * 
	 * @return (String) the updated user
	 */
	public String getUpdatedUser() {
		return updated_user;
	}

	/**
	 * Set the updated user attribute.
	 * 
	 * @param updated_user (String) the updated user
	 */
	public void setUpdatedUser(String updated_user) {
		this.updated_user = updated_user;
	}

	/**
	 * Get the updated_datetime attribute.
	 * 
	 * @return (Timestamp) the updated datetime
	 */
	public Timestamp getUpdatedDatetime() {
		return updated_datetime;
	}

	/**
	 * Set the updated_datetime attribute.
	 * 
	 * @param updated_datetime (Timestamp) the updated datetime
	 */
	public void setUpdatedDatetime(Timestamp updated_datetime) {
		this.updated_datetime = updated_datetime;
	}

	/**
	 * Get the added_datetime attribute.
	 * 
	 * @return (Timestamp) the added datetime
	 */
	public Timestamp getAddedDatetime() {
		return added_datetime;
	}

	/**
	 * Set the added_datetime attribute.
	 * 
	 * @param added_datetime (Timestamp) the added datetime
	 */
	public void setAddedDatetime(Timestamp added_datetime) {
		this.added_datetime = added_datetime;
	}

	// getters and setters for the status codes for the Honoraria_Repository attributes
	public int getHonoraria_repository_id_status() {
		return honoraria_repository_id_status;
	}
	public void setHonoraria_repository_id_status(int honoraria_repository_id_status) {
		this.honoraria_repository_id_status = honoraria_repository_id_status;
	}

	public int getTallavo_id_status() {
		return tallavo_id_status;
	}
	public void setTallavo_id_status(int tallavo_id_status) {
		this.tallavo_id_status = tallavo_id_status;
	}

	public int getCell_signature_status() {
		return cell_signature_status;
	}
	public void setCell_signature_status(int cell_signature_status) {
		this.cell_signature_status = cell_signature_status;
	}

	public int getProgram_event_id_status() {
		return program_event_id_status;
	}
	public void setProgram_event_id_status(int program_event_id_status) {
		this.program_event_id_status = program_event_id_status;
	}

	public int getEvent_id_status() {
		return event_id_status;
	}
	public void setEvent_id_status(int event_id_status) {
		this.event_id_status = event_id_status;
	}

	public int getOccurrence_no_status() {
		return occurrence_no_status;
	}
	public void setOccurrence_no_status(int occurrence_no_status) {
		this.occurrence_no_status = occurrence_no_status;
	}

	public int getEarned_datetime_status() {
		return earned_datetime_status;
	}
	public void setEarned_datetime_status(int earned_datetime_status) {
		this.earned_datetime_status = earned_datetime_status;
	}

	public int getDue_date_status() {
		// Recomputed on each call and written to the field that hasErrors later reads. A null due
		// date, or one equal to or later than now, gives 0.
		Timestamp now = new Timestamp(System.currentTimeMillis());

		//if due_date is a date in the past then set status to due date past
		if (due_date != null && now.after(due_date)) {
			due_date_status = -5;
		}
		else {
			due_date_status = 0;
		}
		return due_date_status;
	}
	public void setDue_date_status(int due_date_status) {
		this.due_date_status = due_date_status;
	}

	public int getHonoraria_type_code_status() {
		return honoraria_type_code_status;
	}
	public void setHonoraria_type_code_status(int honoraria_type_code_status) {
		this.honoraria_type_code_status = honoraria_type_code_status;
	}

	public int getProposed_amount_status() {
		// Branch order decides the code: 0 gives -4, below 0 or above 500 gives -2, not divisible
		// by 5 under a null or "AMEX" payment type gives 3, above 150 gives 2, otherwise 0. For
		// example, 200 gives 2, 42.5 with "AMEX" gives 3, and 42.5 with another type gives 0. The
		// result is also written to the field. Unboxing needs proposed_amount non-null; the
		// constructor starts it at 0.
		if (proposed_amount.doubleValue() == 0) {
			proposed_amount_status = -4;
		}
		else if (proposed_amount < 0 || proposed_amount > 500) {
			proposed_amount_status = -2;
		}
		else if (proposed_amount.doubleValue() % 5 != 0 && (payment_type == null || payment_type.equals("AMEX"))) {
			proposed_amount_status = 3;
		}		
		else if (proposed_amount > 150) {
			proposed_amount_status = 2;
		}
		else {
			proposed_amount_status = 0;
		}
		return proposed_amount_status;
	}
	public void setProposed_amount_status(int proposed_amount_status) {
		// The argument is stored and then always replaced by the status computed from
		// proposed_amount and payment_type, using the same branches as the getter.
		this.proposed_amount_status = proposed_amount_status;

		if (proposed_amount.doubleValue() == 0) {
			this.proposed_amount_status = -4;
		}
		else if (proposed_amount < 0 || proposed_amount > 500) {
			this.proposed_amount_status = -2;
		}
		else if (proposed_amount.doubleValue() % 5 != 0 && (payment_type == null || payment_type.equals("AMEX"))) {
			this.proposed_amount_status = 3;
		}		
		else if (proposed_amount > 150) {
			this.proposed_amount_status = 2;
		}
		else {
			this.proposed_amount_status = 0;
		}
	}

	public int getApproved_amount_status() {
		// The match with proposed_amount is tested first, so any mismatch gives -3 even when
		// approved_amount would pass on its own. For example, proposed 50 with approved 40 gives
		// -3. With matching amounts the range test uses <= 0, so both at 0 gives -2, not the -4
		// the proposed check gives. approved_amount must be non-null for unboxing.
		if (proposed_amount != null && approved_amount.doubleValue() != proposed_amount.doubleValue()) {
			approved_amount_status = -3;
		}
		else if (approved_amount <= 0 || approved_amount > 500) {
			approved_amount_status = -2;
		}
		else if (approved_amount.doubleValue() % 5 != 0 && (payment_type == null || payment_type.equals("AMEX"))) {
			approved_amount_status = 3;
		}
		else if (approved_amount > 150) {
			approved_amount_status = 2;
		}
		else {
			approved_amount_status = 0;
		}
		return approved_amount_status;
	}
	public void setApproved_amount_status(int approved_amount_status) {
		// The argument is stored and then always replaced by the status computed from
		// approved_amount, proposed_amount and payment_type, using the same branches as the
		// getter.
		this.approved_amount_status = approved_amount_status;

		if (proposed_amount != null && approved_amount.doubleValue() != proposed_amount.doubleValue()) {
			this.approved_amount_status = -3;
		}
		else if (approved_amount <= 0 || approved_amount > 500) {
			this.approved_amount_status = -2;
		}
		else if (approved_amount.doubleValue() % 5 != 0 && (payment_type == null || payment_type.equals("AMEX"))) {
			this.approved_amount_status = 3;
		}		
		else if (approved_amount > 150) {
			this.approved_amount_status = 2;
		}
		else {
			this.approved_amount_status = 0;
		}
	}

	public int getDisposition_code_status() {
		return disposition_code_status;
	}
	public void setDisposition_code_status(int disposition_code_status) {
		this.disposition_code_status = disposition_code_status;
	}

	public int getUpdate_user_status() {
		return update_user_status;
	}
	public void setUpdate_user_status(int update_user_status) {
		this.update_user_status = update_user_status;
	}

	public int getUpdate_datetime_status() {
		return update_datetime_status;
	}
	public void setUpdate_datetime_status(int update_datetime_status) {
		this.update_datetime_status = update_datetime_status;
	}

	public int getAddress_status() {
		return address_status;
	}
	public void setAddress_status(int address_status) {
		this.address_status = address_status;
	}

	// getters and setter for the additional attributes
	/**
	 * Get the first_name attribute.
	 * 
	 * @return (String) the first name
	 */
	public String getFirstName() {
		return first_name;
	}

	/**
	 * Set the first_name attribute.
	 * 
	 * @param first_name (String) the first name
	 */
	public void setFirstName(String first_name) {
		this.first_name = first_name;
	}

	/**
	 * Get the middle_initial attribute.
	 * 
	 * @return (String) the middle_initial name
	 */
	public String getMiddleInitial() {
		return middle_initial;
	}

	/**
	 * Set the middle_initial attribute.
	 * 
	 * @param middle_initial (String) the middle_initial name
	 */
	public void setMiddleInitial(String middle_initial) {
		this.middle_initial = middle_initial;
	}

	/**
	 * Get the last_name attribute.
	 * 
	 * @return (String) the last name
	 */
	public String getLastName() {
		return last_name;
	}

	/**
	 * Set the last_name attribute.
	 * 
	 * @param last_name (String) the last name
	 */
	public void setLastName(String last_name) {
		this.last_name = last_name;
	}

	/**
	 * Get the suffix attribute.
	 * 
	 * @return (String) the suffix name
	 */
	public String getSuffix() {
		return suffix;
	}

	/**
	 * Set the suffix attribute.
	 * 
	 * @param suffix (String) the suffix name
	 */
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	/**
	 * Get the mail_address_line_1 attribute.
	 * 
	 * @return (String) the address line 1
	 */
	public String getMailAddressLine1() {
		return mail_address_line_1;
	}

	/**
	 * Set the mail_address_line_1 attribute.
	 * 
	 * @param mail_address_line_1 (String) the address line 1
	 */
	public void setMailAddressLine1(String mail_address_line_1) {
		this.mail_address_line_1 = mail_address_line_1;
	}

	/**
	 * Get the mail_address_line_2 attribute.
	 * 
	 * @return (String) the address line 2
	 */
	public String getMailAddressLine2() {
		return mail_address_line_2;
	}

	/**
	 * Set the mail_address_line_2 attribute.
	 * 
	 * @param mail_address_line_2 (String) the address line 2
	 */
	public void setMailAddressLine2(String mail_address_line_2) {
		this.mail_address_line_2 = mail_address_line_2;
	}

	/**
	 * Get the mail_address_line_3 attribute.
	 * 
	 * @return (String) the address line 3
	 */
	public String getMailAddressLine3() {
		return mail_address_line_3;
	}

	/**
	 * Set the mail_address_line_3 attribute.
	 * 
	 * @param mail_address_line_3 (String) the address line 3
	 */
	public void setMailAddressLine3(String mail_address_line_3) {
		this.mail_address_line_3 = mail_address_line_3;
	}

	/**
	 * Get the mail_city attribute.
	 * 
	 * @return (String) the mail city
	 */
	public String getMailCity() {
		return mail_city;
	}

	/**
	 * Set the mail_city attribute.
	 * 
	 * @param mail_city (String) the mail city
	 */
	public void setMailCity(String mail_city) {
		this.mail_city = mail_city;
	}

	/**
	 * Get the mail_state attribute.
	 * 
	 * @return (String) the mail state
	 */
	public String getMailState() {
		return mail_state;
	}

	/**
	 * Set the mail_state attribute.
	 * 
	 * @param mail_state (String) the mail state
	 */
	public void setMailState(String mail_state) {
		this.mail_state = mail_state;
	}

	/**
	 * Get the mail_zip attribute.
	 * 
	 * @return (String) the mail zip
	 */
	public String getMailZip() {
		return mail_zip;
	}

	/**
	 * Set the mail_zip attribute.
	 * 
	 * @param mail_zip (String) the mail zip
	 */
	public void setMailZip(String mail_zip) {
		this.mail_zip = mail_zip;
		// Replaces address_status outright, so calling this after setUserInfo discards a code such
		// as -7 or 4 that setUserInfo derived. Only the exact string "19044" gives 1. removeNulls
		// is not called here, so a null zip stays null.
		if(this.mail_zip != null && this.mail_zip.equals("19044")){
			this.address_status = 1;
		}else{
			this.address_status = 0;
        }
	}

	/**
	 * Get the mail_zip4 attribute.
	 * 
	 * @return (String) the mail zip4
	 */
	public String getMailZip4() {
		return mail_zip4;
	}

	/**
	 * Set the mail_zip4 attribute.
	 * 
	 * @param mail_zip4 (String) the mail zip4
	 */
	public void setMailZip4(String mail_zip4) {
		this.mail_zip4 = mail_zip4;
	}

	/**
	 * Get the program_label attribute.
	 * 
	 * @return (String) the program label
	 */
	public String getProgramLabel() {
		return program_label;
	}

	/**
	 * Set the program_label attribute.
	 * 
	 * @param program_label (String) the program label
	 */
	public void setProgram_label(String program_label) {
		this.program_label = program_label;
	}

	/**
	 * Get the event_label attribute.
	 * 
	 * @return (String) the event label
	 */
	public String getEventLabel() {
		return event_label;
	}

	/**
	 * Set the event_label attribute.
	 * 
	 * @param event_label (String) the event label
	 */
	public void setEventLabel(String event_label) {
		this.event_label = event_label;
	}

	/**
	 * Get the event_name attribute.
	 * 
	 * @return (String) the event name
	 */
	public String getEventName() {
		return event_name;
	}

	/**
	 * Set the event_name attribute.
	 * 
	 * @param event_name (String) the event name
	 */
	public void setEventName(String event_name) {
		this.event_name = event_name;
	}

	/**
	 * Get the payment_type attribute.
	 * 
	 * @return (String) the payment type
	 */
	public String getPaymentType() {
		return payment_type;
	}

	/**
	 * Set the payment_type attribute.
	 * 
	 * @param payment_type (String) the payment type
	 */	
	public void setPaymentType(String payment_type) {
		// store the label for the given payment type code
		if ( payment_type != null)
			this.payment_type = HonorariaProcessingConstants.getPaymentTypeLabel(payment_type);
		// Runs even when the argument is null. A null argument leaves an earlier payment_type in
		// place, or turns a null one into "". From here on payment_type is not null, so
		// findPaymentType no longer returns early on it.
		removeNulls();
	}

	/**
	 * Get the reason_code_description attribute.
	 * 
	 * @return (String) the reason code description
	 */
	public String getReasonCodeDescription() {
		return reason_code_description;
	}

	/**
	 * Set the reason_code_description attribute.
	 * 
	 * @param reason_code_description (String) the reason code description
	 */
	public void setReasonCodeDescription(String reason_code_description) {
		this.reason_code_description = reason_code_description;
	}

	// Utility methods for the Honoraria_Repository class
	/*
	 * Populate user fields from the specified values.
	 */
	public void setUserInfo(String first_name,
													String middle_initial,
													String last_name,
													String suffix,
													String mail_address_line_1,
													String mail_address_line_2,
													String mail_address_line_3,
													String mail_city,
													String mail_state,
													String mail_zip,
													String mail_zip4) 
	{
		this.first_name = first_name;
		this.middle_initial = middle_initial;
		this.last_name = last_name;
		this.suffix = suffix;
		this.mail_address_line_1 = mail_address_line_1;
		this.mail_address_line_2 = mail_address_line_2;
		this.mail_address_line_3 = mail_address_line_3;
		this.mail_city = mail_city;
		this.mail_state = mail_state;
		this.mail_zip = mail_zip;
		this.mail_zip4 = mail_zip4;
		// removeNulls must run first; otherwise the lowercasing and equals calls below throw on
		// any null argument.
		removeNulls();

		String address1 = this.mail_address_line_1.toLowerCase();
		String address2 = this.mail_address_line_2.toLowerCase();

		if (this.first_name.equals("") || this.last_name.equals("") || this.mail_city.equals("") || this.mail_state.equals("") || this.mail_zip.equals("")) {
			address_status = -7;
		}
		else if (this.mail_address_line_1.equals("") && this.mail_address_line_2.equals("") && this.mail_address_line_3.equals("")) {
			address_status = -7;
		}
		else if (!address1.equals("") && !address2.equals("") && address1.equals(address2)) {
			address_status = 4;
		}
		else if (address1.indexOf(last_name.toLowerCase()) >= 0 || address1.indexOf(first_name.toLowerCase()) >= 0) {
			address_status = 4;
		}
		else if (this.mail_zip.equals("19044")) {
			address_status = 1;
		}
		else {
			address_status = 0;
		}
	}

	/*
	 * Populate event/program fields from the specified values.
	 */
	public void setEventInfo(String program_label,
														String event_label,
														String event_name) 
	{
		// Plain copies. removeNulls then turns null arguments into "" and also sets payment_type
		// to "" if it is still null.
		this.event_label = event_label;
		this.program_label = program_label;
		this.event_name = event_name;
		removeNulls();
	}

	/*
	 * Return true if any attributes of the object have a value indicating 
	 * an error for that attribute.
	 */
	public boolean hasErrors() {

		// The amount statuses are recomputed here with the getters' rules, but only for non-null
		// amounts. Every other status is used as last stored. due_date_status changes only when
		// getDue_date_status runs, and address_status only through setMailZip, setUserInfo or its
		// own setter.
		if (proposed_amount != null) {
			if (proposed_amount.doubleValue() == 0) {
				proposed_amount_status = -4;
			}
			else if (proposed_amount < 0 || proposed_amount > 500) {
				proposed_amount_status = -2;
			}
			else if (proposed_amount.doubleValue() % 5 != 0 && (payment_type == null || payment_type.equals("AMEX"))) {
				proposed_amount_status = 3;
			}		
			else if (proposed_amount > 150) {
				proposed_amount_status = 2;
			}
			else {
				proposed_amount_status = 0;
			}
		}

		if (approved_amount != null) {
			if (proposed_amount != null && approved_amount.doubleValue() != proposed_amount.doubleValue()) {
				approved_amount_status = -3;
			}
			else if (approved_amount <= 0 || approved_amount > 500) {
				approved_amount_status = -2;
			}
			else if (approved_amount.doubleValue() % 5 != 0 && (payment_type == null || payment_type.equals("AMEX"))) {
				approved_amount_status = 3;
			}		
			else if (approved_amount > 150) {
				approved_amount_status = 2;
			}
			else {
				approved_amount_status = 0;
			}
		}
		
		// Any non-zero code counts, positive ones included, so an amount of 200 (status 2) alone
		// makes this return true. The first non-zero status returns, so the result does not say
		// which field failed.
		if (honoraria_repository_id_status != 0) {
			return true;
		}
		if (tallavo_id_status != 0) {
			return true;
		}
		if (cell_signature_status != 0) {
			return true;
		}
		if (program_event_id_status != 0) {
			return true;
		}
		if (event_id_status != 0) {
			return true;
		}
		if (occurrence_no_status != 0) {
			return true;
		}
		if (earned_datetime_status != 0) {
			return true;
		}
		if (due_date_status != 0) {
			return true;
		}
		if (honoraria_type_code_status != 0) {
			return true;
		}
		if (proposed_amount_status != 0) {
			return true;
		}
		if (approved_amount_status != 0) {
			return true;
		}
		if (disposition_code_status != 0) {
			return true;
		}
		if (update_user_status != 0) {
			return true;
		}
		if (update_datetime_status != 0) {
			return true;
		}
		if (address_status != 0) {
			return true;
		}
		return false;
	}
	
	/*
	 * Find the event/program information for the honoraria.
	 */
	public void findEventInfo() {

		//if the honoraria does not have a program event or an event then return without finding any info
		if (event_id == null && program_event_id == null) {
			// Only both ids null skips the lookup. With one of them null the SQL compares to NULL,
			// which matches no row, so the fields from that query keep their earlier values.
			return;
		}
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		String sql = "";
		
		try {
			// Opens its own connection to the configured honoraria_processing database, outside
			// any transaction a caller holds.
			conn = DBConnectionFactory.getConnection(AppConfigUtil.getConfigurationVariable("honoraria_processing","database"));
			stmt = conn.createStatement();
			sql = "SELECT event_label, event_name FROM events WHERE event_id = " + event_id + " ";
			rs = stmt.executeQuery(sql);
			if (rs.next()) {
				event_label = rs.getString("event_label");
				event_name = rs.getString("event_name");
			}
			sql = "SELECT event_label FROM events WHERE event_id = " + program_event_id + " ";
			// Executing again on the same Statement closes the previous ResultSet under JDBC, so
			// only the last one needs closing in finally.
			rs = stmt.executeQuery(sql);
			if (rs.next()) {
				program_label = rs.getString("event_label");
			}
		}
		catch (Exception e) {
			// Failures are printed and not rethrown; the finally block and removeNulls still run.
			e.printStackTrace();
		}
	    finally {
	        try {
	        	if (rs != null) {
	        		rs.close();
	        	}
	        } 
	        catch (Exception ignore) {}
	        try {
	        	if (stmt != null) {
	        		stmt.close();
	        	}
	        } 
	        catch (Exception ignore) {}
	        try {
	        	if (conn != null) {
		        	conn.close();
	        	}
	        } 
	        catch (Exception ignore) {}
	    }
	    // Leaves event_label, event_name and program_label as "" rather than null when nothing was
	    // found.
	    removeNulls();
	}
	
	/*
	 *	Find the payment type for the honoraria.
	 */
	public void findPaymentType() {
	    
		// Proceeds only once payment_type is non-null, which setPaymentType or any removeNulls
		// call makes it, and only with a type code to look up.
		if ( payment_type == null )
			return;

		if ( honoraria_type_code == null )
			return;

	    log.debug("-------------findPaymentType()------------------");
	    log.debug("");
	    log.debug("");

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "";
		
		try {
			conn = DBConnectionFactory.getConnection(AppConfigUtil.getConfigurationVariable("honoraria_processing","database"));
			sql = "SELECT payment_type_code FROM honoraria_types WHERE honoraria_type_code = ? ";
			log.debug("SQL: " + sql);
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, honoraria_type_code);
			rs = stmt.executeQuery();
			if (rs.next()) {
				log.debug("Found payment type code");
				// Stores the column value as read. setPaymentType instead stores the label from
				// getPaymentTypeLabel, so the amount checks compare "AMEX" against whichever form
				// was set last.
				payment_type = rs.getString("payment_type_code");
			}
			else {
				// With no matching row, payment_type keeps its previous value.
				log.error("Unable to find payment type for honoraria type code = " + honoraria_type_code + ". ");
            }
		}
		catch (Exception e) {
			// Failures are printed and not rethrown; resources are still closed and removeNulls
			// still runs, so callers see no exception.
			e.printStackTrace();
		}
	    finally {
	        try {
	        	if (rs != null) {
	        		rs.close();
	        	}
	        } 
	        catch (Exception ignore) {}
	        try {
	        	if (stmt != null) {
	        		stmt.close();
	        	}
	        } 
	        catch (Exception ignore) {}
	        try {
	        	if (conn != null) {
		        	conn.close();
	        	}
	        } 
	        catch (Exception ignore) {}
	    }
	    removeNulls();
		log.debug("---------------------------------------------------------");
	}
	
	
	/**
	 * Remove the honoraria from their grouping.
	 * 
	 * @param fulfillment_id (Integer) the fulfillment id of the group to remove from
	 * @param conn (Connection) the database connection
	 * 
	 * @exception Exception
	 */
	public static void ungroupHonoraria(Integer fulfillment_id, Connection conn) throws Exception {
		// Static, and it affects the whole group: every row with this fulfillment_id is cleared,
		// not only this object's. The caller owns conn; it is neither committed nor closed here,
		// only the statement is.
		PreparedStatement pstmt = null;
		String sql;

		//if the fulfillment_id is null or 0, then the honoraria is not grouped so return
		if (fulfillment_id == null || fulfillment_id.intValue() == 0) {
			// Null or 0 means ungrouped, so no statement is run.
			return;
		}

		//clear the fulfillment id of the grouped honoraria
		try {
			sql = "UPDATE HONORARIA_REPOSITORY SET fulfillment_id = NULL where FULFILLMENT_ID = ? ";
			log.debug("SQL: " + sql);
			pstmt = conn.prepareStatement(sql);
			pstmt.setInt(1, fulfillment_id.intValue());
			pstmt.executeUpdate();
		}
		catch(Exception e) {
			e.printStackTrace();
		    // Rethrown so the caller can roll back its transaction.
		    throw e;
		}
		finally {
		    try {if (pstmt != null) {pstmt.close();}} catch (Exception ignore) {}
		}

		return;
	}
	
	/**
	 * Insert a Honoraria_Repository into the database.
	 * 
	 * @param username (String) the user performing this operation
	 * @param database (String) the name of the database repository in the configuration file for the connection
	 * @param conn (Connection) the database connection object
	 *  
	 * @exception Exception
	 */
	public void insert(String username, String database, Connection conn) throws Exception {

		//insert the Honoraria_Repository object into the database
		DataAccessUtil.insertObject(this, username, database, conn);
	}
	
	/**
	 * Insert a Honoraria_Repository into the database.
	 * 
	 * @param username (String) the user performing this operation
	 * @param database (String) the name of the database repository in the configuration file for the connection
	 * 
	 * @exception Exception
	 */
	public void insert(String username, String database) throws Exception {
		Connection conn = null;

		try {
			conn = DBConnectionFactory.getAuditedConnection(username, database);
			// Autocommit is off so the insert commits or rolls back as one unit. The overload
			// taking a connection does not commit, which lets a caller group several writes in its
			// own transaction.
			conn.setAutoCommit(false); //use a transaction

			//call the insert for this object to insert the rows for this object in the database
			insert(username, database, conn);

			//commit the transaction
			conn.commit();
		}
		catch(Exception e) {
			if (conn != null) {
				// Rolls back before rethrowing; the connection is closed in finally either way.
				conn.rollback();
			}
			e.printStackTrace();
		    throw e;
		}
	    finally {
	        try {if (conn != null) {conn.close();}} catch (Exception ignore) {}
	    }
		return;
	}
	
	/**
	 * Update a Honoraria_Repository in the database.
	 * 
	 * <P>Call this method when the object being updated is not preserved and therefore 
	 * does not contain both a new and an original copy of the object.
	 * 
	 * <P>Set the updateNullFields parameter to true when attributes of this object with 
	 * a null value should update the database with a null value. A false value 
	 * indicates that attributes of this object with a null value are ignored.
	 * 
	 * @param updateNullFields (boolean) whether to update the database with a null value for attributes of this object with a null value
	 * @param username (String) the user performing this operation
	 * @param database (String) the name of the database repository in the configuration file
	 * 
	 * @exception Exception
	 */
	public void update(boolean updateNullFields, String username, String database) throws Exception {
		Connection conn = null;

		try {
			conn = DBConnectionFactory.getAuditedConnection(username, database); 
			// Autocommit is off so the update commits or rolls back as one unit. The overload
			// taking a connection does not commit, leaving that to its caller.
			conn.setAutoCommit(false); //use a transaction

			//call the update for this object to update the row for this object
			update(updateNullFields, username, database, conn);

			//commit the transaction
			conn.commit();
		}
		catch(Exception e) {
			if (conn != null) {
				// Rolls back before rethrowing; the connection is closed in finally either way.
				conn.rollback();
			}
			e.printStackTrace();
		    throw e;
		}
	    finally {
	        try {if (conn != null) {conn.close();}} catch (Exception ignore) {}
	    }
		return;
	}
	
	/**
	 * Update a Honoraria_Repository in the database.
	 * 
	 * <P>Call this method when the object being updated is not preserved and therefore 
	 * does not contain both a new and an original copy of the object.
	 * 
	 * <P>Set the updateNullFields parameter to true when attributes of this object with 
	 * a null value should update the database with a null value. A false value 
	 * indicates that attributes of this object with a null value are ignored.
	 * 
	 * @param updateNullFields (boolean) whether to update the database with a null value for attributes of this object with a null value
	 * @param username (String) the user performing this operation
	 * @param database (String) the name of the database repository in the configuration file for the connection
	 * @param conn (Connection) the database connection object
	 * 
	 * @exception Exception
	 */
	public void update(boolean updateNullFields, String username, String database, Connection conn) throws Exception {
		
		//update the Honoraria_Repository object in the database
		DataAccessUtil.updateObject(this, updateNullFields, username, database, conn);
	}
	
	/**
	 * Update a Honoraria_Repository in the database.
	 * 
	 * <P>Call this method when the old version of the object is preserved for use such as 
	 * when wanting to update attributes of the object to the old value of another object.
	 * 
	 * <P>Attributes of this object with a null value are ignored. 
	 * @param old (Honoraria_Repository) the old record from the database table that is being updated
	 * @param username (String) the user performing this operation
	 * @param database (String) the name of the database repository in the configuration file for the connection
	 * 
	 * @exception Exception
	 */
	public void update(Honoraria_Repository old, String username, String database) throws Exception {

		Connection conn = null;

		try{
			conn = DBConnectionFactory.getAuditedConnection(username, database);
			// This path always passes updateNullFields as false, so null attributes on this object
			// leave the row's values unchanged.
			conn.setAutoCommit(false); //use a transaction

			//call the update for this object to update the row for this object
			update(old, username, database, conn);

			//commit the transaction
			conn.commit();
		}
		catch(Exception e) {
			if (conn != null) {
				// Rolls back before rethrowing; the connection is closed in finally either way.
				conn.rollback();
			}
			e.printStackTrace();
		    throw e;
		}
	    finally {
	        try {if (conn != null) {conn.close();}} catch (Exception ignore) {}
	    }
		return;
	}
	
	/**
	 * Update a Honoraria_Repository in the database.
	 * 
	 * <P>Call this method when the old version of the object is preserved for use such as 
	 * when wanting to update attributes of the object to the old value of another object.
	 * 
	 * <P>Attributes of this object with a null value are ignored. 
	 * 
	 * @param old (Honoraria_Repository) the old record from the database table that is being updated
	 * @param username (String) the user performing this operation
	 * @param database (String) the name of the database repository in the configuration file
	 * @param conn (Connection) the database connection
	 * 
	 * @exception Exception
	 */
	public void update(Honoraria_Repository old, String username, String database, Connection conn) throws Exception {
		
		//set the flag to false so null fields are ignored and not set to null in database
		boolean updateNullFields = false;

		//update the Honoraria_Repository object in the database
		DataAccessUtil.updateObject(old, this, updateNullFields, username, database, conn);
	}
	
	/**
	 * Return true if this Honoraria_Repository is considered equal to the object specified, 
	 * otherwise return false.
	 * 
	 * @param o (Object) the Honoraria_Repository to compare to
	 */
	public boolean equals(Object o) {
				
		if (o == null) {
			return false;
		}
		
		if (!(o instanceof Honoraria_Repository)) {
			return false;
		}
		
		// An object without an id compares equal to nothing through this method, so records not
		// yet inserted are all distinct.
		if (honoraria_repository_id == null || ((Honoraria_Repository)o).getHonorariaRepositoryId() == null) {
			return false;
		}
		
		// Compares int values, so two separate Integer objects holding the same id match.
		if (honoraria_repository_id.intValue() == ((Honoraria_Repository)o).getHonorariaRepositoryId().intValue()) {
			return true;
		}
		return false;
	}

	/**
	 * Return a hash code that agrees with equals: that of the honoraria repository id.
	 */
	public int hashCode() {
		// Equal ids give equal hashes; objects without an id all hash to 0.
		return honoraria_repository_id == null ? 0 : honoraria_repository_id.intValue();
	}

	/**
	 * Replace null values with something more appropriate.
	 *
	 */
	private void removeNulls() {

		// Covers only the display fields and payment_type. reason_code_description and all table
		// columns, including the amounts and codes, keep their nulls.
		if (first_name == null) {
			first_name = "";
		}
		if (middle_initial == null) {
			middle_initial = "";
		}
		if (last_name == null) {
			last_name = "";
		}
		if (suffix == null) {
			suffix = "";
		}
		if (mail_address_line_1 == null) {
			mail_address_line_1 = "";
		}
		if (mail_address_line_2 == null) {
			mail_address_line_2 = "";
		}
		if (mail_address_line_3 == null) {
			mail_address_line_3 = "";
		}
		if (mail_city == null) {
			mail_city = "";
		}
		if (mail_state == null) {
			mail_state = "";
		}
		if (mail_zip == null) {
			mail_zip = "";
		}
		if (mail_zip4 == null) {
			mail_zip4 = "";
		}
		if (event_label == null) {
			event_label = "";
		}
		if (event_name == null) {
			event_name = "";
		}
		if (program_label == null) {
			program_label = "";
		}
		if (payment_type == null) {
			payment_type = "";
		}		
	}
		
	/*
	 * Print the attribute values of the object.
	 */
	public void print() {
		
		StringBuffer sb = new StringBuffer();

		sb.append(System.getProperty("line.separator") + "-----> Honoraria_Repository" + System.getProperty("line.separator"));
		if (honoraria_repository_id == null) {
			sb.append("honoraria_repository_id = null" + System.getProperty("line.separator"));
		}
		else {
			sb.append("honoraria_repository_id = " + honoraria_repository_id + System.getProperty("line.separator"));
		}
		if (tallavo_id == null) {
			sb.append("tallavo_id = null" + System.getProperty("line.separator"));
		}
		else {
			sb.append("tallavo_id = " + tallavo_id + System.getProperty("line.separator"));
		}
		if (program_event_id == null) {
			sb.append("program_event_id = null" + System.getProperty("line.separator"));
		}
		else {
			sb.append("program_event_id = " + program_event_id + System.getProperty("line.separator"));
		}
		if (event_id == null) {
			sb.append("event_id = null" + System.getProperty("line.separator"));
		}
		else {
			sb.append("event_id = " + event_id + System.getProperty("line.separator"));
		}
		if (fulfillment_id == null) {
			sb.append("fulfillment_id = null" + System.getProperty("line.separator"));
		}
		else {
			sb.append("fulfillment_id = " + fulfillment_id + System.getProperty("line.separator"));
		}
		if (cell_signature == null) {
			sb.append("cell_signature = null" + System.getProperty("line.separator"));
		}
		else {
			sb.append("cell_signature = " + cell_signature + System.getProperty("line.separator"));
		}
		if (occurrence_no == null) {
			sb.append("occurrence_no = null" + System.getProperty("line.separator"));
		}
		else {
			sb.append("occurrence_no = " + occurrence_no + System.getProperty("line.separator"));
		}
		if (earned_datetime == null) {
			sb.append("earned_datetime = null" + System.getProperty("line.separator"));
		}
		else {
			sb.append("earned_datetime = " + earned_datetime + System.getProperty("line.separator"));
		}
		if (due_date == null) {
			sb.append("due_date = null" + System.getProperty("line.separator"));
		}
		else {
			sb.append("due_date = " + due_date + System.getProperty("line.separator"));
		}
		if (honoraria_type_code == null) {
			sb.append("honoraria_type_code = null" + System.getProperty("line.separator"));
		}
		else {
			sb.append("honoraria_type_code = " + honoraria_type_code + System.getProperty("line.separator"));
		}
		if (proposed_amount == null) {
			sb.append("proposed_amount = null" + System.getProperty("line.separator"));
		}
		else {
			sb.append("proposed_amount = " + proposed_amount + System.getProperty("line.separator"));
		}
		if (approved_amount == null) {
			sb.append("approved_amount = null" + System.getProperty("line.separator"));
		}
		else {
			sb.append("approved_amount = " + approved_amount + System.getProperty("line.separator"));
		}
		if (disposition_code == null) {
			sb.append("disposition_code = null" + System.getProperty("line.separator"));
		}
		else {
			sb.append("disposition_code = " + disposition_code + System.getProperty("line.separator"));
		}
		if (reason_code == null) {
			sb.append("reason_code = null" + System.getProperty("line.separator"));
		}
		else {
			sb.append("reason_code = " + reason_code + System.getProperty("line.separator"));
		}
		if (customer_service_comment == null) {
			sb.append("customer_service_comment = null" + System.getProperty("line.separator"));
		}
		else {
			sb.append("customer_service_comment = " + customer_service_comment + System.getProperty("line.separator"));
		}
		if (reference_no == null) {
			sb.append("reference_no = null" + System.getProperty("line.separator"));
		}
		else {
			sb.append("reference_no = " + reference_no + System.getProperty("line.separator"));
		}
		if (added_user == null) {
			sb.append("added_user = null" + System.getProperty("line.separator"));
		}
		else {
			sb.append("added_user = " + added_user + System.getProperty("line.separator"));
		}
		if (updated_user == null) {
			sb.append("updated_user = null" + System.getProperty("line.separator"));
		}
		else {
			sb.append("updated_user = " + updated_user + System.getProperty("line.separator"));
		}
		if (updated_datetime == null) {
			sb.append("updated_datetime = null" + System.getProperty("line.separator"));
		}
		else {
			sb.append("updated_datetime = " + updated_datetime + System.getProperty("line.separator"));
		}
		if (added_datetime == null) {
			sb.append("added_datetime = null" + System.getProperty("line.separator"));
		}
		else {
			sb.append("added_datetime = " + added_datetime + System.getProperty("line.separator"));
		}

		//display values of status codes
		sb.append("honoraria_repository_id_status: " + HonorariaProcessingConstants.getErrorCodeString(honoraria_repository_id_status));
		sb.append("tallavo_id_status: " + HonorariaProcessingConstants.getErrorCodeString(tallavo_id_status));
		sb.append("cell_signature_status: " + HonorariaProcessingConstants.getErrorCodeString(cell_signature_status));
		sb.append("program_event_id_status: " + HonorariaProcessingConstants.getErrorCodeString(program_event_id_status));
		sb.append("event_id_status: " + HonorariaProcessingConstants.getErrorCodeString(event_id_status));
		sb.append("occurrence_no_status: " + HonorariaProcessingConstants.getErrorCodeString(occurrence_no_status));
		sb.append("earned_datetime_status: " + HonorariaProcessingConstants.getErrorCodeString(earned_datetime_status));
		sb.append("due_date_status: " + HonorariaProcessingConstants.getErrorCodeString(due_date_status));
		sb.append("proposed_amount_status: " + HonorariaProcessingConstants.getErrorCodeString(proposed_amount_status));
		sb.append("approved_amount_status: " + HonorariaProcessingConstants.getErrorCodeString(approved_amount_status));
		sb.append("disposition_code_status: " + HonorariaProcessingConstants.getErrorCodeString(disposition_code_status));

		//display the user address attributes
		sb.append("");
		sb.append("first_name: " + first_name);
		sb.append("last_name: " + last_name);
		sb.append("mail_address_line_1: " + mail_address_line_1);
		sb.append("mail_address_line_2: " + mail_address_line_2);
		sb.append("mail_address_line_3: " + mail_address_line_3);
		sb.append("mail_state: " + mail_state);
		sb.append("mail_zip: " + mail_zip);
		sb.append("mail_zip4: " + mail_zip4);
		sb.append("address_status: " + HonorariaProcessingConstants.getErrorCodeString(address_status));
		sb.append("");
		
		//display the event and program information
		sb.append("program_label: " + program_label);
		sb.append("event_label: " + event_label);

		sb.append("payment_type: " + payment_type);

		sb.append("");
		sb.append("update_user_status: " + HonorariaProcessingConstants.getErrorCodeString(update_user_status));
		sb.append("update_datetime_status: " + HonorariaProcessingConstants.getErrorCodeString(update_datetime_status));
		sb.append("------------------" + System.getProperty("line.separator"));

		// Written at debug level only, so nothing appears unless that level is enabled for this
		// category.
		log.debug(sb.toString());
	}
}
