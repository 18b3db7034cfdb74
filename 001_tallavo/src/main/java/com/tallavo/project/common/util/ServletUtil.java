/*
 * Reads request parameters, either as a multi-line text listing for logging or as a list of one
 * parameter's values.
 */
package com.tallavo.project.common.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

public class ServletUtil
{
    public static String getParameterListWithValues(HttpServletRequest request) throws ServletException
    {

        // Each parameter becomes one line, or one line per value when it has several. For example,
        // a=1 and b=x,y give "a: 1 ", "b[0]: x " and "b[1]: y ", and a parameter with no values
        // prints as "name: null".
        StringBuffer params = new StringBuffer(System.getProperty("line.separator") + "----> Parameters" + System.getProperty("line.separator"));
        Enumeration e = request.getParameterNames();
        while (e.hasMoreElements())
        {
            String par = (String) e.nextElement();
            String[] values = request.getParameterValues(par);
            if (values != null && values.length > 0)
            {
                if (values.length > 1)
                {
                    for (int i = 0; i < values.length; i++)
                    {

                        params.append(par + "[" + i + "]: " + values[i] + " " + System.getProperty("line.separator"));
                    }
                }
                else
                {
                    params.append(par + ": " + values[0] + " " + System.getProperty("line.separator"));
                }
            }
            else
            {
                params.append(par + ": null" + System.getProperty("line.separator"));
            }
        }
        params.append("-----------------------" + System.getProperty("line.separator"));
        return params.toString();
    }

    public static ArrayList getArrayListOfParameters(String parameter_name, HttpServletRequest request)
    {
        ArrayList theParameters = new ArrayList();

        // An absent parameter yields an empty list, never null; a present one is copied into a
        // resizable ArrayList rather than the fixed-size Arrays.asList view.
        if (request.getParameterValues(parameter_name) != null)
            theParameters = new ArrayList(Arrays.asList(request.getParameterValues(parameter_name)));

        return theParameters;
    }
}
