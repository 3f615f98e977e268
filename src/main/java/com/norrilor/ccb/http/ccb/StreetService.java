package com.norrilor.ccb.http.ccb;

import c.c.c_2;
import c.c.e;
import c.c.o;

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

/**
 * Seller ids appear here as long, Long and String, and the token key is written both "Token" and
 * "token". Match the method you copy from when adding one.
 */
public interface StreetService {

    @e
    @o(a = "Street/GetAllCategoryAndProduct.html")
    io.reactivex.Observable<BaseBean<List<SellerCategoriesProductsEntity>>> getAllCategoryAndProduct(@c_2(a = "Token") String token,
                                                                                                  @c_2(a = "SellerId") long sellerId,
                                                                                                  @c_2(a = "MaxProduct") int maxProduct);

    @e
    @o(a = "Street/applydiscount.html")
    io.reactivex.Observable<BaseBean<Void>> applyDiscount(@c_2(a = "Token") String token,
                                                  @c_2(a = "SellerId") long sellerId);

    /**
     * Only SellerId is sent, with no token.
     */
    @e
    @o(a = "Street/getcustomerlist.html")
    io.reactivex.Observable<BaseBean<List<ConsultEntity>>> getCustomerList(@c_2(a = "SellerId") long sellerId);

    /**
     * Every parameter is a boxed type, so a caller can pass null for any of them. There are 31
     * parameters, many of them adjacent Strings or Doubles, so a shifted argument still compiles.
     * Five other methods post to this same path with a subset of these keys.
     */
    @e
    @o(a = "Street/ModifyColligate.html")
    Observable<BaseBean<Void>> modifyColligate(@c_2(a = "token") String token,
                                               @c_2(a = "SellerName") String sellerName,
                                               @c_2(a = "SellerLogo") String sellerLogo,
                                               @c_2(a = "DeliveryDistance") Float deliveryDistance,
                                               @c_2(a = "WelcomeWord") String welcomeWord,
                                               @c_2(a = "ShopHours") String shopHours,
                                               @c_2(a = "ShopBulletin") String shopBulletin,
                                               @c_2(a = "PreferentialDescription") String preferentialDescription,
                                               @c_2(a = "Discount") Float discount,
                                               @c_2(a = "ShopBtn") Boolean shopBtn,
                                               @c_2(a = "MainGoodsImg") String mainGoodsImg,
                                               @c_2(a = "LinkName") String linkName,
                                               @c_2(a = "LinkPhone") String linkPhone,
                                               @c_2(a = "SellerDescription") String sellerDescription,
                                               @c_2(a = "Images") String Images,
                                               @c_2(a = "VideoUrl") String VideoUrl,
                                               @c_2(a = "Preferential") String preferential,
                                               @c_2(a = "ShowRemark") Boolean showRemark,
                                               @c_2(a = "Remark") String remark,
                                               @c_2(a = "RemarkImg") String remarkImg,
                                               @c_2(a = "PayMethod") Integer payMethod,
                                               @c_2(a = "FreightMoney") Double freightMoney,
                                               @c_2(a = "ActivityCondition") Double activityCondition,
                                               @c_2(a = "ActivityFree") Double activityFree,
                                               @c_2(a = "DeliveryMethod") Integer deliveryMethod,
                                               @c_2(a = "Repeated") Integer repeated,
                                               @c_2(a = "SignUpCount") Integer signUpCount,
                                               @c_2(a = "SignUpTime") String signUpTime,
                                               @c_2(a = "DiscountShowType") Integer discountShowType,
                                               @c_2(a = "CategoryId") Integer CategoryId,
                                               @c_2(a = "AdImgUrl") String AdImgUrl);

    /**
     * Same path as modifyColligate, sending only ShopBtn. Unlike modifyShopSpecialZone, it returns
     * an untyped BaseBean.
     */
    @e
    @o(a = "Street/ModifyColligate.html")
    io.reactivex.Observable<BaseBean> modifyShopState(@c_2(a = "token") String token,
                                                     @c_2(a = "ShopBtn") Boolean shopBtn);

    /**
     * Same path, sending only the four special-zone keys. Their names and boxed types match those
     * in modifyColligate.
     */
    @e
    @o(a = "Street/ModifyColligate.html")
    io.reactivex.Observable<BaseBean<Void>> modifyShopSpecialZone(@c_2(a = "token") String token,
                                         @c_2(a = "Repeated") Integer repeated,
                                         @c_2(a = "SignUpCount") Integer signUpCount,
                                         @c_2(a = "SignUpTime") String signUpTime,
                                         @c_2(a = "DiscountShowType") Integer discountShowType);

