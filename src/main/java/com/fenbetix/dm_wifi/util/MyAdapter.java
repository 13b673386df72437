/*
 * Declares an empty public class that holds no fields or methods.
 */
package com.fenbetix.dm_wifi.util;

public class MyAdapter {
}
