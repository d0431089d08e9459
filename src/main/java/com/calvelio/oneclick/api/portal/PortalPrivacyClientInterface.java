/*
 * Retrofit endpoint declarations for two subdomain text resources. Each GET substitutes the
 * subdomain into the path and emits the body as HtmlStrings, decoded by the converter on the
 * Retrofit instance that creates it.
 */
package com.calvelio.oneclick.api.portal;

import com.calvelio.oneclick.model.common.HtmlStrings;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface PortalPrivacyClientInterface {

    @GET("/ServiceHosts/oneclick/api/configuration/subdomains/{subdomain}/text/legalnoticehtml")
    Observable<HtmlStrings> getLegalNotice(@Path("subdomain") String subDomain);

    @GET("/ServiceHosts/oneclick/api/configuration/subdomains/{subdomain}/text/privacystatement")
    Observable<HtmlStrings> getPrivacyStatement(@Path("subdomain") String subDomain);
}