    /**
     * Same path. QrDescribe is not among modifyColligate's keys, so this is the only method here
     * that sends it.
     */
    @e
    @o(a = "Street/ModifyColligate.html")
    io.reactivex.Observable<BaseBean<Void>> modifyQrDescribe(@c_2(a = "token") String token,
                                          @c_2(a = "QrDescribe") String qrDescribe);

    /**
     * Same path, sending only Images, with an untyped BaseBean result.
     */
    @e
    @o(a = "Street/ModifyColligate.html")
    io.reactivex.Observable<BaseBean> modifyShopImages(@c_2(a = "token") String token,
                                                     @c_2(a = "Images") String images);

    /**
     * SellerId is a String here. Used is an int code not defined in this interface.
     */
    @e
    @o(a = "Street/GetActiveMemberListBySellerId.html")
    io.reactivex.Observable<BaseBean<BasePagerBean<MemberEntity>>> getActiveMemberListBySellerId(@c_2(a = "SellerId") String sellerId,
                                                                                              @c_2(a = "Used") int used,
                                                                                              @c_2(a = "Search") String search,
                                                                                              @c_2(a = "Page") int page,
                                                                                              @c_2(a = "Size") int size);

    @e
    @o(a = "Street/applyselleralliance.html")
    io.reactivex.Observable<BaseBean> applySellerAlliance(@c_2(a = "Token") String token,
                                               @c_2(a = "AllianceId") long allianceId);

    @e
    @o(a = "Street/CreateSellerAlliance.html")
    io.reactivex.Observable<BaseBean> createSellerAlliance(@c_2(a = "Token") String token,
                                                @c_2(a = "AllianceName") String allianceName,
                                                @c_2(a = "Announcement") String announcement,
                                                @c_2(a = "LogoImg") String logoImg);

    /**
     * AuditStatue is an int code with no meaning defined here. allianceApplyHandle and
     * getSellerAllianceListByMemberId use the same key.
     */
    @e
    @o(a = "Street/GetSellerAllianceListByAllianceId.html")
    io.reactivex.Observable<BaseBean<BasePagerBean<SellerEntity>>> getSellerAllianceListByAllianceId(@c_2(a = "AllianceId") String allianceId,
                                                                                                  @c_2(a = "Search") String search,
                                                                                                  @c_2(a = "AuditStatue") int auditStatue,
                                                                                                  @c_2(a = "Page") long page,
                                                                                                  @c_2(a = "Size") int size);

    /**
     * Sends DiscountProductSize between Search and Page, and otherwise matches the getList below.
     * The two overloads differ only in count (16 parameters against 15), so the number of
     * arguments picks the path.
     */
    @e
    @o(a = "Street/getList_V2.html")
    io.reactivex.Observable<BaseBean<BasePagerBean<ShoppingListEntity>>> getList(@c_2(a = "Token") String token,
                                                                 @c_2(a = "TargetMemberId") int targetMemberId,
                                                                 @c_2(a = "BeginTime") String beginTime,
                                                                 @c_2(a = "Longitude") double longitude,
                                                                 @c_2(a = "Latitude") double latitude,
                                                                 @c_2(a = "CategoryId") int categoryId,
                                                                 @c_2(a = "CerificateState") int cerificateState,
                                                                 @c_2(a = "Province") int province,
                                                                 @c_2(a = "City") int city,
                                                                 @c_2(a = "County") int area,
                                                                 @c_2(a = "Search") String key,
                                                                 @c_2(a = "DiscountProductSize") int discountProductSize,
                                                                 @c_2(a = "Page") long page,
                                                                 @c_2(a = "Size") int size,
                                                                 @c_2(a = "IsFriend") Boolean isFriend,
                                                                 @c_2(a = "IsLoveStore") Boolean isLoveStore);

    /**
     * Posts to Street/getList.html. The area parameter goes out under the County key. Province,
     * City and County are ints here but longs in modifyAddress and createStreet.
     */
    @e
    @o(a = "Street/getList.html")
    io.reactivex.Observable<BaseBean<BasePagerBean<ShoppingListEntity>>> getList(@c_2(a = "Token") String token,
                                                                 @c_2(a = "TargetMemberId") int targetMemberId,
                                                                 @c_2(a = "BeginTime") String beginTime,
                                                                 @c_2(a = "Longitude") double longitude,
                                                                 @c_2(a = "Latitude") double latitude,
                                                                 @c_2(a = "CategoryId") int categoryId,
                                                                 @c_2(a = "CerificateState") int cerificateState,
                                                                 @c_2(a = "Province") int province,
                                                                 @c_2(a = "City") int city,
                                                                 @c_2(a = "County") int area,
                                                                 @c_2(a = "Search") String key,
                                                                 @c_2(a = "Page") long page,
                                                                 @c_2(a = "Size") int size,
                                                                 @c_2(a = "IsFriend") Boolean isFriend,
                                                                 @c_2(a = "IsLoveStore") Boolean isLoveStore);

