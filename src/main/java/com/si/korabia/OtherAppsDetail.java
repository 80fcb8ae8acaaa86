/*
 * Plain holder for one entry in the other-apps list.
 */
package com.si.korabia;

public class OtherAppsDetail {

	public String imageURL;
	public String appName;
	public String appCode;
	public String appURL;

}
