/*
 * Declares the Retrofit calls for a seller's storefront: creating and editing it, reading seller
 * info and street listings, managing customers, members and discounts, and running seller
 * alliances through creation, invitations, applications, audits, removal and dissolution. Every
 * method is a form-encoded POST whose @Field names become form keys. Each returns an RxJava
 * Observable of BaseBean, which in several methods is raw, so the reply has no declared payload
 * type. Six methods post to the ModifyColligate path, and each request carries only the keys its
 * method declares. Nothing is stored between calls.
 */
package com.norrilor.ccb.http.ccb;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.ConsultEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.bean.SellerAllianceEntity;
import com.norrilor.ccb.data.bean.SellerCategoriesProductsEntity;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;

import io.reactivex.Observable;

import java.util.List;

public interface StreetService {

    /**
     * Returns a list, not a page, of SellerCategoriesProductsEntity for one seller, sending
     * MaxProduct as an int alongside the long SellerId.
     */
    @FormUrlEncoded
    @POST("Street/GetAllCategoryAndProduct.html")
    io.reactivex.Observable<BaseBean<List<SellerCategoriesProductsEntity>>> getAllCategoryAndProduct(@Field("Token") String token,
                                                                                                  @Field("SellerId") long sellerId,
                                                                                                  @Field("MaxProduct") int maxProduct);

    /**
     * Posts only the token and SellerId, and the reply is typed Void, so the caller gets nothing
     * back beyond the BaseBean wrapper.
     */
    @FormUrlEncoded
    @POST("Street/applydiscount.html")
    io.reactivex.Observable<BaseBean<Void>> applyDiscount(@Field("Token") String token,
                                                  @Field("SellerId") long sellerId);

    /**
     * Sends no token, only SellerId, and decodes the full list of ConsultEntity without paging.
     */
    @FormUrlEncoded
    @POST("Street/getcustomerlist.html")
    io.reactivex.Observable<BaseBean<List<ConsultEntity>>> getCustomerList(@Field("SellerId") long sellerId);

    @FormUrlEncoded
    @POST("Street/ModifyColligate.html")
    Observable<BaseBean<Void>> modifyColligate(@Field("token") String token,
                                               @Field("SellerName") String sellerName,
                                               @Field("SellerLogo") String sellerLogo,
                                               @Field("DeliveryDistance") Float deliveryDistance,
                                               @Field("WelcomeWord") String welcomeWord,
                                               @Field("ShopHours") String shopHours,
                                               @Field("ShopBulletin") String shopBulletin,
                                               @Field("PreferentialDescription") String preferentialDescription,
                                               @Field("Discount") Float discount,
                                               @Field("ShopBtn") Boolean shopBtn,
                                               @Field("MainGoodsImg") String mainGoodsImg,
                                               @Field("LinkName") String linkName,
                                               @Field("LinkPhone") String linkPhone,
                                               @Field("SellerDescription") String sellerDescription,
                                               @Field("Images") String Images,
                                               @Field("VideoUrl") String VideoUrl,
                                               @Field("Preferential") String preferential,
                                               @Field("ShowRemark") Boolean showRemark,
                                               @Field("Remark") String remark,
                                               @Field("RemarkImg") String remarkImg,
                                               @Field("PayMethod") Integer payMethod,
                                               @Field("FreightMoney") Double freightMoney,
                                               @Field("ActivityCondition") Double activityCondition,
                                               @Field("ActivityFree") Double activityFree,
                                               @Field("DeliveryMethod") Integer deliveryMethod,
                                               @Field("Repeated") Integer repeated,
                                               @Field("SignUpCount") Integer signUpCount,
                                               @Field("SignUpTime") String signUpTime,
                                               @Field("DiscountShowType") Integer discountShowType,
                                               @Field("CategoryId") Integer CategoryId,
                                               @Field("AdImgUrl") String AdImgUrl);