    /**
     * Despite the method name, the id is sent under SellerId. Page and Size are boxed here, unlike
     * in getSellerAllianceListByAllianceId.
     */
    @e
    @o(a = "Street/GetSellerAllianceListByMemberId.html")
    io.reactivex.Observable<BaseBean<BasePagerBean<SellerEntity>>> getSellerAllianceListByMemberId(@c_2(a = "SellerId") String sellerId,
                                                                                              @c_2(a = "Search") String search,
                                                                                              @c_2(a = "AuditStatue") int auditStatue,
                                                                                              @c_2(a = "Page") Long page,
                                                                                              @c_2(a = "Size") Integer size);

    @e
    @o(a = "Street/DissolutionAlliance.html")
    io.reactivex.Observable<BaseBean> dissolutionAlliance(@c_2(a = "Token") String token,
                                               @c_2(a = "AllianceId") long allianceId);


    @e
    @o(a = "Street/RemoveForAlliance.html")
    io.reactivex.Observable<BaseBean> removeForAlliance(@c_2(a = "Token") String token,
                                             @c_2(a = "AllianceId") long allianceId,
                                             @c_2(a = "Ids") String ids);


    /**
     * Posts to the _V2 path. SellerId is a boxed Long, so it can be null.
     */
    @e
    @o(a = "Street/GetSellerInfo_V2.html")
    io.reactivex.Observable<BaseBean<ShoppingListEntity>> getSellerInfo(@c_2(a = "Token") String token,
                                                                @c_2(a = "SellerId") Long sellerId);

    @e
    @o(a = "Street/getselleralliancebysellerid.html")
    io.reactivex.Observable<BaseBean<List<SellerAllianceEntity>>> getSellerAllianceBySellerId(@c_2(a = "Token") String token,
                                                                                          @c_2(a = "SellerId") long sellerId);

    /**
     * Only SellerId is sent, with no token. The path string must stay exactly as written.
     */
    @e
    @o(a = "Street/GetAllianceBySellerIdId.html")
    io.reactivex.Observable<BaseBean<SellerAllianceEntity>> getAllianceBySellerId(@c_2(a = "SellerId") Long sellerId);

    @e
    @o(a = "Street/getselleralliancebyallianceid.html")
    io.reactivex.Observable<BaseBean<SellerAllianceEntity>> getSellerAllianceByAllianceId(@c_2(a = "Token") String token,
                                                                                       @c_2(a = "AllianceId") long allianceId);

    @e
    @o(a = "Street/GetDiscountMemberListBySellerId.html")
    io.reactivex.Observable<BaseBean<BasePagerBean<MemberEntity>>> getDiscountMemberListBySellerId(@c_2(a = "SellerId") String sellerId,
                                                                                                @c_2(a = "Page") long page,
                                                                                                @c_2(a = "Size") int size);

    @e
    @o(a = "Street/InvitationJoinAlliance.html")
    io.reactivex.Observable<BaseBean> invitationJoinAlliance(@c_2(a = "Token") String token,
                                                  @c_2(a = "AllianceId") long allianceId,
                                                  @c_2(a = "Ids") String ids);

    /**
     * Province, City and County are longs here.
     */
    @e
    @o(a = "Street/ModifyAddress.html")
    io.reactivex.Observable<BaseBean> modifyAddress(@c_2(a = "Token") String token,
                                         @c_2(a = "Address") String address,
                                         @c_2(a = "Longitude") double longitude,
                                         @c_2(a = "Latitude") double latitude,
                                         @c_2(a = "Province") long provinceId,
                                         @c_2(a = "City") long cityId,
                                         @c_2(a = "County") long countyId);

    /**
     * Same path as modifyColligate. LoveStore and LoveRate are primitives, so neither can be null,
     * and modifyColligate does not carry these keys.
     */
    @e
    @o(a = "Street/ModifyColligate.html")
    io.reactivex.Observable<BaseBean> modifyShopLoveRate(@c_2(a = "token") String token,
                                                        @c_2(a = "LoveStore") boolean loveStore,
                                                        @c_2(a = "LoveRate") double loveRate);

