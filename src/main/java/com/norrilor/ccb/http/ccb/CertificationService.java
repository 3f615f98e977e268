/*
 * Declares two Retrofit endpoints for identity and business certification: submitting the
 * documents and reading back the stored result. Both send the session under a lowercase token key,
 * unlike the capitalised Token used in most of the other services.
 */
package com.norrilor.ccb.http.ccb;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.CertificateEntity;

import io.reactivex.Observable;

public interface CertificationService {

    /**
     * The int Type field goes out with every submission. The other document fields are Strings,
     * and null ones are dropped from the form.
     */
    @FormUrlEncoded
    @POST(value = "Certification/Submit.html")
    Observable<BaseBean<Void>> submit(@Field(value = "token") String token ,
                                           @Field(value = "Type") int type ,
                                           @Field(value = "IDName") String IDName ,
                                           @Field(value = "IDCard") String IDCard ,
                                           @Field(value = "PositiveUrl") String positiveUrl ,
                                           @Field(value = "NegativeUrl") String negativeUrl ,
                                           @Field(value = "BusinessLicenseNum") String businessLicenseNum ,
                                           @Field(value = "BusinessLicenseURL") String businessLicenseURL ,
                                           @Field(value = "OtherName") String otherName,
                                           @Field(value = "OtherImgUrl") String othrtImgUrl);

    /**
     * Reads the certification record for the token, returned as a CertificateEntity.
     */
    @FormUrlEncoded
    @POST(value = "Certification/GetInfo.html")
    Observable<BaseBean<CertificateEntity>> getInfo(@Field(value = "token") String token);

}