    /**
     * Sends only token and ShopBtn to the same path, so a null shopBtn leaves just the token in
     * the form. The raw BaseBean result names no payload type.
     */
    @FormUrlEncoded
    @POST("Street/ModifyColligate.html")
    io.reactivex.Observable<BaseBean> modifyShopState(@Field("token") String token,
                                                     @Field("ShopBtn") Boolean shopBtn);

    /**
     * Sends only the four keys Repeated, SignUpCount, SignUpTime and DiscountShowType, with the
     * same names modifyColligate uses. Each is boxed, so a null one is omitted.
     */
    @FormUrlEncoded
    @POST("Street/ModifyColligate.html")
    io.reactivex.Observable<BaseBean<Void>> modifyShopSpecialZone(@Field("token") String token,
                                         @Field("Repeated") Integer repeated,
                                         @Field("SignUpCount") Integer signUpCount,
                                         @Field("SignUpTime") String signUpTime,
                                         @Field("DiscountShowType") Integer discountShowType);

    /**
     * Sends QrDescribe, a key that no other method in this interface declares, so this is the only
     * call here that carries it.
     */
    @FormUrlEncoded
    @POST("Street/ModifyColligate.html")
    io.reactivex.Observable<BaseBean<Void>> modifyQrDescribe(@Field("token") String token,
                                          @Field("QrDescribe") String qrDescribe);

    /**
     * Sends only the Images string. As in modifyColligate and createStreet, its format is left to
     * the caller.
     */
    @FormUrlEncoded
    @POST("Street/ModifyColligate.html")
    io.reactivex.Observable<BaseBean> modifyShopImages(@Field("token") String token,
                                                     @Field("Images") String images);

    /**
     * Pages the active members of a seller. SellerId is a String and the page is an int, while
     * most other paged calls in this interface take a long page.
     */
    @FormUrlEncoded
    @POST("Street/GetActiveMemberListBySellerId.html")
    io.reactivex.Observable<BaseBean<BasePagerBean<MemberEntity>>> getActiveMemberListBySellerId(@Field("SellerId") String sellerId,
                                                                                              @Field("Used") int used,
                                                                                              @Field("Search") String search,
                                                                                              @Field("Page") int page,
                                                                                              @Field("Size") int size);

    /**
     * Sends the token with the target AllianceId and returns a raw BaseBean.
     */
    @FormUrlEncoded
    @POST("Street/applyselleralliance.html")
    io.reactivex.Observable<BaseBean> applySellerAlliance(@Field("Token") String token,
                                               @Field("AllianceId") long allianceId);

    /**
     * Sends the alliance name, announcement and logo image string without any AllianceId. Because
     * the reply is raw, no payload type is declared for it.
     */
    @FormUrlEncoded
    @POST("Street/CreateSellerAlliance.html")
    io.reactivex.Observable<BaseBean> createSellerAlliance(@Field("Token") String token,
                                                @Field("AllianceName") String allianceName,
                                                @Field("Announcement") String announcement,
                                                @Field("LogoImg") String logoImg);

    /**
     * Changes the name and announcement of the alliance given by AllianceId. LogoImg is not among
     * its keys, so this call cannot change the logo.
     */
    @FormUrlEncoded
    @POST("Street/ModSellerAlliance.html")
    io.reactivex.Observable<BaseBean> modSellerAlliance(@Field("Token") String token,
                                                @Field("AllianceId") long allianceId,
                                                @Field("AllianceName") String allianceName,
                                                @Field("Announcement") String announcement);

    /**
     * Lists the sellers in an alliance, filtered by Search and AuditStatue. AllianceId is a String
     * here, although every other alliance call in this interface takes it as a long.
     */
    @FormUrlEncoded
    @POST("Street/GetSellerAllianceListByAllianceId.html")
    io.reactivex.Observable<BaseBean<BasePagerBean<SellerEntity>>> getSellerAllianceListByAllianceId(@Field("AllianceId") String allianceId,
                                                                                                  @Field("Search") String search,
                                                                                                  @Field("AuditStatue") int auditStatue,
                                                                                                  @Field("Page") long page,
                                                                                                  @Field("Size") int size);

