/*
 * Serializable base class with no fields of its own; Language extends it, so its subclasses can be
 * serialized.
 */
package com.syriria.nl100.bean;

import java.io.Serializable;

public class Entity implements Serializable {

	private static final Long serialVersionUID = 1L;


}
