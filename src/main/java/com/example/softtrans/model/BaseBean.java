/*
 * Root Serializable type; NetBaseBean and, through it, the response beans extend it.
 */
package com.example.softtrans.model;

import java.io.Serializable;

public class BaseBean implements Serializable{

	private static final long serialVersionUID = 989608518043123095L;

}
