/*
 * Id and name are set once by the constructor, and each has a getter. There are no setters, so an
 * instance never changes after it is built.
 */
package com.dramevo.k9.android.arrayadapter;

/**
 * Holds a service's or a training entry's id and name, as listed by their web services.
 */
public class Services
{
	private String services_id, services_name;

	public String getServices_id()
	{
		return services_id;
	}

	public String getServices_name()
	{
		return services_name;
	}

	public Services(String services_id, String services_name)
	{
		super();
		this.services_id = services_id;
		this.services_name = services_name;
	}

}
