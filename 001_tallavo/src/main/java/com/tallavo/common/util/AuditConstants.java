/*
 * Codes 0, 1 and 2 for presence in none, some or all modules, with a matching scale for module
 * specialties.
 */
package com.tallavo.common.util;

public class AuditConstants
{
	// presence in modules
	public static final int PRESENT_IN_NO_MODULES = 0;
	public static final int PRESENT_IN_SOME_MODULES = 1;
	public static final int PRESENT_IN_ALL_MODULES = 2;
	
	// presence in module specialties
	public static final int PRESENT_IN_NO_MODULE_SPECIALTIES = 0;
	public static final int PRESENT_IN_SOME_MODULE_SPECIALTIES = 1;
	public static final int PRESENT_IN_ALL_MODULE_SPECIALTIES = 2;
}
