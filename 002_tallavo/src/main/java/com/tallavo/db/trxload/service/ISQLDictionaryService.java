/*
 * Declares the SQL dictionary service: running a named SQL statement with positional parameters
 * and getting back its results, looking up dictionary entries and categories, building new ones,
 * and reading subscription, style, parameter type and security group rows. Lookups for several
 * rows return typed arrays, and some single-row finders declare UnfoundObjectException. The
 * dictionaryDao property exposes the DAO that the shown implementation delegates every call to.
 */
package com.tallavo.db.trxload.service;

import com.tallavo.db.common.service.IBaseService;
import com.tallavo.db.trxload.bo.SQLCategory;
import com.tallavo.db.trxload.bo.SQLDictionary;
import com.tallavo.db.trxload.bo.SQLParameterTypes;
import com.tallavo.db.trxload.bo.SQLSecurityGroup;
import com.tallavo.db.trxload.bo.SQLStatusStyle;
import com.tallavo.db.trxload.bo.SQLSubscription;
import com.tallavo.db.trxload.bo.SQLSubscriptionGroup;
import com.tallavo.db.trxload.bo.SQLSubscriptionStyle;
import com.tallavo.db.trxload.service.dao.ISQLDictionaryDao;
import com.tallavo.project.common.exception.UnfoundObjectException;
import com.tallavo.project.trxload.SQLDictionaryResults;

import java.io.PrintWriter;
import java.sql.Clob;
import java.util.Map;

public interface ISQLDictionaryService extends IBaseService {

    public ISQLDictionaryDao getDictionaryDao();

    public void setDictionaryDao(ISQLDictionaryDao dictionaryDao);

    /**
     * Runs the statement registered under sqlName with the given parameters in order. The other
     * overloads add a replacements map, explicit parameter type codes, or a PrintWriter in place
     * of the selectable flag.
     */
    public SQLDictionaryResults execute( String sqlName, Object [] parameters, boolean selectable) throws UnfoundObjectException;
    
    public SQLDictionaryResults execute( String sqlName, Object [] parameters, Map replacements, boolean selectable) throws UnfoundObjectException;
    
    public SQLDictionaryResults execute( String sqlName, Object [] parameters, int [] parameterTypes, boolean selectable) throws UnfoundObjectException;

	public SQLDictionaryResults execute( String sqlName, Object [] parameters, int [] parameterTypes, PrintWriter writer ) throws UnfoundObjectException;
	
    public SQLDictionaryResults execute( String sqlName, Object [] parameters, PrintWriter writer ) throws UnfoundObjectException;
    
    /**
     * Finds one dictionary entry by its name or by its numeric id, declaring
     * UnfoundObjectException for the lookup.
     */
    public SQLDictionary findSqlDictionaryByName( String sqlName ) throws UnfoundObjectException;

    public SQLDictionary findSqlDictionaryById( int sqlId ) throws UnfoundObjectException;

    public SQLDictionary[] findSqlDictionariesByCategory( String categoryName );

    public SQLDictionary[] findAllSqlDictionaries();

    public SQLCategory[] findAllSqlCategories();

    public SQLCategory findSqlCategoryByName( String categoryName ) throws UnfoundObjectException;

    /**
     * In the shown implementation both create methods build objects in memory without calling the
     * DAO.
     */
    public SQLCategory createSqlCategory();

    public SQLDictionary createSqlDictionary();
    
    /**
     * Returns a Clob obtained from the DAO for the given description text.
     */
    public Clob createClob( String description );

    public SQLSubscriptionGroup[] findAllSqlSubscriptionGrps(String pTypeCode);
    

	/**
	 * Unlike the other array finders, this one also declares UnfoundObjectException.
	 */
	public SQLSubscription[] findAllSqlSubscriptionCats(String pGroupName) throws UnfoundObjectException;

	public SQLSubscription findSQLSubscriptionByName(String pSqlName);
	
	public SQLStatusStyle findSQLStatusStyleByName(String pStatusCode);
	
	public SQLParameterTypes[] findAllSqlParameterTypesByName(String pSqlName);
	
	/**
	 * Looks up one style by three values, passed on in this order.
	 */
	public SQLSubscriptionStyle findSQLSubscriptionStyleByName(String pSubscriptionName, String pColumnName, String pDisplayName);
	
	public SQLSecurityGroup[] findAllSQLSecurityGroups(String pReportGroup) throws UnfoundObjectException;

}
