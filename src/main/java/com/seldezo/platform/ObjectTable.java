/*
 * A Hashtable from Object to Object that also implements SimpleMap.
 */
package com.seldezo.platform;

import java.util.Hashtable;

import com.seldezo.utils.SimpleMap;

public class ObjectTable extends Hashtable<Object, Object> implements SimpleMap {

	private static final long serialVersionUID = -3900758277353734217L;

}
