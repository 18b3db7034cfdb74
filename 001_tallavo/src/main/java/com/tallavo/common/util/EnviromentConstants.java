/*
 * Maps six integer environment codes, DEV through PILOT, to per-environment settings: display
 * names, host names, directories, connection pool names and transaction data source names. Each
 * String getter switches over the same six codes and returns one private constant, or null for any
 * other code. getEnvironmentFromTXDataSource runs the data source mapping backwards, and
 * getRefreshServers builds a list. The DATA_STAGE configuration and survey directories are
 * computed from the os.name property while the class is initialized, and two more DATA_STAGE paths
 * are built from the first, so the textual order of those static fields matters.
 */
package com.tallavo.common.util;

import java.util.Vector;

public class EnviromentConstants
{
    /**
     * Each temp path ends in its platform's separator, so a file name can be appended directly;
     * getLocalTempDirectory picks one on every call.
     */
    private static final String NT_LOCAL_TEMP_DIRECTORY = "C:\\temp\\temp_agg\\";
    private static final String UNIX_LOCAL_TEMP_DIRECTORY = "/tmp/Tools/misc/";

    /**
     * Codes accepted by the getters below; they run 0 to 5 without gaps, and any other value, such
     * as the -1 from getEnvironmentFromTXDataSource, makes the String getters return null.
     */
    public static final int DEV = 0;
    public static final int APP_STAGE = 1;
    public static final int DATA_STAGE = 2;
    public static final int PRODUCTION = 3;
    public static final int MIXER_STAGE = 4;
    public static final int PILOT = 5;

    private static final String DEV_DISPLAY_NAME = "DEV";
    private static final String DATA_STAGE_DISPLAY_NAME = "DATASTAGE";
    private static final String APP_STAGE_DISPLAY_NAME = "APPSTAGE";
    private static final String PRODUCTION_DISPLAY_NAME = "PRODUCTION";
    private static final String MIXER_STAGE_DISPLAY_NAME = "MIXERSTAGE";
    private static final String PILOT_DISPLAY_NAME = "PILOT";


    /**
     * APP_STAGE, PRODUCTION, MIXER_STAGE and PILOT share one host name; DATA_STAGE has its own.
     */
    private static final String DEV_HOST_NAME = "";
    private static final String DATA_STAGE_HOST_NAME = "data-host.example";
    private static final String APP_STAGE_HOST_NAME = "app-host.example";
    private static final String PRODUCTION_HOST_NAME = "app-host.example";
    private static final String MIXER_STAGE_HOST_NAME = "app-host.example";
    private static final String PILOT_HOST_NAME = "app-host.example";

    /**
     * APP_STAGE, MIXER_STAGE and PILOT share the stage tree and PRODUCTION uses the prod tree; the
     * survey, response and template groups below repeat the same split.
     */
    private static final String DEV_STAGE_CONF_DIRECTORY = " ";
    /**
     * Not a compile-time constant: it is set by calling getDatastageConfDirectory during class
     * initialization, so it reflects the os.name of the JVM that loads the class and never changes
     * afterwards.
     */
    private static final String DATA_STAGE_CONF_DIRECTORY = getDatastageConfDirectory();
    private static final String APP_STAGE_CONF_DIRECTORY = "/usr/it-remote/stage/conf/";
    private static final String PRODUCTION_CONF_DIRECTORY = "/usr/it-remote/prod/conf/";
    private static final String MIXER_STAGE_CONF_DIRECTORY = "/usr/it-remote/stage/conf/";
    private static final String PILOT_CONF_DIRECTORY = "/usr/it-remote/stage/conf/";

    private static final String DEV_STAGE_SURVEY_DIRECTORY = " ";
    /**
     * Computed the same way at class initialization; like the other survey paths it has no
     * trailing separator, unlike the conf, response and template paths.
     */
    private static final String DATA_STAGE_SURVEY_DIRECTORY = getDatastageSurveyDirectory();
    private static final String APP_STAGE_SURVEY_DIRECTORY = "/usr/it-remote/stage/conf/survey";
    private static final String PRODUCTION_SURVEY_DIRECTORY = "/usr/it-remote/prod/conf/survey";
    private static final String MIXER_STAGE_SURVEY_DIRECTORY = "/usr/it-remote/stage/conf/survey";
    private static final String PILOT_SURVEY_DIRECTORY = "/usr/it-remote/stage/conf/survey";

