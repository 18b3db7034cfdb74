/*
 * Runs person lookups against the person_detail table and through report stored procedures.
 * search() turns the criteria in a Person_Detail, together with the exhaustive flags, date range,
 * user type and user name, into a single WHERE clause. It may first run a count(*) against
 * MAX_RESULTS, then maps each selected row to a new Person_Detail. Optional
 * performAdditionalValidation runs before any connection is opened and limits which field
 * combinations are accepted. Failures are not thrown; search records them in hasError and
 * errorList, which are only ever set or appended, so a reused instance keeps earlier messages.
 * getReportDataFromCursor and searchDetail call procedures that return a REF CURSOR, passing
 * Oracle arrays over the native connection unwrapped by getNativeConnection.
 */
package com.tallavo.db.common.bo;

import com.tallavo.common.util.MiscUtil;
import com.tallavo.db.common.service.DBConnectionFactory;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;
import org.jboss.resource.adapter.jdbc.WrappedConnection;

public class PersonSearch 
{
  /**
   * The email check in performAdditionalValidation matches the trimmed value against this pattern
   * with Jakarta RE. The ^ and $ anchors make the whole value fit: one or more characters, an @,
   * one or more characters, a dot, then one or more characters.
   */
  public static final String EMAIL_FORMAT = "^([:alnum:]|[:punct:]){1,}\\@([:alnum:]|[:punct:]){1,}\\.([:alnum:]|[:punct:]){1,}$";
  /**
   * Regular expression string which is used to determine whether a string
   * contains characters other than letters, digits and whitespace, in which
   * case the reserved Intermedia Text characters (see INTERMEDIA_TEXT_RESERVED_CHARS)
   * are escaped.
   */
  public static final String INTERMEDIA_TEXT_ESCAPE_REGEXP = "[^a-zA-Z0-9\\s]";
  /**
   * find() on this compiled pattern gates escapeIntermediaReservedCharacters, so the reserved list
   * is scanned only when the value has a character other than a letter, digit or whitespace. The *
   * character passes the gate but is not in the reserved list, so it survives for replaceWildcard
   * to turn into %.
   */
  public static final Pattern pattern = Pattern.compile(INTERMEDIA_TEXT_ESCAPE_REGEXP);

  /**
   * Oracle Intermedia Text reserved characters which must be converted
   * in order to search a string containing them (excludes *).
   */
  public static final String[] INTERMEDIA_TEXT_RESERVED_CHARS = new String[] {"\\", ",", "&", "?", "{","}",
                                                                              "(", ")", "[", "]",
                                                                              "-", ";", "~", "|",
                                                                              "$", "!", ">", "%", "_","}"};

  /**
   * Not final and static, so one assignment changes the limit for every instance in the JVM.
   * search rejects a count only when it is strictly greater than this value.
   */
  public static int MAX_RESULTS = 1000;

  /**
   * buildCriteria compares userType with equals against REGISTERED_TYPE and UNREGISTERED_TYPE
   * only, so ALL_TYPE or any other value adds no registered_flag filter.
   */
  public static final String ALL_TYPE = "all";
  public static final String REGISTERED_TYPE = "Registered";
  public static final String UNREGISTERED_TYPE = "Unregistered";

  private static Logger log = Logger.getLogger(PersonSearch.class.getName());

  private Person_Detail person = null; // the person being searched for

  private boolean detailedSearch;
  /**
   * When set to true the DEA number is not used as a search criterion.
   */
  private boolean exhaustiveDeaSearch = false;

  /**
   * When set to true the ME number is not used as a search criterion.
   */
  private boolean exhaustiveMeSearch = false;

  private boolean exhaustiveLicenseSearch = false;

  /**
   * When set to true the fax number is not used as a search criterion.
   */
  private boolean exhaustiveFaxSearch = false;

  /**
   * When set to true the phone number is not used as a search criterion.
   */
  private boolean exhaustivePhoneSearch = false;

  /**
   * When set to true the last name does not necessarily need to be combined with
   * another field such as first name.
   */
  private boolean lastNameOnlySearch = false;

  /**
   * minDate and maxDate are passed to to_date with the mask mm/dd/yy, so they must be two-digit
   * month, day and year separated by slashes, or the query fails at the database.
   */
  private String minDate = null;
  private String maxDate = null;
  private String userType = null;
  /**
   * Matched case-insensitively against user_name in TRX_USERS through a subquery on tallavo_id.
   */
  private String userName = null;


  /**
   * When set to true additional validation will be performed to validate
   * primary/required criteria for the search.
   */
  private boolean additionalValidation = false;
  /**
   * Set to true on a validation failure, a too-many-rows count or a caught exception, and never
   * reset to false.
   */
  private boolean hasError = false;
  /**
   * A full phone or fax number is 10 characters after MiscUtil.stripNonAlphaNumeric. For example,
   * (555) 123-4567 reduces to 5551234567, which has exactly 10.
   */
  private static final int FAX_PHONE_NUMBER_LENGTH = 10;
  /**
   * Stays null until the first addError, so getErrorMessages returns null, not an empty list, when
   * nothing has been recorded.
   */
  private ArrayList errorList = null;

  /**
   * Leaves person null, so setPerson must be called before search or search returns an empty
   * array.
   */
  public PersonSearch()
  {
    
  }

  public PersonSearch(Person_Detail person)
  {
    this.person = person;
  }

  public void setPerson(Person_Detail person)
  {
    this.person = person;
  }

  public Person_Detail getPerson()
  {
    return this.person;
  }

  public void setAdditionalValidation(boolean additionalValidation)
  {
    this.additionalValidation = additionalValidation;
  }

  public boolean getAdditionalValidation()
  {
    return this.additionalValidation;
  }

  /**
   * Each String overload parses the value with convertStringValue, so null or anything other than
   * a case-insensitive true clears the flag.
   */
  public void setExhaustiveDeaSearch(String exhaustiveDeaSearch)
  {
    this.setExhaustiveDeaSearch(convertStringValue(exhaustiveDeaSearch));
  }