    /**
     * This overload posts to getList_V2 and adds DiscountProductSize. Java tells it apart from the
     * overload below only by its sixteen parameters against fifteen, so dropping the one int
     * argument silently switches to the other path. The area argument is sent under the County
     * key, and the boxed IsFriend and IsLoveStore are omitted when null.
     */
    @FormUrlEncoded
    @POST("Street/getList_V2.html")
    io.reactivex.Observable<BaseBean<BasePagerBean<ShoppingListEntity>>> getList(@Field("Token") String token,
                                                                 @Field("TargetMemberId") int targetMemberId,
                                                                 @Field("BeginTime") String beginTime,
                                                                 @Field("Longitude") double longitude,
                                                                 @Field("Latitude") double latitude,
                                                                 @Field("CategoryId") int categoryId,
                                                                 @Field("CerificateState") int cerificateState,
                                                                 @Field("Province") int province,
                                                                 @Field("City") int city,
                                                                 @Field("County") int area,
                                                                 @Field("Search") String key,
                                                                 @Field("DiscountProductSize") int discountProductSize,
                                                                 @Field("Page") long page,
                                                                 @Field("Size") int size,
                                                                 @Field("IsFriend") Boolean isFriend,
                                                                 @Field("IsLoveStore") Boolean isLoveStore);

    /**
     * Posts to getList.html with the same keys as the overload above except DiscountProductSize.
     */
    @FormUrlEncoded
    @POST("Street/getList.html")
    io.reactivex.Observable<BaseBean<BasePagerBean<ShoppingListEntity>>> getList(@Field("Token") String token,
                                                                 @Field("TargetMemberId") int targetMemberId,
                                                                 @Field("BeginTime") String beginTime,
                                                                 @Field("Longitude") double longitude,
                                                                 @Field("Latitude") double latitude,
                                                                 @Field("CategoryId") int categoryId,
                                                                 @Field("CerificateState") int cerificateState,
                                                                 @Field("Province") int province,
                                                                 @Field("City") int city,
                                                                 @Field("County") int area,
                                                                 @Field("Search") String key,
                                                                 @Field("Page") long page,
                                                                 @Field("Size") int size,
                                                                 @Field("IsFriend") Boolean isFriend,
                                                                 @Field("IsLoveStore") Boolean isLoveStore);

    /**
     * Sends the id under the SellerId key. Page and Size are boxed here, so either can be null and
     * is then left out of the form.
     */
    @FormUrlEncoded
    @POST("Street/GetSellerAllianceListByMemberId.html")
    io.reactivex.Observable<BaseBean<BasePagerBean<SellerEntity>>> getSellerAllianceListByMemberId(@Field("SellerId") String sellerId,
                                                                                              @Field("Search") String search,
                                                                                              @Field("AuditStatue") int auditStatue,
                                                                                              @Field("Page") Long page,
                                                                                              @Field("Size") Integer size);

    /**
     * Takes the same two keys as applySellerAlliance and signOutAlliance, so only the path tells
     * these requests apart.
     */
    @FormUrlEncoded
    @POST("Street/DissolutionAlliance.html")
    io.reactivex.Observable<BaseBean> dissolutionAlliance(@Field("Token") String token,
                                               @Field("AllianceId") long allianceId);


    /**
     * Ids is one string naming the sellers, in whatever format the caller builds;
     * invitationJoinAlliance passes its Ids the same way.
     */
    @FormUrlEncoded
    @POST("Street/RemoveForAlliance.html")
    io.reactivex.Observable<BaseBean> removeForAlliance(@Field("Token") String token,
                                             @Field("AllianceId") long allianceId,
                                             @Field("Ids") String ids);


