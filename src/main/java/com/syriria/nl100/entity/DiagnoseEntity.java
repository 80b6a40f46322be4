/*
 * An empty Serializable base for diagnosis entities, separate from Entity.
 */
package com.syriria.nl100.entity;

import java.io.Serializable;

public class DiagnoseEntity implements Serializable{

}
