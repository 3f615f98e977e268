/*
 * Holds one favorites record: who acted, when and what kind of operation, plus one typed slot per
 * kind of target (seller, product, help service, article, moment, simple product) and two untyped
 * Object slots. TargetType says which slot is meant, and getTargetObj reads it to return that
 * single target, so a caller does not have to check each slot. The other members only store and
 * return values, and nothing checks that the chosen slot is filled.
 */
package com.norrilor.ccb.data.bean;

public class FavoritesEntity {

	/**
	 * Named codes for TargetType; their values match the literals in the getTargetObj switch, so
	 * changing one side means changing the other.
	 */
	private static final int DYNAMIC = 7;
	private static final int INFORMATION = 4;
	private static final int PRODUCT = 2;
	private static final int SERVER_HELP = 3;
	private static final int SHOPPING = 1;
	private static final int SIMPLE_PRODUCT = 8;

	private ArticleListEntity Article;
	private Object Express;
	private ServiceListEntity HelpService;
	private DynamicListEntity Moments;
	private long OperationDate;//	操作时间
	private int OperationMemberId;//	操作的会员Id
	private int OperationType;//	操作类型
	private ProductInfoEntity Product;
	private ShoppingListEntity Seller;
	private ProductInfoEntity SimpleProduct;
	/**
	 * Kind of target this favorite points at; only getTargetObj interprets it.
	 */
	private int TargetType;
	private Object Vent;

	public ArticleListEntity getArticle() {
		return Article;
	}

	public Object getExpress() {
		return Express;
	}

	public ServiceListEntity getHelpService() {
		return HelpService;
	}

	public DynamicListEntity getMoments() {
		return Moments;
	}

	public long getOperationDate() {
		return OperationDate;
	}

	public int getOperationMemberId() {
		return OperationMemberId;
	}

	public int getOperationType() {
		return OperationType;
	}

	public ProductInfoEntity getProduct() {
		return Product;
	}

	public ShoppingListEntity getSeller() {
		return Seller;
	}
	public ProductInfoEntity getSimpleProduct() {
		return SimpleProduct;
	}

	/**
	 * Returns the one typed slot that TargetType names: TargetType 2 returns Product and 8 returns
	 * SimpleProduct, though both are ProductInfoEntity. Any other code, such as 0, 5 or 6, gives
	 * null, and so does a known code whose slot was never set; Express and Vent are never returned
	 * here.
	 */
	public Object getTargetObj() {
		switch (getTargetType()) {
			case 1:
				return getSeller();
			case 2:
				return getProduct();
			case 3:
				return getHelpService();
			case 4:
				return getArticle();
			case 7:
				return getMoments();
			case 8:
				return getSimpleProduct();
			default:
				return null;
		}
	}

	public int getTargetType() {
		return TargetType;
	}

	public Object getVent() {
		return Vent;
	}

	public void setArticle(ArticleListEntity article) {
		Article = article;
	}

	public void setExpress(Object express) {
		Express = express;
	}

	public void setHelpService(ServiceListEntity helpService) {
		HelpService = helpService;
	}

	public void setMoments(DynamicListEntity moments) {
		Moments = moments;
	}

	public void setOperationDate(long operationDate) {
		OperationDate = operationDate;
	}

	public void setOperationMemberId(int operationMemberId) {
		OperationMemberId = operationMemberId;
	}

	public void setOperationType(int operationType) {
		OperationType = operationType;
	}

	public void setProduct(ProductInfoEntity product) {
		Product = product;
	}

	public void setSeller(ShoppingListEntity seller) {
		Seller = seller;
	}
	public void setSimpleProduct(ProductInfoEntity simpleProduct) {
		SimpleProduct = simpleProduct;
	}
	public void setTargetType(int targetType) {
		TargetType = targetType;
	}

	public void setVent(Object vent) {
		Vent = vent;
	}
}
