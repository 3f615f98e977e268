/*
 * Declares the Retrofit endpoints for after-sales orders: paged lists for the caller's own orders
 * and for seller orders, applying and re-applying, a pre-check for one product line, detail
 * lookup, and the actions that agree, escalate to the platform, cancel, reject or delete. Each
 * method is a form-encoded POST whose JSON reply Gson parses into BaseBean. Most calls identify
 * the order by OrderId. getAfterSaleInfo and rejectAfterSales send an Id field instead, and
 * reSetAftersales sends both AfterSalesId and OrderId, so check which key a call expects before
 * passing an identifier.
 */
package com.norrilor.ccb.http.ccb;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.norrilor.ccb.data.bean.AfterSaleInfoEntity;
import com.norrilor.ccb.data.bean.AgreeRefundEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.IsFreightAmountEntity;

import io.reactivex.Observable;

public interface AfterSalesService {

    /**
     * Search is a String and can be null, in which case Retrofit leaves it out of the form.
     * Statue, Page and Size are primitives and are always sent.
     */
    @FormUrlEncoded
    @POST(value = "AfterSales/getmyaftersalesorder.html")
    Observable<BaseBean<BasePagerBean<AfterSaleInfoEntity>>> getMyAfterSalesOrder(
            @Field(value = "Token") String token ,
            @Field(value = "Statue") int statue ,
            @Field(value = "Search") String search ,
            @Field(value = "Page") long page ,
            @Field(value = "Size") int size
    );

    /**
     * Images and Products each travel as one String field, so any list of images or products must
     * be serialised into a single string by the caller. IsFreightAmount is a primitive boolean and
     * is always sent. The String payload of the reply is passed back unparsed.
     */
    @FormUrlEncoded
    @POST(value = "AfterSales/SetAftersales.html")
    Observable<BaseBean<String>> setAftersales(
            @Field(value = "Token") String token ,
            @Field(value = "OrderId") String OrderId ,
            @Field(value = "Type") int Type ,
            @Field(value = "IsFreightAmount") boolean IsFreightAmount ,
            @Field(value = "Reason") String Reason ,
            @Field(value = "Images") String Images ,
            @Field(value = "Message") String Message ,
            @Field(value = "Products") String Products
    );

    /**
     * Takes the same fields as setAftersales plus AfterSalesId, which names the existing
     * after-sales record to resubmit.
     */
    @FormUrlEncoded
    @POST(value = "AfterSales/resetaftersales.html")
    Observable<BaseBean<String>> reSetAftersales(
            @Field(value = "Token") String token ,
            @Field(value = "AfterSalesId") String AfterSalesId ,
            @Field(value = "OrderId") String OrderId ,
            @Field(value = "Type") int Type ,
            @Field(value = "IsFreightAmount") boolean IsFreightAmount ,
            @Field(value = "Reason") String Reason ,
            @Field(value = "Images") String Images ,
            @Field(value = "Message") String Message ,
            @Field(value = "Products") String Products
    );

    /**
     * Checks a single product line, given by ProductId, SpecMappingId and the requested
     * ApplyProductCount, against an order. All three are primitives and are always sent.
     */
    @FormUrlEncoded
    @POST(value = "AfterSales/isapply.html")
    Observable<BaseBean<IsFreightAmountEntity>> isApply(
            @Field(value = "Token") String token ,
            @Field(value = "OrderId") String OrderId ,
            @Field(value = "ProductId") long ProductId ,
            @Field(value = "SpecMappingId") long SpecMappingId ,
            @Field(value = "ApplyProductCount") int ApplyProductCount
    );




    /**
     * Takes the same fields and the same paged reply shape as getMyAfterSalesOrder, posted to the
     * seller path instead.
     */
    @FormUrlEncoded
    @POST(value = "AfterSales/getselleraftersalesorder.html")
    Observable<BaseBean<BasePagerBean<AfterSaleInfoEntity>>> getSellerAfterSalesOrder(
            @Field(value = "Token") String token ,
            @Field(value = "Statue") int statue ,
            @Field(value = "Search") String search ,
            @Field(value = "Page") long page ,
            @Field(value = "Size") int size
    );


    /**
     * Looks up one record by the Id field, not OrderId, and returns a single AfterSaleInfoEntity.
     */
    @FormUrlEncoded
    @POST(value = "AfterSales/getaftersaleinfo.html")
    Observable<BaseBean<AfterSaleInfoEntity>>getAfterSaleInfo(@Field("Token") String token,
                                                              @Field("Id") String id);

    //同意退单
    @FormUrlEncoded
    @POST(value = "AfterSales/agreenrefund.html")
    Observable<BaseBean<AgreeRefundEntity>> agreenRefund(@Field("Token") String token,
                                                              @Field("OrderId") String id);

    //平台介入
    @FormUrlEncoded
    @POST(value = "AfterSales/platformaftersales.html")
    Observable<BaseBean<Void>> platformAfterSales(@Field("Token") String token,
                                                         @Field("OrderId") String id);

    /**
     * Keyed by OrderId, like the agree, platform and delete calls around it.
     */
    @FormUrlEncoded
    @POST(value = "AfterSales/cancelaftersales.html")
    Observable<BaseBean<Void>> cancelAfterSales(@Field("Token") String token,
                                                  @Field("OrderId") String id);

    /**
     * Declared with a raw BaseBean, so the reply payload has no generic type. FailMessage carries
     * the rejection text and is dropped from the form when null.
     */
    @FormUrlEncoded
    @POST(value = "AfterSales/rejectaftersales.html")
    Observable<BaseBean> rejectAfterSales(@Field("Token") String token,
            @Field("Id") String id,
            @Field("FailMessage") String failMessage);

    //删除售后单
    @FormUrlEncoded
    @POST(value = "AfterSales/delorder.html")
    Observable<BaseBean<Void>> delOrder(@Field("Token") String token,
                                        @Field("OrderId") String id);

    /**
     * Posts to the seller path with the same fields as delOrder.
     */
    @FormUrlEncoded
    @POST(value = "AfterSales/sellerdelorder.html")
    Observable<BaseBean<Void>> sellerDelOrder(@Field("Token") String token,
                                        @Field("OrderId") String id);
}
