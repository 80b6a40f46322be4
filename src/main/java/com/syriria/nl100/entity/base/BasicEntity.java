/*
 * Empty serializable base type that the entity classes extend.
 */
package com.syriria.nl100.entity.base;

import java.io.Serializable;

public class BasicEntity implements Serializable {
}