  public void setExhaustiveDeaSearch(boolean exhaustiveDeaSearch)
  {
    this.exhaustiveDeaSearch = exhaustiveDeaSearch;
  }

  public boolean getExhaustiveDeaSearch()
  {
    return this.exhaustiveDeaSearch;
  }

  public void setExhaustiveMeSearch(String exhaustiveMeSearch)
  {
    this.setExhaustiveMeSearch(convertStringValue(exhaustiveMeSearch));
  }

  public void setExhaustiveMeSearch(boolean exhaustiveMeSearch)
  {
    this.exhaustiveMeSearch = exhaustiveMeSearch;
  }

  public boolean getExhaustiveMeSearch()
  {
    return this.exhaustiveMeSearch;
  }

  public void setExhaustiveLicenseSearch(String exhaustiveLicenseSearch)
  {
    this.setExhaustiveLicenseSearch(convertStringValue(exhaustiveLicenseSearch));
  }

  public void setExhaustiveLicenseSearch(boolean exhaustiveLicenseSearch)
  {
    this.exhaustiveLicenseSearch = exhaustiveLicenseSearch;
  }

  public boolean getExhaustiveLicenseSearch()
  {
    return this.exhaustiveLicenseSearch;
  }

  public void setExhaustiveFaxSearch(String exhaustiveFaxSearch)
  {
    this.setExhaustiveFaxSearch(convertStringValue(exhaustiveFaxSearch));
  }

  public void setExhaustiveFaxSearch(boolean exhaustiveFaxSearch)
  {
    this.exhaustiveFaxSearch = exhaustiveFaxSearch;
  }

  public boolean getExhaustiveFaxSearch()
  {
    return this.exhaustiveFaxSearch;
  }

  public void setExhaustivePhoneSearch(String exhaustivePhoneSearch)
  {
    this.setExhaustivePhoneSearch(convertStringValue(exhaustivePhoneSearch));
  }

  public void setExhaustivePhoneSearch(boolean exhaustivePhoneSearch)
  {
    this.exhaustivePhoneSearch = exhaustivePhoneSearch;
  }

  public boolean getExhaustivePhoneSearch()
  {
    return this.exhaustivePhoneSearch;
  }

  public void setLastNameOnlySearch(String lastNameOnlySearch)
  {
    this.setLastNameOnlySearch(convertStringValue(lastNameOnlySearch));
  }

  public void setLastNameOnlySearch(boolean lastNameOnlySearch)
  {
    this.lastNameOnlySearch = lastNameOnlySearch;
  }

  public boolean getLastNameOnlySearch()
  {
    return this.lastNameOnlySearch;
  }

  public void setUserType(String userType)
  {
    this.userType = userType;
  }

  public String getUserType()
  {
    return this.userType;
  }

  public void setMinDate(String minDate)
  {
    this.minDate = minDate;
  }

  public String getMinDate()
  {
    return this.minDate;
  }

  public void setMaxDate(String maxDate)
  {
    this.maxDate = maxDate;
  }

  public String getMaxDate()
  {
    return this.maxDate;
  }

  /**
   * Null or empty input is ignored, so a user name set earlier cannot be cleared through this
   * setter and stays in later searches.
   */
  public void setUserName(String userName)
  {
    if(!StringUtils.isEmpty(userName)){
        this.userName = userName;
    }
  }

  public String getUserName()
  {
    return this.userName;
  }
  
