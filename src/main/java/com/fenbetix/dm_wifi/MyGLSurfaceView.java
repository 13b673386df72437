/*
 * Declares an empty class with no fields or methods.
 */
package com.fenbetix.dm_wifi;

public class MyGLSurfaceView
{
}
