package com.garbenor.activity.test;

import java.io.Serializable;

/**
 * Base type that represents a question of any kind.
 * 
 */

public class Question implements Serializable {

	private static final long serialVersionUID = 1L;
	private final String mName;

	/**
	 * Package-private, so only classes in this package create questions.
	 */
	Question(String name) {
		this.mName = name;
	}

	public String getName() {
		return mName;
	}
	public boolean isSet() {
		return false;
	}
}
