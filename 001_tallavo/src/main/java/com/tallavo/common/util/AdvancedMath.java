/*
 * Factorial and n-choose-k in double arithmetic, rejecting negative or inconsistent inputs with
 * AdvancedMathException.
 */
package com.tallavo.common.util;

import com.tallavo.common.exception.AdvancedMathException;

import org.apache.log4j.Logger;

public class AdvancedMath
{
	private static Logger log = Logger.getLogger("AdvancedMath");
	
	public static double factorial(double n) throws AdvancedMathException
	{
		if (n < 0)
		{
			throw new AdvancedMathException("The factorial of a negative number (" + n + ") cannot be calculated");
		}
		
		double f = 1;
		// Multiplies 2 up to floor(n), so 3.5 gives 3! = 6 and both 0 and 1 give 1.
		for (int i = 2; i <= n; i++)
		{
			f *= i;
		}
		return f;
	}
	
	public static double combinations(double n, double k) throws AdvancedMathException
	{
		if (n < 0)
		{
			throw new AdvancedMathException ("combinations - the number of items, n, cannot be less than 0: n = " + n);
		}
		if (k < 0)
		{
			throw new AdvancedMathException("combinations - the number of items in each combination, k, cannot be less than 0: "
					+ "k = " + k);
		}
		if (n < k)
		{
			throw new AdvancedMathException ("combinations - the number of items, n, cannot be less than the number of items in "
					+ "each combination, k: n = " + n + ", k = " + k);
		}
		// Built from full factorials, e.g. n=5, k=2 gives 120 / (2 * 6) = 10; factorials above 170
		// exceed the double range.
		return (factorial(n) / (factorial(k) * factorial(n - k)));
	}
}