  /**
   * Validates the criteria, builds the WHERE clause once, runs an optional count and then the
   * select, and returns the matches ordered by name. An empty array can mean no matches or a
   * failure; callers tell these apart with getHasError and getErrorMessages.
   */
  public Person_Detail[] search(String database, String user)
  {
    Connection connection = null;
    Statement statement = null;
    int rows = 0;
    Person_Detail[] personArray = null;
    ArrayList personList = new ArrayList();
    boolean validated = true;
    String query = null;

    // With no person there is nothing to search; the error flag is left unchanged and no message
    // is added.
    if (this.person == null) {
        return new Person_Detail[0];
    }
    
    // Validation runs before any connection is opened. On failure, performAdditionalValidation has
    // already added its message, the database block is skipped, and an empty array is returned.
    if (this.additionalValidation)
    {
      validated = this.performAdditionalValidation();

      if (!validated)
      {
        this.hasError = true;
      }
    }

    if (validated)
    {
        try
        {   
              
            // Rejects a request with no usable criterion without touching the database. A null
            // tallavo id throws here and ends up in the generic catch as an application error.
            if (person.getTallavoId().intValue() <= 0
                    && StringUtils.isEmpty(person.getDeaNumber())
                    && StringUtils.isEmpty(person.getMeNumber())
                    && StringUtils.isEmpty(person.getStateLicense())
                    && StringUtils.isEmpty(person.getLastName())
                    && StringUtils.isEmpty(person.getFirstName())
                    && StringUtils.isEmpty(person.getPriState())
                    && StringUtils.isEmpty(person.getPriZip())
                    && StringUtils.isEmpty(this.userName)
                    && StringUtils.isEmpty(person.getPhoneNumber())
                    && StringUtils.isEmpty(person.getFaxNumber())
                    && StringUtils.isEmpty(person.getPersonEmail())
                    && StringUtils.isEmpty(this.minDate)
                    && StringUtils.isEmpty(this.maxDate)) {
                  
                hasError = true;
                addError("No information was provided");
            }
            else
            {
                // The connection is keyed by both user and database and is closed in the finally
                // block.
                connection = DBConnectionFactory.getAuditedConnection(user, database);
                // The same criteria string feeds both the count and the select, so the row limit
                // is checked against exactly the filters the select will use.
                String criteria = buildCriteria();
                
                /* if no tallavo_id provided then go get the number of rows
                   if greater than 'n' then throw too many rows error */
                if (person.getTallavoId().intValue() == 0
                    && (StringUtils.isEmpty(person.getDeaNumber()) && StringUtils.isEmpty(person.getMeNumber())
                        && StringUtils.isEmpty(person.getStateLicense())
                        && StringUtils.isEmpty(this.userName)) &&
                        StringUtils.isEmpty(person.getFaxNumber()) &&
                        StringUtils.isEmpty(person.getPhoneNumber())) {
                    // The count runs only when the id is exactly 0 and no DEA, ME, license, user
                    // name, fax or phone value is given. Otherwise rows stays 0 and always passes
                    // the limit check.
                    StringBuffer sb = new StringBuffer("SELECT count(*) as num_results ");
                    sb.append(criteria);
                    query = sb.toString();

                    statement = connection.createStatement();             
                    ResultSet resultSet = statement.executeQuery(query);
                    if (resultSet.next())
                    {
                        rows = resultSet.getInt("num_results");
                    }
                    // Closes the count statement before the variable is reused for the select,
                    // because the finally block closes only the statement referenced last.
                    statement.close();
                }
                
                // For example, a count of 1000 passes and runs the select, while 1500 skips it and
                // records "Your query yielded 1500 rows which exceeds the maximum number of rows
                // (1000). Please narrow your search."
                if (rows <= PersonSearch.MAX_RESULTS)
                {
                    query = buildQuery(criteria);
                      
                    log.debug(query);
                    
                    statement = connection.createStatement();             
                    ResultSet resultSet = statement.executeQuery(query);
                    while (resultSet.next())
                    {
                        Person_Detail foundPerson = new Person_Detail();                
                      
                        foundPerson.setTallavoId(new Integer(resultSet.getInt("tallavo_id")));               
                        foundPerson.setLastName(resultSet.getString("last_name"));  
                        foundPerson.setFirstName(resultSet.getString("first_name"));     
                        foundPerson.setMiddleInitial(resultSet.getString("middle_initial"));  
                        foundPerson.setDeaNumber(resultSet.getString("dea_num"));
                        foundPerson.setPriAddress1(resultSet.getString("address_line_1"));
                        foundPerson.setPriCity(resultSet.getString("city_name"));
                        foundPerson.setPriState(resultSet.getString("state_code"));
                        foundPerson.setPriZip(resultSet.getString("zip_code"));
                        foundPerson.setPhoneNumber(resultSet.getString("phone_num"));
                        foundPerson.setFaxNumber(resultSet.getString("fax_num"));
                        foundPerson.setPersonEmail(resultSet.getString("e_mail"));
                        foundPerson.setRegisteredDatetime(resultSet.getTimestamp("registered_datetime"));
                        // A null registered_flag throws here, which leaves the loop through the
                        // generic catch; rows already added are still returned along with the
                        // error flag.
                        foundPerson.setRegisteredFlag(new Character(resultSet.getString("registered_flag").charAt(0)));
                        foundPerson.setDispositionCode(resultSet.getString("disposition_code"));
                        
                        personList.add(foundPerson);
                    }
                }
                else
                {
                    hasError = true;
                    StringBuffer sb = new StringBuffer("Your query yielded ");
                    sb.append(rows).append(" rows which exceeds the maximum number of rows (");
                    sb.append(MAX_RESULTS).append("). ");
                    sb.append("Please narrow your search.");
                    addError(sb.toString());
                }
            }
        }
        catch (SQLException sqle)
        {
          // query holds the last SQL built, either the count or the select, or null if the failure
          // came before either was built. The caller receives only a generic message, while the
          // log gets the details.
          logError(sqle, query, user);
          hasError = true;
          addError("A database error occurred");
        }
        catch (Exception e)
        {
          logError(e, query, user);
          hasError = true;
          addError("An application error occurred");
        }
        finally
        {
          try
          {
            // Close failures are swallowed so that they cannot replace the result or the error
            // already recorded.
            if (statement != null){ statement.close(); }
            if (connection != null) { connection.close(); }
          }
          catch (Exception e) { }
        }
          
    }

    // Whatever was collected is returned even when hasError is set, so callers should check the
    // flag before trusting the array as complete.
    personArray = new Person_Detail[personList.size()];
    personArray = (Person_Detail[]) personList.toArray(personArray);
    
    return personArray;
  }

  public boolean getHasError()
  {
    return this.hasError;
  }

  public ArrayList getErrorMessages()
  {
    // Returns the instance's own list, not a copy, so changes made by the caller affect later
    // reads.
    return this.errorList;
  }

  private void addError(String message)
  {
    if (this.errorList == null)
    {
      this.errorList = new ArrayList();
    }

    this.errorList.add(message);
  }

  /**
   * The criteria string begins with FROM, so appending it after the column list makes a complete
   * statement. Results are sorted case-insensitively by last name, then by first name.
   */
  private String buildQuery(String criteria)
  {
    StringBuffer query = new StringBuffer();

    query.append("SELECT tallavo_id, last_name, first_name, middle_initial, dea_num, ");
    query.append("address_line_1, city_name, state_code, zip_code, phone_num, fax_num, e_mail, ");
    query.append("registered_flag, registered_datetime, disposition_code ");
    query.append(criteria).append(" ");
    query.append("ORDER BY UPPER(last_name), UPPER(first_name)");

    return query.toString();
  }

