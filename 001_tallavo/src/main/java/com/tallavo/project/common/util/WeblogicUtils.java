/*
 * Declares an empty public class with no fields or methods.
 */
package com.tallavo.project.common.util;

public class WeblogicUtils
{
}
