package com.tallavo.common.util;

import java.math.BigDecimal;
import java.util.Vector;

/**
 * Place all utility methods for Math in this class.
 *   
 */
public class MoreMath  {

    //
    // Round, truncate (chop) number beyond float point in java
    //
    public static double round(double num, int numDecimals) {
        // handle infinite and not a nums "manually"
        if (Double.isNaN(num) || Double.isInfinite(num)) {
          return num;
        }

        // Example: round(1.2367, 2) gives factor 100; 123.67 rounds to 124, which gives 1.24.
        double factor = Math.pow(10, numDecimals);
        double roundedNumTimesFactor = Math.round(num * factor);
        double tempResult = 0.0;

        // Math.round returns a long and saturates at Long.MAX_VALUE or MIN_VALUE. A magnitude at
        // that limit means the scaled value did not fit, so the BigDecimal path is used.
        if (Math.abs(roundedNumTimesFactor) >= Long.MAX_VALUE) {
            tempResult = bigRound(num, factor);
        } else {
          tempResult = roundedNumTimesFactor / factor;
          if (Double.isNaN(tempResult) || Double.isInfinite(tempResult)) 
            return num;
        }

        // results within half a unit of the last decimal (including -0.0) become 0.0
        if (tempResult > -0.5 / factor && tempResult < 0.5 / factor)
          tempResult = 0.0;

        return tempResult;
    }

    /**
     * BigDecimal path to rounding - used when number is too big for
     * regular double to round() method - value 'number*decimals' exceeds 
     * Long.MAX_VALUE
     * 
     * double num - the number to round
     * double factor - the factor
     * 
     * @return double - the double value rounded
     */
    public static double bigRound(double num, double factor){
      // handle infinite and not a nums "manually"
      if (Double.isNaN(num) || Double.isInfinite(num)) {
        return num;
      }

      // floor(x + 0.5) rounds halves toward positive infinity, as Math.round does. The BigDecimal
      // wraps the already computed double, so doubleValue returns that same double.
      BigDecimal big = new BigDecimal(Math.floor(0.5+num*factor)/factor);
      if (Double.isNaN(big.doubleValue()) || Double.isInfinite(big.doubleValue())) 
        return num;
      else
        return  big.doubleValue();
    }

    /**
     * Floors, so results move toward negative infinity: trunc(1.239, 2) is 1.23 and trunc(-1.234,
     * 2) is -1.24.
     */
    public static double trunc(double num, int numDecimals) {
      double factor = Math.pow(10, numDecimals);
      double flooredNumTimesFactor = Math.floor(num * factor);

      if (flooredNumTimesFactor >= Long.MAX_VALUE) {
          return bigTrunc(num, factor);
      } else {
          return flooredNumTimesFactor / factor;
      }
    }

    private static double bigTrunc(double num, double factor) {
      BigDecimal big = new BigDecimal(Math.floor(num*factor)/factor);
      String bigString = new String(big.toString());
      Double roundedDouble = new Double(bigString);
      return roundedDouble.doubleValue();
    }

    /**
     * Example with toTheNearest 5: 17 has remainder 2, below 2.5, so it gives 15; 18 gives 20. An
     * exact half rounds up. Negative inputs have negative remainders and so always move toward
     * zero: -18 gives -15.
     */
    public static double roundToTheNearest(double num, int toTheNearest)
    {
        int factor =  (int)(num/toTheNearest);
        double remainder = num%toTheNearest;
        double halfOfToTheNearest = toTheNearest/2.0;
        if(remainder < halfOfToTheNearest)
        {
            return factor * toTheNearest; // no round
        }
        return (factor + 1) * toTheNearest; // round the next factor
    }

    /**
     * Moves toward zero: 18 gives 15 and -18 gives -15 with toTheNearest 5.
     */
    public static double truncToTheNearest(double num, int toTheNearest)
    {
        int factor =  (int)(num/toTheNearest);
        return factor * toTheNearest; // no round
    }
    
    public static double min(double number1, double number2, double number3) {
        return Math.min(number1, Math.min(number2, number3));
    }

    public static int min(int number1, int number2, int number3) {
        return Math.min(number1, Math.min(number2, number3));
    }