  /**
   * Starts with the fixed person_type_code filter and ANDs one clause for each supplied criterion.
   * Values are embedded as string literals, with quotes handled by escapeQuotes or removeTicks
   * depending on the clause. The clauses are independent, so their order does not change the
   * result.
   */
  private String buildCriteria()
  {
    StringBuffer criteria = new StringBuffer();

    criteria.append("FROM person_detail ");
    criteria.append("WHERE person_type_code <>  'C' AND person_type_code <> 'I' ");

    // Only a positive id is added, as a bare number; 0 or a negative id means no id filter.
    if (this.person.getTallavoId().intValue() > 0)
    {
      criteria.append("AND tallavo_id = ");
      criteria.append(this.person.getTallavoId()).append(" ");
    }
    
    // An exhaustive flag drops the DEA or ME clause even when a value is present, which widens the
    // search.
    if (!StringUtils.isEmpty(person.getDeaNumber()) && !exhaustiveDeaSearch)
    {
      criteria.append("AND dea_num = '");
      criteria.append(this.escapeQuotes(person.getDeaNumber().trim())).append("' ");
    }

    if (!StringUtils.isEmpty(person.getMeNumber()) && !exhaustiveMeSearch)
    {
      criteria.append("AND me_num = '");
      criteria.append(this.escapeQuotes(person.getMeNumber().trim())).append("' ");
    }
    
    // The last name goes through CONTAINS with score label 1, after reserved characters are
    // escaped, * becomes %, and single quotes become spaces. For example, O'Neil* becomes O Neil%.
    if (!StringUtils.isEmpty(this.person.getLastName()))
    { 
      criteria.append("AND CONTAINS(last_name,'");
      criteria.append(this.removeTicks(this.replaceWildcard(this.escapeIntermediaReservedCharacters(person.getLastName().trim()))));
      criteria.append("',1) > 0 ");
      // With a last name, the first name is matched with LIKE on the trimmed, lowercased column.
      // For example, Jo* becomes jo%, so first names starting with jo match.
      if (!StringUtils.isEmpty(this.person.getFirstName()))
      {
          criteria.append("AND lower(trim(first_name)) like '");
          criteria.append(this.escapeQuotes(this.replaceWildcard(this.person.getFirstName().toLowerCase().trim()))).append("' ");
      }
    }
    else if (!StringUtils.isEmpty(this.person.getFirstName()))
    {
      // Without a last name, the first name uses CONTAINS with label 2. It is lowercased but,
      // unlike the last name, not trimmed before escaping.
      criteria.append("AND CONTAINS(first_name,'");
	  criteria.append(this.removeTicks(this.replaceWildcard(this.escapeIntermediaReservedCharacters(person.getFirstName().toLowerCase()))));
      criteria.append("',2) > 0 ");
    }
    
    if (!StringUtils.isEmpty(person.getPhoneNumber()) && !exhaustivePhoneSearch)
    {
      // A stripped phone shorter than 10 characters, combined with a last name, becomes a prefix
      // match. For example, 555 produces phone_num like '555%'. Every other case, including any
      // phone given without a last name, is an exact match.
      if(!StringUtils.isEmpty(person.getLastName())
         && MiscUtil.stripNonAlphaNumeric(person.getPhoneNumber()).length()
              < PersonSearch.FAX_PHONE_NUMBER_LENGTH)
      { 
          criteria.append("AND phone_num like '");
          criteria.append(MiscUtil.stripNonAlphaNumeric(this.person.getPhoneNumber().trim())).append("%' ");
      }
      else
      {
          criteria.append("AND phone_num = '");
          criteria.append(MiscUtil.stripNonAlphaNumeric(this.person.getPhoneNumber().trim())).append("' ");
      }
    }

    // The state is uppercased before an exact comparison, so lowercase input still matches stored
    // codes.
    if (!StringUtils.isEmpty(this.person.getPriState()))
    {
      criteria.append("AND state_code = '");
      criteria.append(this.escapeQuotes(this.person.getPriState().trim().toUpperCase())).append("' ");
    }

    if (!StringUtils.isEmpty(this.person.getPriZip()))
    {
      criteria.append("AND zip_code = '");
      criteria.append(this.escapeQuotes(this.person.getPriZip().trim())).append("' ");
    }   

    // The fax is always an exact match on the stripped value; there is no prefix form as there is
    // for phone.
    if (!StringUtils.isEmpty(person.getFaxNumber()) && !exhaustiveFaxSearch)
    {
      criteria.append("AND fax_num = '");
      criteria.append(MiscUtil.stripNonAlphaNumeric(person.getFaxNumber().trim())).append("' ");
    }
    
    // With no first or last name, the email uses CONTAINS with label 3 on escaped text. Otherwise
    // it uses LIKE. Both forms lowercase the value and turn * into %, for example JDoe* into
    // jdoe%, and both double quotes rather than removing them.
    if (!StringUtils.isEmpty(person.getPersonEmail()))
    {
      if(StringUtils.isEmpty(person.getLastName()) && StringUtils.isEmpty(person.getFirstName())){
        criteria.append("AND CONTAINS(e_mail,'");
        criteria.append(this.escapeQuotes(this.replaceWildcard(this.escapeIntermediaReservedCharacters(person.getPersonEmail().trim().toLowerCase()))));
        criteria.append("',3) > 0 ");
      }else{
        criteria.append("AND e_mail like '");
        criteria.append(this.escapeQuotes(this.replaceWildcard(person.getPersonEmail().trim().toLowerCase()))).append("' ");
      }
    }
    
    // Both bounds are inclusive. A maxDate carries no time of day, so to_date yields midnight at
    // the start of that day, and registrations later that day fall outside the range.
    if (!StringUtils.isEmpty(this.minDate))
    {
      criteria.append("AND registered_datetime >= to_date('");
      criteria.append(this.escapeQuotes(this.minDate));
      criteria.append("', 'mm/dd/yy') ");
    }

    if (!StringUtils.isEmpty(this.maxDate))
    {
      criteria.append("AND registered_datetime <= to_date('");
      criteria.append(this.escapeQuotes(this.maxDate));
      criteria.append("', 'mm/dd/yy') ");
    }

    // isNotBlank skips a whitespace-only type, and the comparisons are case-sensitive, so
    // registered in lowercase adds no filter.
    if (StringUtils.isNotBlank(this.userType))
    {
      if (this.userType.equals(PersonSearch.REGISTERED_TYPE))
      {
        criteria.append("AND registered_flag = 'Y' ");
      }
      else if (this.userType.equals(PersonSearch.UNREGISTERED_TYPE))
      {
        criteria.append("AND registered_flag = 'N' ");
      }
    }
    
    // The user name limits results to tallavo ids owned by that login, compared after trimming and
    // lowercasing both sides.
    if (!StringUtils.isEmpty(this.userName))
    {
      criteria.append("AND tallavo_id in (SELECT tallavo_id FROM TRX_USERS WHERE lower(user_name) = '");
      criteria.append(this.escapeQuotes(this.userName.trim().toLowerCase())).append("') ");
    }

    return criteria.toString();
  }

