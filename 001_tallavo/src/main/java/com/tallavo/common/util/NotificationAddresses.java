/*
 * Holds three optional lists of notification recipients (to, cc and bcc) as string arrays that
 * start out null. The add methods accept one address, an array or a raw List, and each funnels
 * into a single array form that combineArrays appends to the current value, so every successful
 * add stores a newly built array rather than growing the old one. The set methods replace a list
 * outright, and the get methods hand back the stored array itself. A list stays null until
 * something with at least one element has been added or set.
 */
package com.tallavo.common.util;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class NotificationAddresses {

	private static final String CLASS_NAME = NotificationAddresses.class.getName();
	  
	private static final Logger log = Logger.getLogger(CLASS_NAME);
	
	
	/**
	 * Each list is null until populated, and it is null again after an add that leaves both sides
	 * empty, so readers must check for null.
	 */
	private String[] to;
	private String[] cc;
	private String[] bcc;

	public NotificationAddresses() {
		super();
	}

	public String[] getBcc() {
		return this.bcc;
	}

	public String [] getCc() {
		return this.cc;
	}

	public String [] getTo() {
		return this.to;
	}

	public void setBcc(String [] addresses) {
		this.bcc = addresses;
	}

	public void setCc(String [] addresses) {
		this.cc = addresses;
	}

	public void setTo(String [] addresses) {
		this.to = addresses;
	}
    
	/**
	 * Only this single-address form skips null, empty and whitespace-only input; the array and
	 * List forms append whatever elements they receive, blanks included.
	 */
	public void addTo( String add ){
    	if ( StringUtils.isNotBlank(add) ) addTos( new String[]{add} );
    }
    
    public void addTos( String [] add ){
    	this.setTo( combineArrays(this.getTo(),add ));
    }
    
    /**
     * A null List becomes a null array, which combineArrays treats as empty, so passing null
     * leaves the current addresses unchanged.
     */
    public void addTos( List add ){
    	this.addTos( buildStringArray( add ));
    }
    
    public void addCc( String add ){
    	if ( StringUtils.isNotBlank(add) ) addCcs( new String[]{add} );
    }
    
    public void addCcs( String [] add ){
    	this.setCc( combineArrays(this.getCc(),add ));
    }
    
    public void addCcs( List add ){
    	this.addCcs( buildStringArray( add ));
    }
    
    public void addBcc( String add ){
    	if ( StringUtils.isNotBlank(add) ) addBccs( new String[]{add} );
    }
    
    public void addBccs( String [] add ){
    	this.setBcc( combineArrays(this.getBcc(),add ));
    }
    
    public void addBccs( List add ){
    	this.addBccs( buildStringArray( add ));
    }
    
    //////////////////////////////////////////////////////
    // Common methods
    //////////////////////////////////////////////////////
    
    // Concatenates both arrays; returns null when neither holds any element.
    private String [] combineArrays( String [] first, String [] second ){
    	int length = 0;
    	int length1 = 0;
    	int length2 = 0;
    	int nextIndex;
    	String [] rtn;
    	
    	// The assignment inside each sum keeps each array's own length for the copy loops. For
    	// example, to = {"a"} plus add = {"b","c"} gives length1 1, length2 2 and length 3.
    	if ( first != null ) length+= ( length1 = first.length );
    	if ( second != null ) length += ( length2 = second.length );
    	if ( length > 0 ){
    		rtn = new String[ length ];
    		// The second array's elements go right after the first's. Continuing the example,
    		// nextIndex is 1, so "b" lands at 1 and "c" at 2, giving {"a","b","c"}.
    		nextIndex = length1;
    		if ( first != null ){
    			for ( int i=0; i<length1; i++ ){
    				rtn[i] = first[i];
    			}
    		}
    		if ( second != null ){
    			for ( int i=0; i<length2; i++ ){
    				rtn[nextIndex+i] = second[i];
    			}
    			return rtn;
    		} else return rtn;
    	} else return null;
    }
    
    /**
     * Each element is cast to String, so a List holding any other type throws ClassCastException
     * partway through. An empty List yields a zero-length array.
     */
    private String [] buildStringArray( List items ){
    	if ( items != null ){
    		int size = items.size();
    		String [] rtn = new String[size];
    		for ( int i=0; i<size; i++ ){
    			rtn[i] = (String)items.get(i);
    		}
    		return rtn;
    	} else return null;
    }
}
