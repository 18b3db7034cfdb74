/*
 * Loads server_config.xml from the classpath root into a static map from application name to a map
 * of variable names and string values, and answers lookups from it. Each refresh parses the file,
 * then logs every value; the new map is built aside and assigned to the volatile field only once
 * the whole file is read. The refresh frequency, server name and port are written during parsing,
 * before that swap.
 */
package com.tallavo.common.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * System configuration utility for any setting that might change 
 * during or between environments.  One should be able to get any 
 * setting that depends on server or 'installed' configuration through 
 * this class
 *
 */
public class AppConfigUtil {

	private static Logger log = Logger.getLogger(AppConfigUtil.class.getName());
	/**
	 * Volatile so a map assigned by a reload is visible to other threads at once; a map is never
	 * changed after assignment, only replaced whole.
	 */
	private static volatile HashMap apps = new HashMap();
	private static URL appConfigXmlUrl;
	private static long appConfigXmlVersion = -1;
	private static long lastCheck = 0; // ms system time.
	/**
	 * Set from the refresh-ms attribute on each load, and reset to 0 when the attribute is missing
	 * or not a number.
	 */
	private static long refreshFrequency = 0;
	/**
	 * server_name and server_port start empty, are set from attributes of the same names, and are
	 * reset to empty when a later file's server_configuration element lacks them.
	 */
	private static String server_name = "";
	private static String server_port = "";



	// application names
	public static final String HONORARIA_PROCESSING_APP = "honoraria_processing";
	public static final String SURVEY_CONTROL_APP = "survey_control";
	public static final String EXTRACT_APP = "extract";
	public static final String RECRUITMENT_APP = "recruitment";
	public static final String SURVEY_REPORTING_APP = "survey_reporting";
	public static final String SURVEY_TESTING_APP = "survey_testing";
	public static final String SYNERGY_APP = "synergy";
	public static final String CUSTOMER_SERVICE_APP = "customer_service";
	public static final String PROJECT_MANAGEMENT_APP = "project";
	public static final String INFRASTRUCTURE_TOOLS_APP = "inf_tools";
	public static final String MULTIMEDIA_APP = "mm";
	public static final String SITE_ACTIVITY_APP = "site_activity";
	public static final String DEFAULT_APP = "static";
	public static final String CPI_APP = "cpi";
	public static final String PHIL_APP = "phil";
	public static final String DATA_MANAGEMENT_APP = "data_mgmt";
	public static final String CPI2_APP = "cpi2";
	public static final String OSM_APP = "osm";
	public static final String INVENTORY_CONTROL_APP = "inventory_control";
	// variable names
	public static final String DATABASE_NAME = "database";
	public static final String PROD_DATABASE_NAME = "prod_database";
	public static final String WORKSTATION_DATABASE_NAME = "workstation_database";
	public static final String PROMOTION_DATABASE_NAME = "promotion_database";
	public static final String WEB_APP_CONTEXT = "context";
	public static final String POSITIVE_PAY_OUTPUT_DIR = "positive_pay_output_file_dir";
	public static final String DELETED_PROGRAM_BACKUP_DIRECTORY = "deleted_program_backup_directory";
	public static final String SURVEY_PROMOTION_LOG_DIRECTORY  = "survey_promotion_log_directory";
	public static final String FLAT_INVENTORY_DATABASE  = "flat_inventory_database";
	public static final String INVENTORY_SPECIALTIES_DATABASE  = "inventory_specialties_database";

	/**
	 * Get the name of the server that's running
	 * @return server name
	 */
	public static String getServerName(){
		return server_name;		
	}
	