  /**
   * <p>
   * Performs additional validation on the primary/required criteria
   * for the search.
   * </p>
   * 
   * @return boolean true if valid criteria was provided, false otherwise
   */
  public boolean performAdditionalValidation()
  {
    // populatedFields counts the independent primary criteria: a valid last name, user name, phone
    // without a last name, fax and email. For example, a last name plus a fax gives 2 and is
    // rejected at the end.
    int populatedFields = 0;
    boolean validLastName = false;

    // When none of the primary fields is given, the message depends on which secondary field is
    // present; first name is checked before zip. The method returns false in every branch here.
    if (StringUtils.isEmpty(person.getLastName())
        && StringUtils.isEmpty(this.userName)
        && StringUtils.isEmpty(this.person.getPhoneNumber())
        && StringUtils.isEmpty(person.getFaxNumber())
        && StringUtils.isEmpty(this.person.getPersonEmail()))
    {
      if (!StringUtils.isEmpty(this.person.getFirstName()))
      {
        this.addError("Please provide a combination of last name and first name");
        return false;
      }
      else if (!StringUtils.isEmpty(this.person.getPriZip()))
      {
        this.addError("Please provide a combination of last name and zip code");
        return false;
      }
      else
      {
        this.addError("No information was provided");
        return false;
      }
    }

    // Validate last name(s) provided
    if (!StringUtils.isEmpty(person.getLastName()))
    {
      // The length is measured after trimming, so trailing spaces do not count. Smit* has length 5
      // and fails, while Smith* has length 6 and passes. Only a trailing * or % triggers the
      // check.
      String lastName = person.getLastName().trim();

      // Need to make last name at least 5 characters
      if ((lastName.endsWith("*") || lastName.endsWith("%")) && lastName.length() < 6)
      {
        this.addError("Last name must contain at least 5 characters (excluding wildcard) when using a wildcard");
        return false;
      }

      // Make sure first name, area code, or zip code was also entered
      if (!this.lastNameOnlySearch)
      {
        // Outside last-name-only mode, one companion field is required. Only the first one
        // present, in the order first name, zip, phone, is length-checked by the else-if chain
        // below, so a short zip alongside a valid first name is not rejected here.
        if (StringUtils.isEmpty(this.person.getFirstName())
            && StringUtils.isEmpty(this.person.getPriZip())
            && StringUtils.isEmpty(this.person.getPhoneNumber()))
        {
          this.addError("Please provide a first name, zip code, or phone number area code with a last name search.");
          return false;
        }

        // Make sure first name length at least 2 characters
        if (!StringUtils.isEmpty(this.person.getFirstName()))
        {
          String firstName = this.person.getFirstName().trim();

          if (firstName.length() < 2)
          {
            this.addError("Please provide last name combined with at least two characters of the first name.");
            return false;
          }
        }

        // Make sure zip code length is at least 5 characters
        else if (!StringUtils.isEmpty(this.person.getPriZip()))
        {
          String zipCode = this.person.getPriZip().trim();

          if (zipCode.length() < 5)
          {
            this.addError("Please provide last name combined with a five digit zip code.");
            return false;
          }
        }

        // Make sure area code length is 3
        else if (!StringUtils.isEmpty(this.person.getPhoneNumber()))
        {
          // With a last name, the phone must be exactly 3 characters after stripping, an area
          // code. Clearing exhaustivePhoneSearch ensures buildCriteria adds it, and because 3 is
          // below 10 it becomes a prefix LIKE.
          String phoneNumber = MiscUtil.stripNonAlphaNumeric(this.person.getPhoneNumber().trim());

          if (phoneNumber.length() != 3)
          {
            this.addError("Please provide last name combined with a 3 digit area code");
            return false;
          }
          else
          {
            this.exhaustivePhoneSearch = false;
          }
        }
      }
      else if (!StringUtils.isEmpty(this.person.getFirstName())
               || !StringUtils.isEmpty(this.userName)
               || !StringUtils.isEmpty(this.person.getPersonEmail())
               || !StringUtils.isEmpty(this.person.getPhoneNumber())
               || !StringUtils.isEmpty(this.person.getFaxNumber())
               || !StringUtils.isEmpty(this.person.getPriZip()))
      {
        // In last-name-only mode, any other field, including those not used here such as user name
        // or email, causes a rejection.
        this.addError("Please provide only a last name when the 'Search for last name only' box is checked.");
        return false;
      }

      // Reached only after the last name passed every rule for the current mode. validLastName
      // lets the later phone, zip and first-name checks know a last name is present.
      populatedFields++;
      validLastName = true;
    }

    if (!StringUtils.isEmpty(this.userName))
    {
      populatedFields++;
    }

    // A phone given without a valid last name must be a full 10-character number and counts as its
    // own group. With a last name it was already checked as an area code and is not counted again.
    if (!StringUtils.isEmpty(this.person.getPhoneNumber()) && !validLastName)
    {
      String phoneNumber = MiscUtil.stripNonAlphaNumeric(this.person.getPhoneNumber().trim());

      if (phoneNumber.length() != FAX_PHONE_NUMBER_LENGTH)
      {
        this.addError("Please provide a valid phone number.");
        return false;
      }
      else
      {
        populatedFields++;
      }
    }

    // A fax counts as a group whenever present and must strip to exactly 10 characters.
    if (!StringUtils.isEmpty(person.getFaxNumber()))
    {
      String faxNumber = MiscUtil.stripNonAlphaNumeric(person.getFaxNumber().trim());

      if (faxNumber.length() != FAX_PHONE_NUMBER_LENGTH)
      {
        this.addError("Please provide a valid fax number.");
        return false;
      }
      else
      {
        populatedFields++;
      }
    }

    if (!StringUtils.isEmpty(this.person.getPersonEmail()))
    {
      // The email is counted before its format is checked, but a bad format returns false
      // immediately, so the count only matters when the email is valid.
      populatedFields++;

      String email = this.person.getPersonEmail().trim();

      try
      {

        // The pattern is compiled on every call. If it fails to compile, the method returns false
        // without adding a message, so search sets hasError while errorList may stay null.
        RE regex = new RE(PersonSearch.EMAIL_FORMAT);

        boolean match = regex.match(email);

        if (!match)
        {
          this.addError("Invalid email format");
          return false;
        }
      }
      catch (RESyntaxException e)
      {
        e.printStackTrace();
        return false;
      }
    }

    // If zip code is supplied, last name must also be supplied
    if (!StringUtils.isEmpty(this.person.getPriZip()) && !validLastName)
    {
      this.addError("Please provide a last name with zip code");
      return false;
    }

    // If first name is supplied, last name must also be supplied
    if (!StringUtils.isEmpty(this.person.getFirstName()) && !validLastName)
    {
      this.addError("Please provide a last name with first name");
      return false;
    }

    // For example, a user name plus an email gives 2 and produces the combined guidance message.
    if (populatedFields > 1)
    {
      this.addError(new StringBuffer("Please provide information for only one of the following combinations: <br />")
                    .append("User Name [only], <br />")
                    .append("E-Mail Address [only], <br />")
                    .append("Phone Number [only], <br />")
                    .append("Fax Number [only], <br />")
                    .append("Last Name [only] OR Last Name w/ First Name, Last Name w/ Zip Code, Last Name w/ 3 digit Area Code.")
                    .toString());
      return false;
    }

    return true;
  }

