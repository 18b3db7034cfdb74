/*
 * Implements the SQL dictionary service by delegating every call to one injected
 * ISQLDictionaryDao, and holds no other state beyond a logger. Each execute overload first asks
 * the DAO for a GetSQLCall by statement name, passing a replacements map only in the overload that
 * has one and null otherwise. It then hands that call, the parameters and the remaining options
 * back to the DAO. Finders for several rows copy the DAO's List into an exactly sized typed array,
 * while single-row finders return the DAO result as is. setDictionaryDao must run first, because
 * every method reaches the DAO through getDictionaryDao.
 */
package com.tallavo.db.trxload.service;

import com.tallavo.db.trxload.bo.SQLCategory;
import com.tallavo.db.trxload.bo.SQLDictionary;
import com.tallavo.db.trxload.bo.SQLParameterTypes;
import com.tallavo.db.trxload.bo.SQLSecurityGroup;
import com.tallavo.db.trxload.bo.SQLStatusStyle;
import com.tallavo.db.trxload.bo.SQLSubscription;
import com.tallavo.db.trxload.bo.SQLSubscriptionGroup;
import com.tallavo.db.trxload.bo.SQLSubscriptionStyle;
import com.tallavo.db.trxload.service.dao.GetSQLCall;
import com.tallavo.db.trxload.service.dao.ISQLDictionaryDao;
import com.tallavo.project.common.exception.UnfoundObjectException;
import com.tallavo.project.trxload.SQLDictionaryResults;