    /**
     * Posts to the V2 seller-info path and decodes a single ShoppingListEntity, the same type the
     * street lists page over. sellerId is a boxed Long, so null drops the SellerId key.
     */
    @FormUrlEncoded
    @POST("Street/GetSellerInfo_V2.html")
    io.reactivex.Observable<BaseBean<ShoppingListEntity>> getSellerInfo(@Field("Token") String token,
                                                                @Field("SellerId") Long sellerId);

    /**
     * Decodes a list of SellerAllianceEntity for a seller, while getAllianceBySellerId below
     * decodes a single one and sends no token.
     */
    @FormUrlEncoded
    @POST("Street/getselleralliancebysellerid.html")
    io.reactivex.Observable<BaseBean<List<SellerAllianceEntity>>> getSellerAllianceBySellerId(@Field("Token") String token,
                                                                                          @Field("SellerId") long sellerId);

    /**
     * The path is used exactly as written. A null sellerId sends a form with no fields at all.
     */
    @FormUrlEncoded
    @POST("Street/GetAllianceBySellerIdId.html")
    io.reactivex.Observable<BaseBean<SellerAllianceEntity>> getAllianceBySellerId(@Field("SellerId") Long sellerId);

    /**
     * Fetches one alliance by its long id, together with the token.
     */
    @FormUrlEncoded
    @POST("Street/getselleralliancebyallianceid.html")
    io.reactivex.Observable<BaseBean<SellerAllianceEntity>> getSellerAllianceByAllianceId(@Field("Token") String token,
                                                                                       @Field("AllianceId") long allianceId);

    /**
     * Pages members for a seller, with SellerId as a String and a long page.
     */
    @FormUrlEncoded
    @POST("Street/GetDiscountMemberListBySellerId.html")
    io.reactivex.Observable<BaseBean<BasePagerBean<MemberEntity>>> getDiscountMemberListBySellerId(@Field("SellerId") String sellerId,
                                                                                                @Field("Page") long page,
                                                                                                @Field("Size") int size);

    /**
     * Sends the token, the long AllianceId and an Ids string of sellers, in the same key shape as
     * removeForAlliance.
     */
    @FormUrlEncoded
    @POST("Street/InvitationJoinAlliance.html")
    io.reactivex.Observable<BaseBean> invitationJoinAlliance(@Field("Token") String token,
                                                  @Field("AllianceId") long allianceId,
                                                  @Field("Ids") String ids);

    /**
     * Sends the address text, coordinates, and province, city and county ids. The ids are longs
     * here, whereas the listing calls send them as ints. Every key is always present except a null
     * address.
     */
    @FormUrlEncoded
    @POST("Street/ModifyAddress.html")
    io.reactivex.Observable<BaseBean> modifyAddress(@Field("Token") String token,
                                         @Field("Address") String address,
                                         @Field("Longitude") double longitude,
                                         @Field("Latitude") double latitude,
                                         @Field("Province") long provinceId,
                                         @Field("City") long cityId,
                                         @Field("County") long countyId);

    /**
     * Unlike the other ModifyColligate methods, loveStore and loveRate are primitives, so both
     * keys are always sent. A rate of 0.5 goes out as "0.5" with Retrofit's default string
     * conversion.
     */
    @FormUrlEncoded
    @POST("Street/ModifyColligate.html")
    io.reactivex.Observable<BaseBean> modifyShopLoveRate(@Field("token") String token,
                                                        @Field("LoveStore") boolean loveStore,
                                                        @Field("LoveRate") double loveRate);

