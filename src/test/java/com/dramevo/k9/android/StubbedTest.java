/*
 * Each test gets a new stub in the shared field; since every stub takes the same fixed port, the
 * previous test's stop must run first.
 */
package com.dramevo.k9.android;

import k9.stub.WebServiceStub;

import org.junit.After;
import org.junit.Before;

/**
 * Starts the web-service stand-in before each test, with its catalogue as stubs/ holds it, and
 * stops it after.
 */
public abstract class StubbedTest
{
	WebServiceStub stub;

	@Before
	public void startStub() throws Exception
	{
		stub = new WebServiceStub("stubs/data.json");
	}

	@After
	public void stopStub()
	{
		stub.stop();
	}
}