    private static final String DEV_STAGE_RESPONSE_DIRECTORY = " ";
    /**
     * Concatenates DATA_STAGE_CONF_DIRECTORY, which works only because that field is declared, and
     * so initialized, earlier; placed above it, this would read null and produce "nullprogram/".
     * On a non-"Windows 2000" host the result is "/usr/it/dev/conf/program/".
     */
    private static final String DATA_STAGE_RESPONSE_DIRECTORY = EnviromentConstants.DATA_STAGE_CONF_DIRECTORY + "program/";
    private static final String APP_STAGE_RESPONSE_DIRECTORY = "/usr/it-remote/stage/conf/program/";
    private static final String PRODUCTION_RESPONSE_DIRECTORY = "/usr/it-remote/prod/conf/program/";
    private static final String MIXER_STAGE_RESPONSE_DIRECTORY = "/usr/it-remote/stage/conf/program/";
    private static final String PILOT_RESPONSE_DIRECTORY = "/usr/it-remote/stage/conf/program/";

    private static final String DEV_STAGE_TEMPLATE_DIRECTORY = " ";
    /**
     * Same dependency on DATA_STAGE_CONF_DIRECTORY being initialized first; on a non-"Windows
     * 2000" host this is "/usr/it/dev/conf/templates/".
     */
    private static final String DATA_STAGE_TEMPLATE_DIRECTORY = EnviromentConstants.DATA_STAGE_CONF_DIRECTORY + "templates/";
    private static final String APP_STAGE_TEMPLATE_DIRECTORY = "/usr/it-remote/stage/conf/templates/";
    private static final String PRODUCTION_TEMPLATE_DIRECTORY = "/usr/it-remote/prod/conf/templates/";
    private static final String MIXER_STAGE_TEMPLATE_DIRECTORY = "/usr/it-remote/stage/conf/templates/";
    private static final String PILOT_TEMPLATE_DIRECTORY = "/usr/it-remote/stage/conf/templates/";

    private static final String PRODUCTION_DATABASE_CONNECTION_POOL = "ToolPoolActionOracle";
    private static final String APPSTAGE_DATABASE_CONNECTION_POOL = "ToolPoolSoundOracle";
    private static final String DATASTAGE_DATABASE_CONNECTION_POOL = "ToolPoolCameraOracle";
    private static final String DEV_DATABASE_CONNECTION_POOL = "ToolPoolLightsOracle";
    private static final String MIXERSTAGE_DATABASE_CONNECTION_POOL = "ToolPoolMixerOracle";
    private static final String PILOT_DATABASE_CONNECTION_POOL = "ToolPoolPilotOracle";

    /**
     * These names must stay distinct, since getEnvironmentFromTXDataSource maps each back to one
     * code and would return whichever duplicate it tests first.
     */
    private static final String PRODUCTION_TX_DATASOURCE = "ACTION";
    private static final String APPSTAGE_TX_DATASOURCE = "SOUND";
    private static final String DATASTAGE_TX_DATASOURCE = "CAMERA";
    private static final String DEV_TX_DATASOURCE = "LIGHTS";
    private static final String MIXERSTAGE_TX_DATASOURCE = "MIXER";
    private static final String PILOT_TX_DATASOURCE = "PILOT";

    /**
     * Reads os.name on every call rather than caching it. Only an exact, case-sensitive match with
     * "Windows 2000" selects the NT path; any other OS name, including other Windows releases,
     * gets the Unix path.
     */
    public static String getLocalTempDirectory()
    {
        if (System.getProperty("os.name").equals("Windows 2000"))
            return NT_LOCAL_TEMP_DIRECTORY;
        else
            return UNIX_LOCAL_TEMP_DIRECTORY;
    }