	/**
	 * Get the port number of the server that's running
	 * @return server port number
	 */
	public static String getServerPort(){
		return server_port;		
	}
	/**
	 * Print out the server configuration.
	 */
	public static void printServerConfig()
	{
		// Logs one block per application, headed by its name and followed by one name = value line
		// per variable; HashMap iteration gives no fixed order.
		StringBuffer sb = new StringBuffer();
		sb.append(System.getProperty("line.separator"));
		Set app_configurations = apps.entrySet();
		Iterator app_iterator = app_configurations.iterator();
		while(app_iterator.hasNext())
		{
			Map.Entry app_config = (Map.Entry) app_iterator.next();
			sb.append("-----------");
			sb.append((String)app_config.getKey());
			sb.append("-----------");
			sb.append(System.getProperty("line.separator"));
			Set app_variables = ((HashMap)app_config.getValue()).entrySet();
			Iterator variable_iterator = app_variables.iterator();
			while(variable_iterator.hasNext())
			{
				Map.Entry variable_entry = (Map.Entry) variable_iterator.next();
				sb.append("->");
				sb.append((String)variable_entry.getKey());
				sb.append(" = ");
				sb.append((String)variable_entry.getValue());
				sb.append(System.getProperty("line.separator"));
			}
			sb.append("-----------");
			sb.append("-----------");
			sb.append("-----------");
			sb.append(System.getProperty("line.separator"));
			sb.append(System.getProperty("line.separator"));
		}
		sb.append(System.getProperty("line.separator"));
		log.info(sb.toString());
	}

	/**
	 * Quick way to refresh all configuration information.  Used to refresh the configuration without
	 * having to re-deploy the web app
	 * @throws Exception
	 */
	public static void refreshServerConfiguration() throws Exception
	{
		// Load runs before print, so a failed load throws before anything is logged and the
		// previous application map stays in use.
		loadServerConfigXml();
		printServerConfig();
	}

	/**
	 * Get a configuration variable from server configuration.  Application names
	 * and variable names are defined within this class
	 * 
	 * @param app_name
	 * @param variable_name
	 */
	public static String getConfigurationVariable(String app_name, String variable_name)
	{
		// An unknown application logs an error and returns null; a known one lacking the variable
		// logs an error and also returns null. E.g. DEFAULT_APP with WEB_APP_CONTEXT reads the
		// context element of the application named static.
		if(apps.get(app_name) == null)
		{
			log.error("Can't find App " + app_name);
			return null;
		}
		else
		{
			if(((HashMap)apps.get(app_name)).get(variable_name) == null)
			{
				log.error("Can't find Varible " + variable_name);
			}
		}

		return (String)((HashMap)apps.get(app_name)).get(variable_name);
	}


	private static void findServerConfigXml() throws IOException, FileNotFoundException {
		Class c = AppConfigUtil.class;
		// The leading slash makes the name absolute, so the file is looked up at the classpath
		// root; when it is absent getResource returns null instead of throwing.
		appConfigXmlUrl = c.getResource("/server_config.xml");
	}
	