    /**
     * There are 31 parameters, all primitives or Strings, so no numeric or boolean field can be
     * null, unlike modifyColligate. FreightMoney, ActivityCondition and ActivityFree are adjacent
     * doubles, so swapping them compiles. ServiceHome is sent only by this method. The result is
     * BaseBean<Object>.
     */
    @e
    @o(a = "Street/CreateStreet.html")
    io.reactivex.Observable<BaseBean<Object>> createStreet(@c_2(a = "Token") String token,
                                    @c_2(a = "SellerName") String sellerName,
                                    @c_2(a = "SellerLogo") String sellerLogo,
                                    @c_2(a = "Longitude") double longitude,
                                    @c_2(a = "Latitude") double latitude,
                                    @c_2(a = "Province") long provinceId,
                                    @c_2(a = "City") long cityId,
                                    @c_2(a = "County") long countyId,
                                    @c_2(a = "CategoryId") int categoryId,
                                    @c_2(a = "ShopHours") String shopHours,
                                    @c_2(a = "DeliveryMethod") int deliveryMethod,
                                    @c_2(a = "PayMethod") int payMethod,
                                    @c_2(a = "LinkPhone") String linkPhone,
                                    @c_2(a = "Address") String address,
                                    @c_2(a = "DeliveryDistance") float deliveryDistance,
                                    @c_2(a = "Images") String images,
                                    @c_2(a = "MainGoodsImg") String mainGoodsImg,
                                    @c_2(a = "SellerDescription") String sellerDescription,
                                    @c_2(a = "ShopBtn") boolean shopBtn,
                                    @c_2(a = "ShowRemark") boolean showRemark,
                                    @c_2(a = "Remark") String remark,
                                    @c_2(a = "RemarkImg") String remarkImg,
                                    @c_2(a = "FreightMoney") double freightMoney,
                                    @c_2(a = "ActivityCondition") double activityCondition,
                                    @c_2(a = "ActivityFree") double activityFree,
                                    @c_2(a = "VideoUrl") String videoUrl,
                                    @c_2(a = "AdImgUrl") String adImgUrl,
                                    @c_2(a = "ShopBulletin") String shopBulletin,
                                    @c_2(a = "LinkName") String linkName,
                                    @c_2(a = "WelcomeWord") String welcomeWord,
                                    @c_2(a = "ServiceHome") boolean serviceHome);

    /**
     * MemberId is a String here, and the result is an untyped BaseBean.
     */
    @e
    @o(a = "Street/GetActiveSellerListByMemberId.html")
    io.reactivex.Observable<BaseBean> getActiveSellerListByMemberId(@c_2(a = "MemberId") String memberId,
                                                        @c_2(a = "Used") int used,
                                                        @c_2(a = "Search") String search,
                                                        @c_2(a = "Page") int page,
                                                        @c_2(a = "Size") int size);

    @e
    @o(a = "Street/SignOutAlliance.html")
    io.reactivex.Observable<BaseBean> signOutAlliance(@c_2(a = "Token") String token,
                                           @c_2(a = "AllianceId") long allianceId);

    /**
     * Uses the lowercase "token" key and returns BaseBean<String>.
     */
    @e
    @o(a = "Street/CancelSeller.html")
    io.reactivex.Observable<BaseBean<String>> cancelSeller(@c_2(a = "token") String token);

    /**
     * MemberId is a long here, unlike the String in getActiveSellerListByMemberId.
     */
    @e
    @o(a = "Street/SetCustomer.html")
    io.reactivex.Observable<BaseBean> setCustomer(@c_2(a = "Token") String token,
                                       @c_2(a = "MemberId") long memberId,
                                       @c_2(a = "NickName") String nickName,
                                       @c_2(a = "ShopHours") String shopHours);

    @e
    @o(a = "Street/DeleteCustomer.html")
    io.reactivex.Observable<BaseBean> deleteCustomer(@c_2(a = "Token") String token,
                                          @c_2(a = "MemberId") long memberId);

    @e
    @o(a = "Street/ApplyPanorama.html")
    io.reactivex.Observable<BaseBean> applyPanorama(@c_2(a = "Token") String token);

    /**
     * AuditStatue uses the same int code as the alliance list queries.
     */
    @e
    @o(a = "Street/AllianceApplyHandle.html")
    io.reactivex.Observable<BaseBean> allianceApplyHandle(@c_2(a = "Token") String token,
                                               @c_2(a = "AllianceId") long allianceId,
                                               @c_2(a = "SellerId") long sellerId,
                                               @c_2(a = "AuditStatue") int auditStatue);
}