  /**
   * Checks if any Intermedia Text reserved characters are contained in the
   * passed in String. If any are found, they must be escaped (by prefixing a \)
   * to allow the text search to be performed.
   *
   * @param value -
   *            String to check for reserved characters.
   * @return String.
   */
  private String escapeIntermediaReservedCharacters(String value)
  {
    // Prefixes each reserved character in value with a backslash so Oracle Text reads it
    // literally. For example, A-B becomes A\-B.
    Matcher matcher = pattern.matcher(value);

    // First, we see if the String even contains any reserved characters
    if (matcher.find())
    {
      // The backslash entry is processed first, so backslashes added for later entries are not
      // themselves escaped by it.
      for (int counter = 0; counter < INTERMEDIA_TEXT_RESERVED_CHARS.length; counter++)
      {
        String reservedCharacter = INTERMEDIA_TEXT_RESERVED_CHARS[counter];

        if (value.indexOf(reservedCharacter) != -1)
        {
          String escapedString = new StringBuffer("\\").append(reservedCharacter).toString();
          value = StringUtils.replace(value, reservedCharacter, escapedString);
        }
      }
    }

    return value;
  }

  private String replaceWildcard(String value)
  {
    // Turns the user-facing * wildcard into %, which both LIKE and CONTAINS accept.
    return value.replace('*', '%');
  }
  
  private String removeTicks(String value)
  {
    // Used for CONTAINS text: single quotes become spaces instead of being doubled, so O'Neil is
    // searched as O Neil.
    return value.replace('\'', ' ');
  }

  // Doubles single quotes so the value can be embedded in a SQL string literal
  private String escapeQuotes(String value)
  {
    return StringUtils.replace(value, "'", "''");
  }
  
  /**
   * Null gives false. Otherwise Boolean.valueOf on the trimmed text gives true only for true in
   * any case: " TRUE " becomes true, while "yes" or "1" becomes false.
   */
  private boolean convertStringValue(String value)
  {
    if (value == null)
    {
      return false;
    }

    return Boolean.valueOf(value.trim()).booleanValue();
  }

  /**
   * Builds four renderings of a 10-character number. For example, 5551234567 gives 5551234567,
   * 555-123-4567, (555) 123-4567 and (555)123-4567. Input shorter than 10 characters throws from
   * substring.
   */
  private String[] getNumberFormats(String number)
  {
    String[] numberFormats = new String[4];

    numberFormats[0] = number;
    numberFormats[1] = new StringBuffer(number.substring(0, 3)).append("-").append(number.substring(3, 6)).append("-").append(number.substring(6, 10)).toString();
    numberFormats[2] = new StringBuffer("(").append(number.substring(0, 3)).append(") ").append(number.substring(3, 6)).append("-").append(number.substring(6, 10)).toString();
    numberFormats[3] = new StringBuffer("(").append(number.substring(0, 3)).append(")").append(number.substring(3, 6)).append("-").append(number.substring(6, 10)).toString();

    return numberFormats;
  }

  /**
   * Writes the exception message, user, SQL text and full stack trace as one log entry, so the
   * failing statement can be found next to its trace.
   */
  private void logError(Exception e, String query, String user)
  {
    StringWriter sw = new StringWriter();
    e.printStackTrace(new PrintWriter(sw));

    log.error(new StringBuffer(getClass().getName())
              .append(" - Error: ")
              .append(e.getMessage()).append("\n\r")
              .append("User: ").append(user).append("\n\r")
              .append("SQL: ").append(query).append("\n\r")
              .append(sw.getBuffer().toString())
              .toString());
  }

  public void setDetailedSearch(boolean detailedSearch)
  {
    this.detailedSearch = detailedSearch;
  }

  public boolean isDetailedSearch()
  {
    return this.detailedSearch;
  }

