/*
 * Declares an abstract class with no members, serving only as a common supertype.
 */
package com.pelviren.work.db;

public abstract class XConvertBase 
{
}