    /**
     * Called only from the initializer of DATA_STAGE_SURVEY_DIRECTORY, so it runs once per class
     * load, with the same exact-match rule on os.name.
     */
    private static String getDatastageSurveyDirectory()
    {
        if (System.getProperty("os.name").equals("Windows 2000"))
            return "J:\\survey";
        else
            return "/usr/it/dev/conf/survey";
    }

    /**
     * Called only from the initializer of DATA_STAGE_CONF_DIRECTORY; the DATA_STAGE response and
     * template paths are derived from that field, so this result feeds all three.
     */
    private static String getDatastageConfDirectory() {
        if (System.getProperty("os.name").equals("Windows 2000"))
            return "J:\\";
        else
            return "/usr/it/dev/conf/";
    }

    /**
     * Upper-case label for a code, e.g. 2 gives "DATASTAGE"; callers that print or compare the
     * result must handle null for codes outside 0 to 5.
     */
    public static String getDisplayName(int environment) {
        switch (environment) {
            case (DEV):
                return DEV_DISPLAY_NAME;
            case (APP_STAGE):
                return APP_STAGE_DISPLAY_NAME;
            case (DATA_STAGE):
                return DATA_STAGE_DISPLAY_NAME;
            case (PRODUCTION):
                return PRODUCTION_DISPLAY_NAME;
            case (MIXER_STAGE):
                return MIXER_STAGE_DISPLAY_NAME;
            case (PILOT):
                return PILOT_DISPLAY_NAME;
            default:
                return null;
        }
    }

    /**
     * Several codes return the same shared host, so the host alone cannot tell those environments
     * apart.
     */
    public static String getHostName(int environment) {
        switch (environment) {
            case (DEV):
                return DEV_HOST_NAME;
            case (APP_STAGE):
                return APP_STAGE_HOST_NAME;
            case (DATA_STAGE):
                return DATA_STAGE_HOST_NAME;
            case (PRODUCTION):
                return PRODUCTION_HOST_NAME;
            case (MIXER_STAGE):
                return MIXER_STAGE_HOST_NAME;
            case (PILOT):
                return PILOT_HOST_NAME;
            default:
                return null;
        }
    }

    public static String getSurveyDirectory(int environment) {
        switch (environment) {
            case (DEV):
                return DEV_STAGE_SURVEY_DIRECTORY;
            case (APP_STAGE):
                return APP_STAGE_SURVEY_DIRECTORY;
            case (DATA_STAGE):
                return DATA_STAGE_SURVEY_DIRECTORY;
            case (PRODUCTION):
                return PRODUCTION_SURVEY_DIRECTORY;
            case (MIXER_STAGE):
                return MIXER_STAGE_SURVEY_DIRECTORY;
            case (PILOT):
                return PILOT_SURVEY_DIRECTORY;
            default:
                return null;
        }
    }

    public static String getConfDirectory(int environment) {
        switch (environment) {
            case (DEV):
                return DEV_STAGE_CONF_DIRECTORY;
            case (APP_STAGE):
                return APP_STAGE_CONF_DIRECTORY;
            case (DATA_STAGE):
                return DATA_STAGE_CONF_DIRECTORY;
            case (PRODUCTION):
                return PRODUCTION_CONF_DIRECTORY;
            case (MIXER_STAGE):
                return MIXER_STAGE_CONF_DIRECTORY;
            case (PILOT):
                return PILOT_CONF_DIRECTORY;
            default:
                return null;
        }
    }

    /**
     * For example 3 gives "/usr/it-remote/prod/conf/program/", the PRODUCTION conf path plus
     * "program/"; the DATA_STAGE entry builds that suffix by concatenation while the others spell
     * it out.
     */
    public static String getResponseDirectory(int environment) {
        switch (environment) {
            case (DEV):
                return DEV_STAGE_RESPONSE_DIRECTORY;
            case (APP_STAGE):
                return APP_STAGE_RESPONSE_DIRECTORY;
            case (DATA_STAGE):
                return DATA_STAGE_RESPONSE_DIRECTORY;
            case (PRODUCTION):
                return PRODUCTION_RESPONSE_DIRECTORY;
            case (MIXER_STAGE):
                return MIXER_STAGE_RESPONSE_DIRECTORY;
            case (PILOT):
                return PILOT_RESPONSE_DIRECTORY;
            default:
                return null;
        }
    }