    public static double max(double number1, double number2, double number3) {
        return Math.max(number1, Math.max(number2, number3));
    }

    public static int max(int number1, int number2, int number3) {
        return Math.max(number1, Math.max(number2, number3));
    }
    
    /**
     * Evenly Rounds the total target amount among the list of percentages
     * @param targetAmount
     * @param roundingFactor
     * @param percentages
     * @return vector containing the rounded amounts
     */
    public static Vector round(double targetAmount, int roundingFactor, Vector percentages) {
        
        double[] percentageArray = new double[percentages.size()];
        for(int h=0; h<percentages.size(); h++) {
            percentageArray[h] = ((Double)percentages.elementAt(h)).doubleValue();
        }
        
        percentageArray = MoreMath.round(targetAmount, roundingFactor, percentageArray);
        
        Vector finalAmounts = new Vector();
        for(int k=0; k<percentageArray.length; k++) {
            finalAmounts.addElement(new Double(percentageArray[k]));
        }
        
        return finalAmounts;
    }
    
    /**
     * Evenly Rounds the total target amount among the list of percentages
     * @param targetAmount
     * @param roundingFactor
     * @param percentages
     * @return array containing the rounded percentages
     */
    public static double[] round(double targetAmount, int roundingFactor, double[] percentages) {
        
        // no percentages, return empty percentage array
        if( (percentages == null) || (percentages.length == 0) )
          return percentages;
        
        double sumAmount = 0.0;
        int size = percentages.length;
        double[] originalAmounts = new double[size];
        
        double[] finalRoundedAmounts = new double[size];
        int nextFinalPostion = 0;
        
        double[] roundedAmounts = new double[size];

        // compute originalAmounts
        for(int i=0; i<size; i++)
          originalAmounts[i] = targetAmount * percentages[i];
        
        // round each original to currency precision (roundingFactor)
        double workAmount = 0.0;
        for(int i=0; i<size; i++) {
          workAmount = round(originalAmounts[i], roundingFactor);
          sumAmount += workAmount;
          roundedAmounts[i] = workAmount;
        }
        sumAmount = round(sumAmount, roundingFactor);
        
        // This is an exact double comparison. The sum is rounded to roundingFactor decimals, so a
        // target with more decimals never matches here and always goes through the adjustment
        // below.
        if( sumAmount == targetAmount ) {
          for(int k=0; k<size; k++) {
            finalRoundedAmounts[nextFinalPostion] = roundedAmounts[k];
            nextFinalPostion += 1;
          }

          return finalRoundedAmounts;
        }

        double sumAmountDifference = 0.0;
        double[] amountDifference = new double[percentages.length];
        // Only items rounded in the same direction as the total error are candidates; each one's
        // difference is how far rounding moved it.
        if( sumAmount > targetAmount ) {
          // find the amount that got rounded up for each item
          for(int i=0; i<size; i++) {

            if( roundedAmounts[i] > originalAmounts[i] ) {
              amountDifference[i] = roundedAmounts[i] - originalAmounts[i];
              sumAmountDifference += amountDifference[i];
            } else {
              amountDifference[i] = 0;
            }

          }
        } else {
          // find the amount that got rounded down for each item
          for(int i=0; i<size; i++) {

            if( originalAmounts[i] > roundedAmounts[i] ) {
              amountDifference[i] = originalAmounts[i] - roundedAmounts[i];
              sumAmountDifference += amountDifference[i];
            } else {
              amountDifference[i] = 0;
            }

          }
        }
        
        // iteratively adjust each of the rounded amounts until they add up to the target amount
        // adjust the roundedAmounts based on which element has the greatest difference from the originalAmounts
        
        int    largestIndex = 0;
        double largestValue = 0;
        // Each pass changes one item by at most one unit or the remaining gap, then drops it from
        // the candidates. So an item is adjusted at most once here, and the loop stops when the
        // sums match or no candidates remain.
        while( (sumAmount != targetAmount) && (sumAmountDifference != 0) ) {
          largestValue = 0;
          
          // if there is a positive difference choose that index
          // otherwise, choose the largest rounded amount index
          for(int m=0; m<amountDifference.length; m++) {
            // Strict ">" means ties go to the lowest index.
            if(amountDifference[m] > largestValue) {
              largestIndex = m;
              largestValue = amountDifference[m];
            }
          }
          
          // no difference, choose the largest rounded amount
          if( (amountDifference[largestIndex] == 0) && (roundedAmounts[largestIndex] == 0) ) {
            double largestRoundAmount = 0; 
            for(int m=0; m<roundedAmounts.length; m++) {
              if(roundedAmounts[m] > largestRoundAmount) {
                largestIndex = m;
                largestRoundAmount = roundedAmounts[m];
              }
            }
          }

          // adjust rounded up or down
          // if we can round by the fact of the currency factor (roundingFactor) - that's what we do, i.e "0.001" (12.349 -> 12.35)
          // though sometime we can't - i.e. "0.013" (5.65, 3.25 and 1.10) in this case we should round with what ever we have left (.013, 600)
          double adjustmentAmount = Math.pow(10, -1 * roundingFactor);

          // otherwise we have some percent of the amount left just return that
          if( Math.abs(sumAmount - targetAmount) < adjustmentAmount )
            adjustmentAmount = Math.abs(sumAmount - targetAmount);
          
          // if the current rounded amount of the element is less than the adjustmentAmount (i.e. .013) then choose this to adjust by
          if( (sumAmount > targetAmount) && (roundedAmounts[largestIndex] >= 0) &&
              (adjustmentAmount > roundedAmounts[largestIndex]) )
            adjustmentAmount = roundedAmounts[largestIndex];

          // either add or subtract the amount "difference" from subtotalGrandTotal
          
          if( sumAmount > targetAmount )
            adjustmentAmount *= -1;

          sumAmount += adjustmentAmount;
          roundedAmounts[largestIndex] += adjustmentAmount; 

          // need to mark all of the amounts that are equal to originalAmounts
          // as no difference, not that difference was totaled outsided of this loop
          sumAmountDifference -= amountDifference[largestIndex];
          amountDifference[largestIndex] = 0;
        }
        
        // rounding didn't "hit the mark" so we have to "brute force" round the amounts
        // in units of the roundingFactor, we exhaust all the remaining penny amounts
        while( sumAmount != targetAmount ) {
          
          // either the total positive difference element or the max rounded element
          for(int m=0; m<amountDifference.length; m++) {
            if(amountDifference[m] > largestValue) {
              largestIndex = m;
              largestValue = amountDifference[m];
            }
          }

          // no difference, choose the largest rounded amount
          if( (amountDifference[largestIndex] == 0) && (roundedAmounts[largestIndex] == 0) ) {
            double largestRoundAmount = 0; 
            for(int m=0; m<roundedAmounts.length; m++) {
              if(roundedAmounts[m] > largestRoundAmount) {
                largestIndex = m;
                largestRoundAmount = roundedAmounts[m];
              }
            }
          }
          
          // assign rounding bit to an element
          for(int i=0; i<size; i++) {

            double adjustmentAmount = Math.pow(10, -1 * roundingFactor);
            // for the "broken case" where round bits exist after multiple parts of the rounding (rounding algorithm) method above
            if( Math.abs(sumAmount - targetAmount) < adjustmentAmount )
              adjustmentAmount = Math.abs(sumAmount - targetAmount);
            
            // if the current rounded amount of the element is less than the adjustmentAmount (i.e. .013) then choose this to adjust by
            if( (sumAmount > targetAmount) && (roundedAmounts[largestIndex] >= 0) &&
                (adjustmentAmount > roundedAmounts[largestIndex]) )
              adjustmentAmount = roundedAmounts[largestIndex];
            
            // either add or subtract the amount "difference" from subtotalGrandTotal
            if( sumAmount > targetAmount )
              adjustmentAmount *= -1;

            if( sumAmount != targetAmount ) {
              sumAmount += adjustmentAmount;
              roundedAmounts[largestIndex] += adjustmentAmount; 
            }
          }

        }

        // build final amounts
        for(int k=0; k<size; k++) {
          finalRoundedAmounts[nextFinalPostion] = roundedAmounts[k];
          nextFinalPostion += 1;
        }

        return finalRoundedAmounts;
    }
}