  /**
   * Runs a procedure whose first placeholder is an OUT cursor; args bind to placeholders 2 onward
   * in order. A null binds as a null string, an array binds as a STRING255ARRAY, and anything else
   * must be a String. The result list holds the column names first, then one String array per row.
   */
  public static ArrayList getReportDataFromCursor(String connName, String cursorCall, Object[] args)
  {
    ArrayList resultData = new ArrayList();

    ResultSet rs = null;
    CallableStatement stmt = null;
    OracleConnection conn = null;
    Connection tconn = null;
    // A new formatter is created for each call, so concurrent calls do not share a
    // SimpleDateFormat.
    SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");

    ArrayDescriptor ad = null;

    // Any failure to obtain or unwrap the connection surfaces as a RuntimeException carrying only
    // the original message.
    try {
        tconn = DBConnectionFactory.getConnection(connName);
        conn = PersonSearch.getNativeConnection(tconn);
    } catch (Exception e) {
        throw new RuntimeException(e.getMessage());
    }

    try {
        // One descriptor is created per call and reused for every array argument, so all arrays
        // are bound as the same database type.
        ad = ArrayDescriptor.createDescriptor("TRXADMIN.STRING255ARRAY", conn);

        /*
         * Call the stored procedure, passing array arguments as VarArrays
         */

        stmt = conn.prepareCall(cursorCall);
        stmt.registerOutParameter(1, OracleTypes.CURSOR);
        int index = 2;
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                stmt.setString(index++, null);
            } else if (args[i].getClass().isArray()) {
                // Array arguments must be object arrays; a primitive array fails this cast and
                // becomes a RuntimeException.
                Object[] rowArray = (Object[]) args[i];
                ARRAY array = new ARRAY(ad, conn, rowArray);
                stmt.setObject(index++, array, OracleTypes.ARRAY);
            } else
                stmt.setString(index++, (String) args[i]);
        }

        stmt.execute();

        // The procedure has run at this point, and its cursor is read from the OUT parameter
        // registered at index 1.
        rs = (ResultSet) stmt.getObject(1);

        ResultSetMetaData meta = rs.getMetaData();

        // first object in list is the header string array

        String header[] = new String[meta.getColumnCount()];
        for (int i = 1; i <= meta.getColumnCount(); i++) {
            header[i - 1] = meta.getColumnName(i);
        }
        resultData.add(header);

