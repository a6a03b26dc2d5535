/*
 * Empty public class that declares no fields, constructors or methods.
 */
package com.pelviren.server.service;

public class XServiceNodeClient
{
}
