/*
 * Checks the display names, directories, connection pools, host names and refresh servers that
 * each deployment environment maps to. It also checks that an environment number outside the
 * defined ones gives null, or -1 for an unknown data source name, rather than throwing.
 */
package com.tallavo.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

/**
 * Job 18: EnvironmentConstants.
 */
public class EnvironmentConstantsTest {

	@Test
	public void eachEnvironmentHasItsNamesAndPlaces() {
		assertEquals("DATASTAGE", EnvironmentConstants.getDisplayName(EnvironmentConstants.DATA_STAGE));
		assertEquals("app-host.example", EnvironmentConstants.getHostName(EnvironmentConstants.PRODUCTION));
		assertEquals("/usr/it/dev/conf/survey", EnvironmentConstants.getSurveyDirectory(EnvironmentConstants.DATA_STAGE));
		assertEquals("/usr/it/dev/conf/", EnvironmentConstants.getConfDirectory(EnvironmentConstants.DATA_STAGE));
		assertEquals("/usr/it/dev/conf/program/", EnvironmentConstants.getResponseDirectory(EnvironmentConstants.DATA_STAGE));
		assertEquals("/usr/it-remote/prod/conf/templates/", EnvironmentConstants.getTemplateDirectory(EnvironmentConstants.PRODUCTION));
		assertEquals("ToolPoolMixerOracle", EnvironmentConstants.getDatabaseConnectionPool(EnvironmentConstants.MIXER_STAGE));
		assertEquals("/tmp/Tools/misc/", EnvironmentConstants.getLocalTempDirectory());

		// Each environment's transaction data source must map back to that same environment, so no
		// two environments can share a data source name.
		int[] environments = {EnvironmentConstants.DEV, EnvironmentConstants.APP_STAGE, EnvironmentConstants.DATA_STAGE,
				EnvironmentConstants.PRODUCTION, EnvironmentConstants.MIXER_STAGE, EnvironmentConstants.PILOT};
		for (int i = 0; i < environments.length; i++) {
			assertEquals(environments[i], EnvironmentConstants.getEnvironmentFromTXDataSource(EnvironmentConstants.getTXDataSource(environments[i])));
		}
		assertEquals(-1, EnvironmentConstants.getEnvironmentFromTXDataSource("ELSEWHERE"));
		// An environment number outside the defined ones gives null from these lookups.
		assertNull(EnvironmentConstants.getTXDataSource(9));
		assertNull(EnvironmentConstants.getSurveyDirectory(9));

		assertEquals(Arrays.asList(new String[] {"refresh-a.example", "refresh-b.example"}), EnvironmentConstants.getRefreshServers(EnvironmentConstants.APP_STAGE));
		// An environment without refresh servers gives an empty list, not null.
		assertEquals(0, EnvironmentConstants.getRefreshServers(EnvironmentConstants.DEV).size());
	}
}
