package com.dalritor.wy.bean;

import java.io.Serializable;

/**
 * Common parent of the beans parsed from server answers; Serializable so they can be cached and
 * passed in a Bundle.
 */
public class Base implements Serializable {

	/**
	 * Fixed at 1L; a new value rejects Base data serialized earlier with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

}
