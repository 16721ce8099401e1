/*
 * Two logging levels, FULL and NONE, with no other data or behaviour.
 */
package com.lorribex.fyh.utils;

public enum LogLevel {
  FULL,
  NONE
}
