/*
 * Mutable holder for one commentary entry's minute, title and description strings.
 */
package com.si.korabia.Commentary;

public class Commentary
{
	 public String description;
	 public String minutes;
	 public String title;
}
