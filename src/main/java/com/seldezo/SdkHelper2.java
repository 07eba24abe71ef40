/*
 * Declares an empty public class with no fields or methods.
 */
package com.seldezo;

public class SdkHelper2 {
}
