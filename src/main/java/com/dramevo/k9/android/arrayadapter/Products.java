/*
 * Value holder for one product category, set once by the constructor. product_id has no getter, so
 * only the name, the image and the link ever reach a caller.
 */
package com.dramevo.k9.android.arrayadapter;

/**
 * Holds a product category's id, name, image value and the link of its page.
 */
public class Products
{
	private String product_id, product_name, product_image, product_link;

	public String getProduct_name()
	{
		return product_name;
	}

	public String getProduct_image()
	{
		return product_image;
	}

	public String getProduct_link()
	{
		return product_link;
	}

	public Products(String product_id, String product_name, String product_image, String product_link)
	{
		super();
		this.product_id = product_id;
		this.product_name = product_name;
		this.product_image = product_image;
		this.product_link = product_link;
	}

}