    public static String getTemplateDirectory(int environment) {
        switch (environment) {
            case (DEV):
                return DEV_STAGE_TEMPLATE_DIRECTORY;
            case (APP_STAGE):
                return APP_STAGE_TEMPLATE_DIRECTORY;
            case (DATA_STAGE):
                return DATA_STAGE_TEMPLATE_DIRECTORY;
            case (PRODUCTION):
                return PRODUCTION_TEMPLATE_DIRECTORY;
            case (MIXER_STAGE):
                return MIXER_STAGE_TEMPLATE_DIRECTORY;
            case (PILOT):
                return PILOT_TEMPLATE_DIRECTORY;
            default:
                return null;
        }
    }

    public static String getDatabaseConnectionPool(int environment) {
        switch (environment) {
            case (DEV):
                return DEV_DATABASE_CONNECTION_POOL;
            case (APP_STAGE):
                return APPSTAGE_DATABASE_CONNECTION_POOL;
            case (DATA_STAGE):
                return DATASTAGE_DATABASE_CONNECTION_POOL;
            case (PRODUCTION):
                return PRODUCTION_DATABASE_CONNECTION_POOL;
            case (MIXER_STAGE):
                return MIXERSTAGE_DATABASE_CONNECTION_POOL;
            case (PILOT):
                return PILOT_DATABASE_CONNECTION_POOL;
            default:
                return null;
        }
    }

    /**
     * Inverse of getEnvironmentFromTXDataSource for valid codes: for each n from 0 to 5,
     * getEnvironmentFromTXDataSource(getTXDataSource(n)) returns n. Passing this method's null
     * result for an unknown code into that method would throw.
     */
    public static String getTXDataSource(int environment) {
        switch (environment) {
            case (DEV):
                return DEV_TX_DATASOURCE;
            case (APP_STAGE):
                return APPSTAGE_TX_DATASOURCE;
            case (DATA_STAGE):
                return DATASTAGE_TX_DATASOURCE;
            case (PRODUCTION):
                return PRODUCTION_TX_DATASOURCE;
            case (MIXER_STAGE):
                return MIXERSTAGE_TX_DATASOURCE;
            case (PILOT):
                return PILOT_TX_DATASOURCE;
            default:
                return null;
        }
    }

    /**
     * Uses case-sensitive String.equals on the argument, so "SOUND" gives 1 but "sound" gives -1,
     * and a null argument throws NullPointerException at the first test. The order of tests
     * changes nothing while the names stay distinct.
     */
    public static int getEnvironmentFromTXDataSource(String datasource) {
        if (datasource.equals(DEV_TX_DATASOURCE))
            return DEV;
        else if (datasource.equals(APPSTAGE_TX_DATASOURCE))
            return APP_STAGE;
        else if (datasource.equals(DATASTAGE_TX_DATASOURCE))
            return DATA_STAGE;
        else if (datasource.equals(MIXERSTAGE_TX_DATASOURCE))
            return MIXER_STAGE;
        else if (datasource.equals(PILOT_TX_DATASOURCE))
            return PILOT;
        else if (datasource.equals(PRODUCTION_TX_DATASOURCE))
            return PRODUCTION;
        // -1 means no match; it is not one of the codes, so feeding it to the String getters
        // yields null.
        return -1;
    }

    /**
     * Builds a new Vector on every call, so callers get their own list; it is a raw Vector holding
     * host-name Strings in the order added.
     */
    public static Vector getRefreshServers(int environment)
    {
        Vector URLs = new Vector();

        switch (environment)
        {
            // DEV, and every code with no case here (MIXER_STAGE, PILOT and unknown values), ends
            // with an empty Vector rather than null.
            case (DEV):
                break;
            case (APP_STAGE):
                URLs.addElement("refresh-a.example");
                URLs.addElement("refresh-b.example");
                break;
            case (DATA_STAGE):
                URLs.addElement("data-host.example");
                break;
            case (PRODUCTION):
                URLs.addElement("refresh-c.example");
                URLs.addElement("refresh-d.example");
                break;
            default:
                break;
        }
        return URLs;

    }
}
