/*
 * Value holder set once by its constructor. news_id has no getter, so callers can read back only
 * the title and the description.
 */
package com.dramevo.k9.android.arrayadapter;

/**
 * Holds a news or event entry's id, title and description.
 */
public class News
{
	private String news_id, news_title, news_description;

	public String getNews_title()
	{
		return news_title;
	}

	public String getNews_description()
	{
		return news_description;
	}

	public News(String news_id, String news_title, String news_description)
	{
		super();
		this.news_id = news_id;
		this.news_title = news_title;
		this.news_description = news_description;
	}

}