    /**
     * Creates the storefront in one request with 31 keys, including ServiceHome, which
     * modifyColligate does not declare. Primitive flags and amounts such as ShopBtn or
     * FreightMoney are always sent, so a caller without a value still supplies false or 0. Long
     * runs of adjacent String parameters mean arguments must follow the declared order exactly.
     * The reply is BaseBean<Object>, which leaves the payload's shape to the caller.
     */
    @FormUrlEncoded
    @POST("Street/CreateStreet.html")
    io.reactivex.Observable<BaseBean<Object>> createStreet(@Field("Token") String token,
                                    @Field("SellerName") String sellerName,
                                    @Field("SellerLogo") String sellerLogo,
                                    @Field("Longitude") double longitude,
                                    @Field("Latitude") double latitude,
                                    @Field("Province") long provinceId,
                                    @Field("City") long cityId,
                                    @Field("County") long countyId,
                                    @Field("CategoryId") int categoryId,
                                    @Field("ShopHours") String shopHours,
                                    @Field("DeliveryMethod") int deliveryMethod,
                                    @Field("PayMethod") int payMethod,
                                    @Field("LinkPhone") String linkPhone,
                                    @Field("Address") String address,
                                    @Field("DeliveryDistance") float deliveryDistance,
                                    @Field("Images") String images,
                                    @Field("MainGoodsImg") String mainGoodsImg,
                                    @Field("SellerDescription") String sellerDescription,
                                    @Field("ShopBtn") boolean shopBtn,
                                    @Field("ShowRemark") boolean showRemark,
                                    @Field("Remark") String remark,
                                    @Field("RemarkImg") String remarkImg,
                                    @Field("FreightMoney") double freightMoney,
                                    @Field("ActivityCondition") double activityCondition,
                                    @Field("ActivityFree") double activityFree,
                                    @Field("VideoUrl") String videoUrl,
                                    @Field("AdImgUrl") String adImgUrl,
                                    @Field("ShopBulletin") String shopBulletin,
                                    @Field("LinkName") String linkName,
                                    @Field("WelcomeWord") String welcomeWord,
                                    @Field("ServiceHome") boolean serviceHome);

    /**
     * Pages the sellers for a member, sent as a String MemberId with an int page. The raw BaseBean
     * reply has no declared item type, unlike getActiveMemberListBySellerId.
     */
    @FormUrlEncoded
    @POST("Street/GetActiveSellerListByMemberId.html")
    io.reactivex.Observable<BaseBean> getActiveSellerListByMemberId(@Field("MemberId") String memberId,
                                                        @Field("Used") int used,
                                                        @Field("Search") String search,
                                                        @Field("Page") int page,
                                                        @Field("Size") int size);

    @FormUrlEncoded
    @POST("Street/SignOutAlliance.html")
    io.reactivex.Observable<BaseBean> signOutAlliance(@Field("Token") String token,
                                           @Field("AllianceId") long allianceId);

    /**
     * Posts only the lower-case token key and decodes a String payload.
     */
    @FormUrlEncoded
    @POST("Street/CancelSeller.html")
    io.reactivex.Observable<BaseBean<String>> cancelSeller(@Field("token") String token);

    /**
     * Sends the long MemberId with NickName and a ShopHours string. deleteCustomer targets an
     * entry by the same MemberId key.
     */
    @FormUrlEncoded
    @POST("Street/SetCustomer.html")
    io.reactivex.Observable<BaseBean> setCustomer(@Field("Token") String token,
                                       @Field("MemberId") long memberId,
                                       @Field("NickName") String nickName,
                                       @Field("ShopHours") String shopHours);

    @FormUrlEncoded
    @POST("Street/DeleteCustomer.html")
    io.reactivex.Observable<BaseBean> deleteCustomer(@Field("Token") String token,
                                          @Field("MemberId") long memberId);

    /**
     * Sends nothing but the token.
     */
    @FormUrlEncoded
    @POST("Street/ApplyPanorama.html")
    io.reactivex.Observable<BaseBean> applyPanorama(@Field("Token") String token);

    /**
     * Sends the long AllianceId and SellerId with an int AuditStatue, the same key the alliance
     * list calls use as a filter. Its values are not defined in this interface.
     */
    @FormUrlEncoded
    @POST("Street/AllianceApplyHandle.html")
    io.reactivex.Observable<BaseBean> allianceApplyHandle(@Field("Token") String token,
                                               @Field("AllianceId") long allianceId,
                                               @Field("SellerId") long sellerId,
                                               @Field("AuditStatue") int auditStatue);
}