import java.io.PrintWriter;
import java.sql.Clob;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class SQLDictionaryServiceSpringImpl implements ISQLDictionaryService {

	private Logger log = Logger.getLogger( getClass() );

	/**
	 * Null until setDictionaryDao is called, so any service call made before then throws
	 * NullPointerException.
	 */
	private ISQLDictionaryDao dictionaryDao = null;



	public ISQLDictionaryDao getDictionaryDao() {
		return dictionaryDao;
	}

	public void setDictionaryDao(ISQLDictionaryDao dictionaryDao) {
		this.dictionaryDao = dictionaryDao;
	}

	// Implemented methods

	public SQLDictionaryResults execute( String sqlName, Object [] parameters, boolean selectable) throws UnfoundObjectException {
		// The lookup and the run are two separate DAO calls, and if the lookup throws, execute is
		// never reached.
		GetSQLCall sql = getDictionaryDao().getSQL(sqlName, null);
		return getDictionaryDao().execute( sql, parameters, selectable );
	}

	public SQLDictionaryResults execute( String sqlName, Object [] parameters, Map replacements, boolean selectable) throws UnfoundObjectException {
		// Only this overload forwards replacements, which reach the DAO with the lookup, ahead of
		// execution.
		GetSQLCall sql = getDictionaryDao().getSQL(sqlName, replacements);
		return getDictionaryDao().execute( sql, parameters, selectable );
	}

	public SQLDictionaryResults execute( String sqlName, Object [] parameters, int [] parameterTypes, boolean selectable) throws UnfoundObjectException {
		GetSQLCall sql = getDictionaryDao().getSQL(sqlName, null);
		// parameterTypes goes to the DAO unchanged alongside parameters, and nothing here checks
		// that the two arrays have the same length.
		return getDictionaryDao().execute( sql, parameters, parameterTypes, selectable );
	}

	public SQLDictionaryResults execute( String sqlName, Object [] parameters, int [] parameterTypes, PrintWriter writer) throws UnfoundObjectException {
		GetSQLCall sql = getDictionaryDao().getSQL(sqlName, null);
		// The writer takes the place of the selectable flag and goes straight to the DAO.
		return getDictionaryDao().execute(sql, parameters, parameterTypes, writer);
	}

	public SQLDictionaryResults execute( String sqlName, Object [] parameters, PrintWriter writer) throws UnfoundObjectException {
		GetSQLCall sql = getDictionaryDao().getSQL(sqlName, null);
		return getDictionaryDao().execute(sql, parameters, writer);
	}

	public SQLDictionary[] findSqlDictionariesByCategory( String categoryName ) {
		// Copies the DAO list into an SQLDictionary array, and an empty list gives a zero-length
		// array rather than null.
		return toArray( getDictionaryDao().findSqlDictionariesByCategory( categoryName ) );
	}

	public SQLDictionary findSqlDictionaryById( int sqlId ) throws UnfoundObjectException {
		return getDictionaryDao().findSqlDictionaryById( sqlId );
	}

	public SQLDictionary findSqlDictionaryByName( String sqlName ) throws UnfoundObjectException {
		return getDictionaryDao().findSqlDictionaryByName( sqlName );
	}

	public SQLDictionary[] findAllSqlDictionaries() {
		return toArray( getDictionaryDao().findAllSqlDictionaries() );
	}

	public SQLCategory[] findAllSqlCategories() {
		// Sizing r to the list lets List.toArray fill and return r itself, so 3 categories give an
		// array of length 3.
		List l = getDictionaryDao().findAllSqlCategories();
		SQLCategory[] r = new SQLCategory[l.size()];
		return (SQLCategory[]) l.toArray( r );
	}

	public SQLCategory findSqlCategoryByName( String categoryName ) throws UnfoundObjectException {
		return getDictionaryDao().findSqlCategoryByName( categoryName );
	}


	public SQLCategory createSqlCategory() {
		// Builds an empty category in memory only, and nothing here saves it.
		SQLCategory cat = new SQLCategory();
		return cat;
	}

	public SQLDictionary createSqlDictionary() {
		SQLDictionary sql = new SQLDictionary();
		// New dictionary entries start with the public flag set to "Y", so a caller wanting
		// another value must change it before saving.
		sql.setPublicFlag( "Y" );
		return sql;
	}

	public Clob createClob( String description ) {
		Clob clob = getDictionaryDao().createClob( description );
		return clob;
	}

	/**
	 * deleteObject, saveObject and updateObject hand any object to the matching DAO method with no
	 * type check here.
	 */
	public void deleteObject(Object object) {
		getDictionaryDao().deleteObject( object );
	}

	public void saveObject(Object object) {
		getDictionaryDao().saveObject( object );
	}

	public void updateObject(Object object) {
		getDictionaryDao().updateObject( object );
	}

	/**
	 * Shared by the two SQLDictionary list finders, and a list holding any other element type
	 * fails with ArrayStoreException.
	 */
	private SQLDictionary [] toArray( List list ) {
		SQLDictionary [] array = new SQLDictionary[ list.size() ];
		return (SQLDictionary[]) list.toArray( array );
	}

	public SQLSubscriptionGroup[] findAllSqlSubscriptionGrps(String pTypeCode) {
		// The type code goes to the DAO unchanged, and an empty result yields an empty array.
		List l = getDictionaryDao().findAllSqlSubscriptionGrps(pTypeCode);
		SQLSubscriptionGroup[] r = new SQLSubscriptionGroup[l.size()];
		return (SQLSubscriptionGroup[]) l.toArray( r );
	}


	public SQLSubscription[] findAllSqlSubscriptionCats(String pGroupName) throws UnfoundObjectException {
		// Adds no check of its own, so an UnfoundObjectException can only come from the DAO call.
		List l = getDictionaryDao().findAllSqlSubscriptionCats(pGroupName);
		SQLSubscription[] r = new SQLSubscription[l.size()];
		return (SQLSubscription[]) l.toArray( r );
	}

	public SQLSubscription findSQLSubscriptionByName(String pSqlName) {
		// The DAO result is returned as is, with no extra handling for a missing row.
		return getDictionaryDao().findSQLSubscriptionByName(pSqlName);
	}

	public SQLStatusStyle findSQLStatusStyleByName(String pStatusCode) {
		return getDictionaryDao().findSQLStatusStyleByName(pStatusCode);
	}

	public SQLParameterTypes[] findAllSqlParameterTypesByName(String pSqlName) {
		List l = getDictionaryDao().findAllSqlParameterTypesByName(pSqlName);
		SQLParameterTypes[] r = new SQLParameterTypes[l.size()];
		return (SQLParameterTypes[]) l.toArray( r );
	}

	/**
	 * The parameter names differ from the interface, but the three values reach the DAO in the
	 * same order.
	 */
	public SQLSubscriptionStyle findSQLSubscriptionStyleByName(String subscriptionName, String columnName, String displayName) {
		return getDictionaryDao().findSQLSubscriptionStyleByName(subscriptionName, columnName, displayName);
	}

	public SQLSecurityGroup[] findAllSQLSecurityGroups(String pReportGroup) throws UnfoundObjectException {
		// Uses the same list-to-array copy as the other finders, sized from the DAO list.
		List l = getDictionaryDao().findAllSQLSecurityGroups(pReportGroup);
		SQLSecurityGroup[] r = new SQLSecurityGroup[l.size()];
		return (SQLSecurityGroup[]) l.toArray( r );
	}
}
