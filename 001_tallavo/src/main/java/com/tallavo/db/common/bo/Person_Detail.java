/*
 * Holds one person record as a flat set of fields plus lists of related entries, and hands itself
 * to DataAccessUtil to be inserted, updated or deleted under a given user name and database name.
 * Callers fill the record through the setters or by assigning the public fields directly. Most
 * fields are public, and every accessor shown only reads or writes its field, with no checks or
 * conversion. The constructor makes tallavo_id the one entry of primary_key and leaves sequence
 * null, and both travel with the object when it is passed to DataAccessUtil. print builds a
 * multi-line dump of the scalar fields and sends it to the log4j category at debug level.
 */
package com.tallavo.db.common.bo;

import com.tallavo.db.common.service.DataAccessUtil;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;

import org.apache.log4j.Category;

/**
 * Serializable with no custom hooks, so every non-static, non-transient field is written when an
 * instance is serialized, including the lists, primary_key and sequence, while the static log is
 * not. Any element placed in the lists must itself be serializable for that to succeed.
 */
public class Person_Detail
    implements Serializable
{
    /**
     * Free-form string with no values checked here; print lists it first, ahead of tallavo_id.
     */
    public String segment_rating;
    /**
     * Integer rather than int, so a record can exist with no id; it starts null until set.
     * primary_key lists this field by its field name, not by the accessor name getTallavoId.
     */
    public Integer tallavo_id;
    public String prefix;
    public String first_name;
    public String middle_initial;
    public String last_name;
    public String suffix;
    /**
     * Kept as text with no format enforced by this class; whatever string is set is what print
     * writes and what DataAccessUtil receives.
     */
    public String birth_date;
    /**
     * The pri_ and mail_ groups are two parallel address blocks of three lines, city, state,
     * country, zip and zip4; nothing here copies one block to the other or requires either to be
     * filled.
     */
    public String pri_address_1;
    public String pri_address_2;
    public String pri_address_3;
    public String pri_city;
    public String pri_state;
    public String pri_country;
    public String pri_zip;
    public String pri_zip4;
    public String mail_address_1;
    public String mail_address_2;
    public String mail_address_3;
    public String mail_city;
    public String mail_state;
    public String mail_country;
    public String mail_zip;
    public String mail_zip4;
    public String dea_number;
    public String me_number;
    private String njtSearch;
    /**
     * Private, unlike most fields, so code outside the class can reach it only through
     * getPersonEmail and setPersonEmail; print does not include it.
     */
    private String personEmail;
    /**
     * Private like personEmail, but print reads it directly and does include it in the dump.
     */
    private String phone_number;
    public String fax_number;
    public String state_license;
    public String practice_desc;
    public String ama_specialty_code;
    public String ama_secondary_specialty_code;
    public String specialty_code;
    public String other_primary_specialty;
    public String secondary_specialty_code;
    public String other_specialty;
    public String medical_degree;
    public String ims_prescriber_id;
    public String contact_restrictions;
    public String tos;
    public String person_type_code;
    /**
     * Character rather than char, so the flag can be null; print shows a set value as the bare
     * character, for example refresh_flag = N.
     */
    public Character refresh_flag;
    /**
     * updated_datetime and updated_user are plain fields; nothing in this class fills them, so
     * they hold whatever the caller or loading code sets before update is called.
     */
    public Timestamp updated_datetime;
    public String updated_user;
    /**
     * registered_flag and registered_datetime are set independently; no setter changes one when
     * the other changes.
     */
    public Character registered_flag;
    public Timestamp registered_datetime;
    public String trx_region_code;
    public String hms_id;
    public String tax_status;
    public String disposition_code;
    /**
     * fullName and fullAddress are stored as given; no method here builds them from the name or
     * address parts, so they can disagree with those parts after a setter changes one side. print
     * skips both.
     */
    public String fullName;
    public String fullAddress;
    /**
     * A String held apart from registered_datetime; setting one does not change the other.
     */
    private String regDate = null;
    /**
     * Raw ArrayList fields, so the element type is not declared here. They start null, not empty,
     * so callers must check for null before iterating what the getters return.
     */
    private ArrayList addresses = null;
    private ArrayList names = null;
    private ArrayList phones = null;
    private ArrayList faxes = null;
    private ArrayList emails = null;
    private ArrayList ids = null;
    /**
     * A String, while tallavo_id is an Integer; nothing here converts between them or keeps them
     * in step.
     */
    public String multiTallavoId = null;
    /**
     * Public array set in the constructor; it holds field names, not values, and is serialized
     * along with the record.
     */
    public String primary_key[];
    /**
     * Set to null by the constructor and not changed anywhere else in this class.
     */
    public String sequence;
    /**
     * Static, so shared by all instances and skipped by serialization. The category name differs
     * from this class's package, so log configuration must target
     * trx.customer_service.Person_Detail for print output to appear.
     */
    private static Category log = Category.getInstance("trx.customer_service.Person_Detail");

    /**
     * Only the key metadata is set up; every data field, including the lists, starts null.
     */
    public Person_Detail()
    {
        // A new array is created per instance, so changing one object's primary_key entries does
        // not affect another object.
        primary_key = new String[] {
            "tallavo_id"
        };
        sequence = null;
    }

    public String getSegmentRating()
    {
        return segment_rating;
    }

    public void setSegmentRating(String segment_rating)
    {
        this.segment_rating = segment_rating;
    }

    /**
     * Returns the boxed value, which may be null; unboxing it into an int without a check throws
     * NullPointerException.
     */
    public Integer getTallavoId()
    {
        return tallavo_id;
    }

    /**
     * Accepts null, which leaves the field that primary_key names without a value.
     */
    public void setTallavoId(Integer tallavo_id)
    {
        this.tallavo_id = tallavo_id;
    }

    public String getPrefix()
    {
        return prefix;
    }

    public void setPrefix(String prefix)
    {
        this.prefix = prefix;
    }

    public String getFirstName()
    {
        return first_name;
    }

    public void setFirstName(String first_name)
    {
        this.first_name = first_name;
    }

    public String getMiddleInitial()
    {
        return middle_initial;
    }

    public void setMiddleInitial(String middle_initial)
    {
        this.middle_initial = middle_initial;
    }

    public String getLastName()
    {
        return last_name;
    }

    public void setLastName(String last_name)
    {
        this.last_name = last_name;
    }

    public String getSuffix()
    {
        return suffix;
    }

    public void setSuffix(String suffix)
    {
        this.suffix = suffix;
    }

    public String getBirthDate()
    {
        return birth_date;
    }

    public void setBirthDate(String birth_date)
    {
        this.birth_date = birth_date;
    }

    /**
     * Accessor names drop the underscores of the fields, so getPriAddress1 reads pri_address_1;
     * keep each pair in step when renaming either side.
     */
    public String getPriAddress1()
    {
        return pri_address_1;
    }

    public void setPriAddress1(String pri_address_1)
    {
        this.pri_address_1 = pri_address_1;
    }

    public String getPriAddress2()
    {
        return pri_address_2;
    }

    public void setPriAddress2(String pri_address_2)
    {
        this.pri_address_2 = pri_address_2;
    }

    public String getPriAddress3()
    {
        return pri_address_3;
    }

    public void setPriAddress3(String pri_address_3)
    {
        this.pri_address_3 = pri_address_3;
    }

    public String getPriCity()
    {
        return pri_city;
    }

    public void setPriCity(String pri_city)
    {
        this.pri_city = pri_city;
    }

    public String getPriState()
    {
        return pri_state;
    }

    public void setPriState(String pri_state)
    {
        this.pri_state = pri_state;
    }

    public String getPriCountry()
    {
        return pri_country;
    }

    public void setPriCountry(String pri_country)
    {
        this.pri_country = pri_country;
    }

    public String getPriZip()
    {
        return pri_zip;
    }

    public void setPriZip(String pri_zip)
    {
        this.pri_zip = pri_zip;
    }

    public String getPriZip4()
    {
        return pri_zip4;
    }

    public void setPriZip4(String pri_zip4)
    {
        this.pri_zip4 = pri_zip4;
    }

    public String getMailAddress1()
    {
        return mail_address_1;
    }

    public void setMailAddress1(String mail_address_1)
    {
        this.mail_address_1 = mail_address_1;
    }

    public String getMailAddress2()
    {
        return mail_address_2;
    }

    public void setMailAddress2(String mail_address_2)
    {
        this.mail_address_2 = mail_address_2;
    }

    public String getMailAddress3()
    {
        return mail_address_3;
    }

    public void setMailAddress3(String mail_address_3)
    {
        this.mail_address_3 = mail_address_3;
    }

    public String getMailCity()
    {
        return mail_city;
    }

    public void setMailCity(String mail_city)
    {
        this.mail_city = mail_city;
    }

    public String getMailState()
    {
        return mail_state;
    }

    public void setMailState(String mail_state)
    {
        this.mail_state = mail_state;
    }

    public String getMailCountry()
    {
        return mail_country;
    }

    public void setMailCountry(String mail_country)
    {
        this.mail_country = mail_country;
    }

    public String getMailZip()
    {
        return mail_zip;
    }

    public void setMailZip(String mail_zip)
    {
        this.mail_zip = mail_zip;
    }

    public String getMailZip4()
    {
        return mail_zip4;
    }

    public void setMailZip4(String mail_zip4)
    {
        this.mail_zip4 = mail_zip4;
    }

    public String getDeaNumber()
    {
        return dea_number;
    }

    public void setDeaNumber(String dea_number)
    {
        this.dea_number = dea_number;
    }

    public String getMeNumber()
    {
        return me_number;
    }

    public void setMeNumber(String me_number)
    {
        this.me_number = me_number;
    }

    public String getPersonEmail()
    {
        return personEmail;
    }

    public void setPersonEmail(String personEmail)
    {
        this.personEmail = personEmail;
    }

    /**
     * getPhoneNumber and setPhoneNumber are the only way outside the class to reach phone_number,
     * whereas fax_number is public and can also be assigned directly.
     */
    public String getPhoneNumber()
    {
        return phone_number;
    }

    public void setPhoneNumber(String phone_number)
    {
        this.phone_number = phone_number;
    }

    public String getFaxNumber()
    {
        return fax_number;
    }

    public void setFaxNumber(String fax_number)
    {
        this.fax_number = fax_number;
    }

    public String getStateLicense()
    {
        return state_license;
    }

    public void setStateLicense(String state_license)
    {
        this.state_license = state_license;
    }

    public String getPracticeDesc()
    {
        return practice_desc;
    }

    public void setPracticeDesc(String practice_desc)
    {
        this.practice_desc = practice_desc;
    }

    public String getAmaSpecialtyCode()
    {
        return ama_specialty_code;
    }

    public void setAmaSpecialtyCode(String ama_specialty_code)
    {
        this.ama_specialty_code = ama_specialty_code;
    }

    public String getAmaSecondarySpecialtyCode()
    {
        return ama_secondary_specialty_code;
    }

    public void setAmaSecondarySpecialtyCode(String ama_secondary_specialty_code)
    {
        this.ama_secondary_specialty_code = ama_secondary_specialty_code;
    }

    public String getSpecialtyCode()
    {
        return specialty_code;
    }

    public void setSpecialtyCode(String specialty_code)
    {
        this.specialty_code = specialty_code;
    }

    public String getOtherPrimarySpecialty()
    {
        return other_primary_specialty;
    }

    public void setOtherPrimarySpecialty(String other_primary_specialty)
    {
        this.other_primary_specialty = other_primary_specialty;
    }

    public String getSecondarySpecialtyCode()
    {
        return secondary_specialty_code;
    }

    public void setSecondarySpecialtyCode(String secondary_specialty_code)
    {
        this.secondary_specialty_code = secondary_specialty_code;
    }

    public String getOtherSpecialty()
    {
        return other_specialty;
    }

    public void setOtherSpecialty(String other_specialty)
    {
        this.other_specialty = other_specialty;
    }

    public String getMedicalDegree()
    {
        return medical_degree;
    }

    public void setMedicalDegree(String medical_degree)
    {
        this.medical_degree = medical_degree;
    }

    public String getImsPrescriberId()
    {
        return ims_prescriber_id;
    }

    public void setImsPrescriberId(String ims_prescriber_id)
    {
        this.ims_prescriber_id = ims_prescriber_id;
    }

    public String getContactRestrictions()
    {
        return contact_restrictions;
    }

    public void setContactRestrictions(String contact_restrictions)
    {
        this.contact_restrictions = contact_restrictions;
    }

    public String getTos()
    {
        return tos;
    }

    public void setTos(String tos)
    {
        this.tos = tos;
    }

    public String getPersonTypeCode()
    {
        return person_type_code;
    }

    public void setPersonTypeCode(String person_type_code)
    {
        this.person_type_code = person_type_code;
    }

    public Character getRefreshFlag()
    {
        return refresh_flag;
    }

    public void setRefreshFlag(Character refresh_flag)
    {
        this.refresh_flag = refresh_flag;
    }

    public Timestamp getUpdatedDatetime()
    {
        return updated_datetime;
    }

    public void setUpdatedDatetime(Timestamp updated_datetime)
    {
        this.updated_datetime = updated_datetime;
    }

    public String getUpdatedUser()
    {
        return updated_user;
    }

    public void setUpdatedUser(String updated_user)
    {
        this.updated_user = updated_user;
    }

    public Character getRegisteredFlag()
    {
        return registered_flag;
    }

    public void setRegisteredFlag(Character registered_flag)
    {
        this.registered_flag = registered_flag;
    }

    public Timestamp getRegisteredDatetime()
    {
        return registered_datetime;
    }

    public void setRegisteredDatetime(Timestamp registered_datetime)
    {
        this.registered_datetime = registered_datetime;
    }

    public String getTrxRegionCode()
    {
        return trx_region_code;
    }

    public void setTrxRegionCode(String trx_region_code)
    {
        this.trx_region_code = trx_region_code;
    }

    public String getHmsId()
    {
        return hms_id;
    }

    public void setHmsId(String hms_id)
    {
        this.hms_id = hms_id;
    }

    public String getTaxStatus()
    {
        return tax_status;
    }

    public void setTaxStatus(String tax_status)
    {
        this.tax_status = tax_status;
    }

    public String getDispositionCode()
    {
        return disposition_code;
    }

    public void setDispositionCode(String disposition_code)
    {
        this.disposition_code = disposition_code;
    }

    public String getFullName()
    {
        return fullName;
    }

    public void setFullName(String fullName)
    {
        this.fullName = fullName;
    }

    public String getFullAddress()
    {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress)
    {
        this.fullAddress = fullAddress;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it are seen by
     * this object; it returns null until setAddresses is called.
     */
    public ArrayList getAddresses()
    {
        return addresses;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setAddresses(ArrayList addresses)
    {
        this.addresses = addresses;
    }

    /**
     * Same sharing as getAddresses: the list is handed out as stored, and the remaining list
     * getters behave the same way.
     */
    public ArrayList getNames()
    {
        return names;
    }

    public void setNames(ArrayList names)
    {
        this.names = names;
    }

    public ArrayList getPhones()
    {
        return phones;
    }

    public void setPhones(ArrayList phones)
    {
        this.phones = phones;
    }

    public ArrayList getFaxes()
    {
        return faxes;
    }

    public void setFaxes(ArrayList faxes)
    {
        this.faxes = faxes;
    }

    public ArrayList getEmails()
    {
        return emails;
    }

    public void setEmails(ArrayList emails)
    {
        this.emails = emails;
    }

    public ArrayList getIds()
    {
        return ids;
    }

    public void setIds(ArrayList ids)
    {
        this.ids = ids;
    }

    public void setRegDate(String regDate)
    {
        this.regDate = regDate;
    }

    public String getRegDate()
    {
        return regDate;
    }

    public String getMultiTallavoId()
    {
        return multiTallavoId;
    }

    public void setMultiTallavoId(String multiTallavoId)
    {
        this.multiTallavoId = multiTallavoId;
    }

    /**
     * Passes this object as it stands to DataAccessUtil.insertObject, together with the user and
     * database names. Any exception it throws reaches the caller unchanged, and this class records
     * nothing about whether the insert happened.
     */
    public void insert(String username, String database)
        throws Exception
    {
        DataAccessUtil.insertObject(this, username, database);
    }

    /**
     * updateNullFields is handed straight through to DataAccessUtil.updateObject along with this
     * object; this method neither interprets it nor touches any field.
     */
    public void update(boolean updateNullFields, String username, String database)
        throws Exception
    {
        DataAccessUtil.updateObject(this, updateNullFields, username, database);
    }

    /**
     * Argument order differs from the other overload: old goes first and this object, holding the
     * new values, second. Calling this on the old record with the new one as argument would give
     * DataAccessUtil the two records in reverse.
     */
    public void update(Person_Detail old, String username, String database)
        throws Exception
    {
        DataAccessUtil.updateObject(old, this, username, database);
    }

    /**
     * Like insert, sends this object to DataAccessUtil and lets any exception propagate; the
     * object's fields are left as they were after the call.
     */
    public void delete(String username, String database)
        throws Exception
    {
        DataAccessUtil.deleteObject(this, username, database);
    }

    /**
     * Writes a header, one name = value line per scalar field in declaration order, then a dashed
     * footer, and logs the whole block as one debug message. personEmail, fullName, fullAddress,
     * regDate, multiTallavoId, the lists, primary_key and sequence are not part of the dump, so a
     * field added to the class appears only if a matching block is added here.
     */
    public void print()
    {
        // The buffer collects every line before a single log call, so the block reaches the log as
        // one message rather than as separate entries.
        StringBuffer sb = new StringBuffer();
        // The line separator comes from the system property for each line, so lines end with the
        // platform's separator, for example \r\n on Windows and \n on Unix-like systems.
        sb.append(System.getProperty("line.separator") + "-----> Person_Detail" + System.getProperty("line.separator"));
        // Each field gets the same two-way test: a null field prints the literal text null,
        // otherwise the value is appended through string concatenation, which uses its toString.
        if(segment_rating == null)
            sb.append("segment_rating = null" + System.getProperty("line.separator"));
        else
            sb.append("segment_rating = " + segment_rating + System.getProperty("line.separator"));
        // With tallavo_id set to 42 this branch appends tallavo_id = 42 followed by the separator;
        // with it unset the line reads tallavo_id = null.
        if(tallavo_id == null)
            sb.append("tallavo_id = null" + System.getProperty("line.separator"));
        else
            sb.append("tallavo_id = " + tallavo_id + System.getProperty("line.separator"));
        if(prefix == null)
            sb.append("prefix = null" + System.getProperty("line.separator"));
        else
            sb.append("prefix = " + prefix + System.getProperty("line.separator"));
        if(first_name == null)
            sb.append("first_name = null" + System.getProperty("line.separator"));
        else
            sb.append("first_name = " + first_name + System.getProperty("line.separator"));
        if(middle_initial == null)
            sb.append("middle_initial = null" + System.getProperty("line.separator"));
        else
            sb.append("middle_initial = " + middle_initial + System.getProperty("line.separator"));
        if(last_name == null)
            sb.append("last_name = null" + System.getProperty("line.separator"));
        else
            sb.append("last_name = " + last_name + System.getProperty("line.separator"));
        if(suffix == null)
            sb.append("suffix = null" + System.getProperty("line.separator"));
        else
            sb.append("suffix = " + suffix + System.getProperty("line.separator"));
        if(birth_date == null)
            sb.append("birth_date = null" + System.getProperty("line.separator"));
        else
            sb.append("birth_date = " + birth_date + System.getProperty("line.separator"));
        if(pri_address_1 == null)
            sb.append("pri_address_1 = null" + System.getProperty("line.separator"));
        else
            sb.append("pri_address_1 = " + pri_address_1 + System.getProperty("line.separator"));
        if(pri_address_2 == null)
            sb.append("pri_address_2 = null" + System.getProperty("line.separator"));
        else
            sb.append("pri_address_2 = " + pri_address_2 + System.getProperty("line.separator"));
        if(pri_address_3 == null)
            sb.append("pri_address_3 = null" + System.getProperty("line.separator"));
        else
            sb.append("pri_address_3 = " + pri_address_3 + System.getProperty("line.separator"));
        if(pri_city == null)
            sb.append("pri_city = null" + System.getProperty("line.separator"));
        else
            sb.append("pri_city = " + pri_city + System.getProperty("line.separator"));
        if(pri_state == null)
            sb.append("pri_state = null" + System.getProperty("line.separator"));
        else
            sb.append("pri_state = " + pri_state + System.getProperty("line.separator"));
        if(pri_country == null)
            sb.append("pri_country = null" + System.getProperty("line.separator"));
        else
            sb.append("pri_country = " + pri_country + System.getProperty("line.separator"));
        if(pri_zip == null)
            sb.append("pri_zip = null" + System.getProperty("line.separator"));
        else
            sb.append("pri_zip = " + pri_zip + System.getProperty("line.separator"));
        if(pri_zip4 == null)
            sb.append("pri_zip4 = null" + System.getProperty("line.separator"));
        else
            sb.append("pri_zip4 = " + pri_zip4 + System.getProperty("line.separator"));
        if(mail_address_1 == null)
            sb.append("mail_address_1 = null" + System.getProperty("line.separator"));
        else
            sb.append("mail_address_1 = " + mail_address_1 + System.getProperty("line.separator"));
        if(mail_address_2 == null)
            sb.append("mail_address_2 = null" + System.getProperty("line.separator"));
        else
            sb.append("mail_address_2 = " + mail_address_2 + System.getProperty("line.separator"));
        if(mail_address_3 == null)
            sb.append("mail_address_3 = null" + System.getProperty("line.separator"));
        else
            sb.append("mail_address_3 = " + mail_address_3 + System.getProperty("line.separator"));
        if(mail_city == null)
            sb.append("mail_city = null" + System.getProperty("line.separator"));
        else
            sb.append("mail_city = " + mail_city + System.getProperty("line.separator"));
        if(mail_state == null)
            sb.append("mail_state = null" + System.getProperty("line.separator"));
        else
            sb.append("mail_state = " + mail_state + System.getProperty("line.separator"));
        if(mail_country == null)
            sb.append("mail_country = null" + System.getProperty("line.separator"));
        else
            sb.append("mail_country = " + mail_country + System.getProperty("line.separator"));
        if(mail_zip == null)
            sb.append("mail_zip = null" + System.getProperty("line.separator"));
        else
            sb.append("mail_zip = " + mail_zip + System.getProperty("line.separator"));
        if(mail_zip4 == null)
            sb.append("mail_zip4 = null" + System.getProperty("line.separator"));
        else
            sb.append("mail_zip4 = " + mail_zip4 + System.getProperty("line.separator"));
        if(dea_number == null)
            sb.append("dea_number = null" + System.getProperty("line.separator"));
        else
            sb.append("dea_number = " + dea_number + System.getProperty("line.separator"));
        if(me_number == null)
            sb.append("me_number = null" + System.getProperty("line.separator"));
        else
            sb.append("me_number = " + me_number + System.getProperty("line.separator"));
        // phone_number is private but is read directly here, since print is inside the class.
        if(phone_number == null)
            sb.append("phone_number = null" + System.getProperty("line.separator"));
        else
            sb.append("phone_number = " + phone_number + System.getProperty("line.separator"));
        if(fax_number == null)
            sb.append("fax_number = null" + System.getProperty("line.separator"));
        else
            sb.append("fax_number = " + fax_number + System.getProperty("line.separator"));
        if(state_license == null)
            sb.append("state_license = null" + System.getProperty("line.separator"));
        else
            sb.append("state_license = " + state_license + System.getProperty("line.separator"));
        if(practice_desc == null)
            sb.append("practice_desc = null" + System.getProperty("line.separator"));
        else
            sb.append("practice_desc = " + practice_desc + System.getProperty("line.separator"));
        if(ama_specialty_code == null)
            sb.append("ama_specialty_code = null" + System.getProperty("line.separator"));
        else
            sb.append("ama_specialty_code = " + ama_specialty_code + System.getProperty("line.separator"));
        if(ama_secondary_specialty_code == null)
            sb.append("ama_secondary_specialty_code = null" + System.getProperty("line.separator"));
        else
            sb.append("ama_secondary_specialty_code = " + ama_secondary_specialty_code + System.getProperty("line.separator"));
        if(specialty_code == null)
            sb.append("specialty_code = null" + System.getProperty("line.separator"));
        else
            sb.append("specialty_code = " + specialty_code + System.getProperty("line.separator"));
        if(other_primary_specialty == null)
            sb.append("other_primary_specialty = null" + System.getProperty("line.separator"));
        else
            sb.append("other_primary_specialty = " + other_primary_specialty + System.getProperty("line.separator"));
        if(secondary_specialty_code == null)
            sb.append("secondary_specialty_code = null" + System.getProperty("line.separator"));
        else
            sb.append("secondary_specialty_code = " + secondary_specialty_code + System.getProperty("line.separator"));
        if(other_specialty == null)
            sb.append("other_specialty = null" + System.getProperty("line.separator"));
        else
            sb.append("other_specialty = " + other_specialty + System.getProperty("line.separator"));
        if(medical_degree == null)
            sb.append("medical_degree = null" + System.getProperty("line.separator"));
        else
            sb.append("medical_degree = " + medical_degree + System.getProperty("line.separator"));
        if(ims_prescriber_id == null)
            sb.append("ims_prescriber_id = null" + System.getProperty("line.separator"));
        else
            sb.append("ims_prescriber_id = " + ims_prescriber_id + System.getProperty("line.separator"));
        if(contact_restrictions == null)
            sb.append("contact_restrictions = null" + System.getProperty("line.separator"));
        else
            sb.append("contact_restrictions = " + contact_restrictions + System.getProperty("line.separator"));
        if(tos == null)
            sb.append("tos = null" + System.getProperty("line.separator"));
        else
            sb.append("tos = " + tos + System.getProperty("line.separator"));
        if(person_type_code == null)
            sb.append("person_type_code = null" + System.getProperty("line.separator"));
        else
            sb.append("person_type_code = " + person_type_code + System.getProperty("line.separator"));
        if(refresh_flag == null)
            sb.append("refresh_flag = null" + System.getProperty("line.separator"));
        else
            sb.append("refresh_flag = " + refresh_flag + System.getProperty("line.separator"));
        // Timestamp values print through Timestamp.toString, in yyyy-mm-dd hh:mm:ss.fffffffff form
        // with trailing fractional zeros dropped, so a time with no fraction ends in .0.
        if(updated_datetime == null)
            sb.append("updated_datetime = null" + System.getProperty("line.separator"));
        else
            sb.append("updated_datetime = " + updated_datetime + System.getProperty("line.separator"));
        if(updated_user == null)
            sb.append("updated_user = null" + System.getProperty("line.separator"));
        else
            sb.append("updated_user = " + updated_user + System.getProperty("line.separator"));
        if(registered_flag == null)
            sb.append("registered_flag = null" + System.getProperty("line.separator"));
        else
            sb.append("registered_flag = " + registered_flag + System.getProperty("line.separator"));
        if(registered_datetime == null)
            sb.append("registered_datetime = null" + System.getProperty("line.separator"));
        else
            sb.append("registered_datetime = " + registered_datetime + System.getProperty("line.separator"));
        if(trx_region_code == null)
            sb.append("trx_region_code = null" + System.getProperty("line.separator"));
        else
            sb.append("trx_region_code = " + trx_region_code + System.getProperty("line.separator"));
        if(hms_id == null)
            sb.append("hms_id = null" + System.getProperty("line.separator"));
        else
            sb.append("hms_id = " + hms_id + System.getProperty("line.separator"));
        if(tax_status == null)
            sb.append("tax_status = null" + System.getProperty("line.separator"));
        else
            sb.append("tax_status = " + tax_status + System.getProperty("line.separator"));
        // disposition_code is the last scalar field printed; the footer follows it.
        if(disposition_code == null)
            sb.append("disposition_code = null" + System.getProperty("line.separator"));
        else
            sb.append("disposition_code = " + disposition_code + System.getProperty("line.separator"));
        // The dashed footer marks the end of the block when several records are logged one after
        // another.
        sb.append("------------------" + System.getProperty("line.separator"));
        // Logged at debug level on the static category; if that level is disabled for the
        // category, log4j drops the message, though the string has already been built by then.
        log.debug(sb.toString());
    }
}
