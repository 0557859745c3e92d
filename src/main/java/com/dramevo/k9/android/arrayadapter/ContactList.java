/*
 * Value holder for one contact entry. All nine values are set once by the constructor. Only the
 * email, telephone, address and webpage have getters, so the other five are stored but never
 * handed back.
 */
package com.dramevo.k9.android.arrayadapter;

/**
 * Holds the academy's contact entry as the contact service sends it.
 */
public class ContactList
{
	private String postcode, email_to, telephone, state, misc, fax, address, webpage, country;

	public String getEmail_to()
	{
		return email_to;
	}

	public String getTelephone()
	{
		return telephone;
	}

	public String getAddress()
	{
		return address;
	}

	public String getWebpage()
	{
		return webpage;
	}

	/**
	 * Every argument is a String taken by position, so swapping two values at a call site still
	 * compiles and silently files them under the wrong field.
	 */
	public ContactList(String postcode, String email_to, String telephone, String state, String misc,
			String fax, String address, String webpage, String country)
	{
		super();
		this.postcode = postcode;
		this.email_to = email_to;
		this.telephone = telephone;
		this.state = state;
		this.misc = misc;
		this.fax = fax;
		this.address = address;
		this.webpage = webpage;
		this.country = country;
	}

}
