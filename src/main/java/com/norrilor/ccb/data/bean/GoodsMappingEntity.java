/*
 * Describes one spec combination of a product: its own id, the id of the product it belongs to,
 * its spec value text, an image, a stock count and two prices. The one-argument constructor fills
 * only SpecValue, so the numbers stay zero and Image stays null.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;

public class GoodsMappingEntity implements Serializable {

	/**
	 * Kept alongside Price; both are doubles, and no rounding to currency units happens here.
	 */
	private double DiscountPrice;
	private long Id;
	private String Image;
	private double Price;//	商品真实价格
	private long ProductId;
	private String SpecValue;//	商品规格数据
	private long Stock;

	public GoodsMappingEntity() {
	}

	public GoodsMappingEntity(String specValue) {
		this.SpecValue = specValue;
	}

	public double getDiscountPrice() {
		return DiscountPrice;
	}

	public long getId() {
		return Id;
	}

	public String getImage() {
		return Image;
	}

	public double getPrice() {
		return Price;
	}

	public long getProductId() {
		return ProductId;
	}

	public String getSpecValue() {
		return SpecValue;
	}

	public long getStock() {
		return Stock;
	}

	public void setDiscountPrice(double discountPrice) {
		DiscountPrice = discountPrice;
	}

	public void setId(long id) {
		Id = id;
	}

	public void setImage(String image) {
		Image = image;
	}

	public void setPrice(double price) {
		Price = price;
	}

	public void setProductId(long productId) {
		ProductId = productId;
	}

	public void setSpecValue(String specValue) {
		SpecValue = specValue;
	}

	public void setStock(long stock) {
		Stock = stock;
	}
}
