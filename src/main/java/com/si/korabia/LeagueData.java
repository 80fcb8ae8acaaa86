/*
 * Plain holder for one league entry read from configuration.
 */
package com.si.korabia;

public class LeagueData 
{
	public String displayName;
	public String leagueCode;
	public String leagueName;
	public String bigFlagUrl;
	public String smallFlagUrl;
	public String htmlPagesUrl;

	public String baseUrl;
	public String imageUrl;
}