	/**
	 * Read in the xml and create the hashmaps to hold the variables
	 * for each applications
	 *
	 * @throws IOException
	 * @throws FileNotFoundException
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 */
	private static void loadServerConfigXml()
	throws IOException, FileNotFoundException, SAXParseException,
	SAXException, ParserConfigurationException {

		// Fill a new map, which replaces the current one once the whole file is read
		HashMap loadedApps = new HashMap();

		InputStream appConfigXml = null;
		Document document = null;
		DocumentBuilderFactory factory = null;
		DocumentBuilder builder = null;
		Node node = null;
		NamedNodeMap nnm = null;
		NodeList nl = null;

		String appName = "";
		String variableName = "";
		String variableValue = "";


		findServerConfigXml();
		if (appConfigXmlUrl == null) {
			throw new FileNotFoundException("server_config.xml not in CLASSPATH");
		}

		appConfigXml = appConfigXmlUrl.openStream();
		if (appConfigXml == null) {
			throw new FileNotFoundException("server_config.xml not in CLASSPATH");
		}

		try
		{
			factory = DocumentBuilderFactory.newInstance();
			// External general and parameter entities are turned off and entity references left
			// unexpanded, so parsing does not pull in outside content named by the file; a parser
			// lacking these features makes setFeature throw ParserConfigurationException.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setExpandEntityReferences(false);

			builder = factory.newDocumentBuilder();


			document = builder.parse(appConfigXml);
			// start refresh frequency
			NodeList topNodeList = document.getElementsByTagName("server_configuration");

			if(topNodeList == null) {
				log.warn("Can't find server_configuration");
			}

			// Only the first server_configuration element is read; with none, the refresh
			// frequency, server name and port keep their values from the previous load.
			if (topNodeList.getLength() > 0) {
				Node topNode = topNodeList.item(0);

				if (topNode.getAttributes().getNamedItem("refresh-ms") != null)
				{
					try
					{
						// For example refresh-ms="60000" gives 60000, while "1m" fails to parse
						// and falls back to 0.
						refreshFrequency = Long.parseLong(topNode.getAttributes().getNamedItem("refresh-ms").getNodeValue());
					} catch(NumberFormatException ne) {
						refreshFrequency = 0;
					}
					log.debug("app_config.xml refresh frequency = " + refreshFrequency);
				}
				else 
				{
					refreshFrequency = 0;
				}
				
				if (topNode.getAttributes().getNamedItem("server_name") != null)
				{
					server_name = topNode.getAttributes().getNamedItem("server_name").getNodeValue();
					log.debug("app_config.xml server_name = " + server_name);
				}
				else 
				{
					server_name = "";
				}
				
				if (topNode.getAttributes().getNamedItem("server_port") != null)
				{
					server_port = topNode.getAttributes().getNamedItem("server_port").getNodeValue();
					log.debug("app_config.xml server_port = " + server_port);
				}
				else 
				{
					server_port = "";
				}
				
			}
			// end refresh frequency

			nl = document.getElementsByTagName("application");
			if(nl == null) {
				log.warn("Can't find application");
			}

			// application elements are found at any depth in document order; each becomes one
			// inner map under its name attribute, a later duplicate name replaces the earlier map,
			// and an element without a name attribute throws NullPointerException.
			for (int i = 0; i < nl.getLength(); ++i) {
				HashMap xml_variables = new HashMap();
				node = nl.item(i);
				nnm = node.getAttributes();
				node = nnm.getNamedItem("name");
				appName = node.getNodeValue();

				variableName = null;
				variableValue = null;
				node = nl.item(i);

				NodeList props = node.getChildNodes();

				for (int j = 0; j < props.getLength(); ++j) {

					Node prop = props.item(j);

					// Only element children define variables, keyed by tag name with the first
					// child's node value, normally the text: an element named context holding /app
					// stores context = /app, and an empty element stores an empty string.
					if (prop.getNodeType() == Node.ELEMENT_NODE) {
						variableName = prop.getNodeName();
						if(prop.getFirstChild() != null)
						{
							variableValue = prop.getFirstChild().getNodeValue();
						}
						else
						{
							variableValue = ""; 
						}
					}

					// variableName keeps the last element's name across the whitespace text nodes
					// between elements, which just put the same pair again; this check only skips
					// children before the first element.
					if (variableName != null) {
						xml_variables.put(variableName,variableValue);
					}
				}

				loadedApps.put(appName, xml_variables);
			}
			// The only assignment of the loaded map: any exception before this point leaves the
			// previous map in use.
			apps = loadedApps;
		}
		catch (SAXParseException spe)
		{
			throw spe;
		}
		catch (SAXException sxe)
		{
			throw sxe;
		}
		catch (ParserConfigurationException pce)
		{
			throw pce;
		}
		catch (IOException ioe)
		{
			throw ioe;
		}
		finally
		{
			// Runs on every path once the stream is open, so a failed parse still closes it; the
			// catch blocks above only rethrow.
			appConfigXml.close();
		}
	}
}