        while (rs.next()) {
            String data[] = new String[meta.getColumnCount()];
            for (int i = 1; i <= meta.getColumnCount(); i++) {
                if (rs.getString(i) != null) {
                    // Null columns stay null in the row array. Non-null DATE columns are reduced
                    // to month/day/year through the timestamp, so any time of day is dropped.
                    if (meta.getColumnType(i) == Types.DATE) {
                        Date dt = new Date(rs.getTimestamp(i).getTime());
                        data[i - 1] = df.format(dt);
                    } else
                        data[i - 1] = rs.getString(i);
                }
            }
            resultData.add(data);
            index++;
        }

    } catch (SQLException se) {
        se.printStackTrace(System.out);
        throw new RuntimeException(se.getMessage());
    } catch (Exception e) {
        e.printStackTrace(System.out);
        throw new RuntimeException(e.getMessage());
    } finally {
        // The pooled wrapper tconn is closed, not the native connection, so the pool manages the
        // underlying Oracle connection.
        try {
            if (rs != null)
                rs.close();
            if (stmt != null)
                stmt.close();

            if (tconn != null)
                tconn.close();
        } catch (Exception e) {
        }
    }

    try {
        if (rs != null)
            rs.close();
        if (stmt != null)
            stmt.close();

        if (tconn != null)
            tconn.close();
    } catch (Exception e) {
    }

    return resultData;
  }

  /**
   * ArrayDescriptor and ARRAY need the Oracle connection itself. This cast succeeds only for a
   * JBoss WrappedConnection over an OracleConnection; anything else throws, and both callers
   * convert that into a RuntimeException.
   */
  public static OracleConnection getNativeConnection(Connection conn) throws Exception {
    // Unwrap the pooled JBoss connection to reach the underlying Oracle connection
    WrappedConnection wrappedConn = (WrappedConnection) conn;
    OracleConnection oracleConn = (OracleConnection) wrappedConn.getUnderlyingConnection();
    return oracleConn;
}
  
  /*Calls stored proc for getting full details of a person and returns an array of Person_Detail objects with nested
   * arraylists
   * */
  
  public Person_Detail[] searchDetail(String database, String user)
  {
    
    // Calls the DEA procedure when DEA numbers are given, and the tallavo id procedure otherwise.
    // The cursor rows are then folded into one Person_Detail per person, with nested history
    // lists.
    Person_Detail[] personArray = null;
    
    ArrayList personList = new ArrayList();
    
    String deaData = person.getDeaNumber();
    if(deaData!=null)  deaData = deaData.trim();
    
    String trxData = person.getMultiTallavoId(); //This is a string with comma delimited ids
    // With no DEA and no multi-id string, the single tallavo id is used as text. For example, 42
    // becomes "42", and a null id becomes "null", which fails parsing below.
    if (StringUtils.isEmpty(deaData)&&trxData==null) trxData = person.getTallavoId()+""; //upconv to string
    
    // DEA numbers take precedence: when present, any tallavo ids are ignored.
    boolean isDea = deaData!=null && deaData.length()>0;

    String cursorCall = "{ call PKG_PERSON_REPORTS.GET_PERSON_DATA_BY_DEA(?,? ) }";
    
    if (!isDea) cursorCall ="{ call PKG_PERSON_REPORTS.GET_PERSON_DATA_BY_TARGETRXID(?,? ) }";

    String args[] = null;
    
    int iargs[] = null;
    
    if (isDea){

        // A comma-separated list is split and trimmed, so "AB1, CD2" becomes two elements, AB1 and
        // CD2.
        args = deaData.split(",");
        for (int i =0 ;i<args.length;i++)
        args[i] = args[i].trim();
        
    }
    else{ //must be a tallavo_id
        
        // Each id must parse as an int. A NumberFormatException is thrown here, before any
        // connection is opened, and is not caught by this method.
        args = trxData.split(",");

        for (int i =0 ;i<args.length;i++)
            args[i] = args[i].trim();
        
        int tempargs[] = new int[args.length];
        for (int i =0 ;i<args.length;i++){
            tempargs[i] = Integer.parseInt(args[i]);
        }
        iargs = tempargs;
 
    }
    

  long starttime = System.currentTimeMillis();

  ResultSet resultSet = null;
  CallableStatement stmt = null;
  OracleConnection conn = null;
  Connection tconn = null;
  
  ArrayDescriptor ad = null;

  try {
      tconn = DBConnectionFactory.getConnection(database);
      conn = PersonSearch.getNativeConnection(tconn);
  } catch (Exception e) {
      throw new RuntimeException(e.getMessage());
  }

  try {
      
      // The array type must match the values: strings go in STRING255ARRAY and parsed ints go in
      // TYPNUM10ARRAY.
      if (isDea)
          ad = ArrayDescriptor.createDescriptor("TRXADMIN.STRING255ARRAY", conn);
      else
          ad = ArrayDescriptor.createDescriptor("TRXADMIN.TYPNUM10ARRAY",conn);
          

      /*
       * Call the stored procedure to get all the person data details. Setup a prepared call and call it
       * with VarArray args
       */

      stmt = conn.prepareCall(cursorCall);
      stmt.registerOutParameter(1, OracleTypes.CURSOR);
     
      ARRAY array;
      
      if (isDea)
      array = new ARRAY(ad, conn, args);
      else
      array = new ARRAY(ad, conn, iargs);
          
     
      // The whole list of DEA numbers or ids is bound as one array to placeholder 2.
      stmt.setObject(2, array, OracleTypes.ARRAY);
         
      stmt.execute();

      resultSet = (ResultSet) stmt.getObject(1);
      
      System.out.println("Completed call...");

      
      Person_Detail foundPerson = null;

      // Rows are grouped by the cursor's order: each "Person Detail" row starts a new person, and
      // rows of other descriptions attach to the most recent one. A non-detail row arriving before
      // any detail row makes get(-1) throw, which surfaces as a RuntimeException.
      while (resultSet.next())
      {
          String desc = resultSet.getString("description");
          if (desc.equals("Person Detail"))
          {
              foundPerson = new Person_Detail();
              
              foundPerson.setTallavoId(new Integer(resultSet.getInt("tallavo_id")));
              foundPerson.setFullName(resultSet.getString("physician_name"));
              foundPerson.setDeaNumber(resultSet.getString("alt_id"));
              foundPerson.setFullAddress(resultSet.getString("addr"));
              foundPerson.setPhoneNumber(resultSet.getString("phone_num"));
              foundPerson.setFaxNumber(resultSet.getString("fax_num"));  
              foundPerson.setPersonEmail(resultSet.getString("e_mail"));           
              foundPerson.setRegDate(resultSet.getString("reg_date_upd_date"));
              
              
              personList.add(foundPerson);
              
          }else{
              
             foundPerson = (Person_Detail) personList.get(personList.size()-1);
              
              if (desc.equals("Address Data"))
              {

                  // The getter can return null, so a list is created and set back. Each history
                  // entry is stored as src_code~value~reg_date_upd_date.
                  ArrayList addList = foundPerson.getAddresses();
                  
                  if (addList==null) addList = new ArrayList();
                  
                  addList.add(resultSet.getString("src_code")+"~"+resultSet.getString("addr")+ "~"+ resultSet.getString("reg_date_upd_date"));
                  
                  foundPerson.setAddresses(addList);
                  
                  
              }else if (desc.equals("Personal Data")){
                  
                  ArrayList nameList = foundPerson.getNames();
                  
                  if (nameList==null) nameList = new ArrayList();
                  
                  nameList.add(resultSet.getString("src_code")+"~"+resultSet.getString("physician_name")+ "~"+resultSet.getString("reg_date_upd_date"));
                  
                  foundPerson.setNames(nameList);
                  
              }else if (desc.equals("Phone Data")){
                  
                  ArrayList phoneList = foundPerson.getPhones();
                  
                  if (phoneList==null) phoneList = new ArrayList();
                  
                  phoneList.add(resultSet.getString("src_code")+"~"+resultSet.getString("phone_num")+ "~"+resultSet.getString("reg_date_upd_date"));
                  
                  foundPerson.setPhones(phoneList);
                  
              }else if (desc.equals("Fax Data")){
                  
                  ArrayList faxList = foundPerson.getFaxes();
                  
                  if (faxList==null) faxList = new ArrayList();
                  
                  faxList.add(resultSet.getString("src_code")+"~"+resultSet.getString("fax_num")+ "~"+resultSet.getString("reg_date_upd_date"));
                  
                  foundPerson.setFaxes(faxList);
                  
              }else if (desc.equals("Email Data")){
                  
                  ArrayList emailList = foundPerson.getEmails();
                  
                  if (emailList==null) emailList = new ArrayList();
                  
                  emailList.add(resultSet.getString("src_code")+ "~"+resultSet.getString("e_mail")+ "~"+resultSet.getString("reg_date_upd_date"));
                  
                  foundPerson.setEmails(emailList);
                  
              }else if (desc.equals("ID Data")){
                  
                  ArrayList idList = foundPerson.getIds();
                  
                  if (idList==null) idList = new ArrayList();
                  
                  idList.add(resultSet.getString("src_code")+"~"+resultSet.getString("alt_id")+  "~"+resultSet.getString("reg_date_upd_date"));
                  
                  foundPerson.setIds(idList);
                  
              }
              
          }
          
          // Runs for every row, including rows with unrecognized descriptions, so the person's
          // disposition code ends up as the value from the last row in its group.
          foundPerson.setDispositionCode(resultSet.getString("disposition_code"));
          
      }
      

      
      

  } catch (SQLException se) {
      se.printStackTrace(System.out);
      throw new RuntimeException(se.getMessage());
  } catch (Exception e) {
      e.printStackTrace(System.out);
      throw new RuntimeException(e.getMessage());
  } finally {
      // Only the pooled wrapper is closed; the native connection is handled by the pool when tconn
      // closes.
      try {
          if (resultSet != null)
              resultSet.close();

          if (stmt != null)
              stmt.close();

          if (tconn != null)
              tconn.close();
      } catch (Exception e) {
      }
  }

  // The measured time spans connection setup, the procedure call and reading the cursor, and is
  // printed to standard output rather than logged.
  System.out.println("Time to execute procedure = " + (System.currentTimeMillis() - starttime) + " ms");
  
  // Returns the people in the order their detail rows appeared in the cursor; an empty array means
  // the procedure returned no "Person Detail" rows.
  personArray = new Person_Detail[personList.size()];
  personArray = (Person_Detail[]) personList.toArray(personArray);
  
  return personArray;
}
 
 
}
