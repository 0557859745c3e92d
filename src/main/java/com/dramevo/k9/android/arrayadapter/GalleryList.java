/*
 * Holds a gallery item's name and image string, set by the constructor and changeable through the
 * setters. No checks are made, so either value may be null.
 */
package com.dramevo.k9.android.arrayadapter;

public class GalleryList
{
	private String gallery_name, gallery_img;

	public String getGallery_name()
	{
		return gallery_name;
	}

	public void setGallery_name(String gallery_name)
	{
		this.gallery_name = gallery_name;
	}

	public String getGallery_img()
	{
		return gallery_img;
	}

	public void setGallery_img(String gallery_img)
	{
		this.gallery_img = gallery_img;
	}

	public GalleryList(String gallery_name, String gallery_img)
	{
		super();
		this.gallery_name = gallery_name;
		this.gallery_img = gallery_img;
	}

}
