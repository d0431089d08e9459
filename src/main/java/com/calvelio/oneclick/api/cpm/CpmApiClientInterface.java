/*
 * Declares the Retrofit endpoints of the REST API, with paths relative to the base URL set in
 * CpmApi. Without a leading slash, each path resolves under the base URL's own path. Most reads
 * come in pairs on the same path: an Observable for reactive use and a Call for synchronous
 * execute(). Writes return Observable<Response<Void>>, so empty bodies are accepted and non-2xx
 * statuses arrive as values that the caller must check.
 */
package com.calvelio.oneclick.api.cpm;

import com.calvelio.oneclick.model.cpm.ActivitiesResponse;
import com.calvelio.oneclick.model.cpm.ActivityChangeState;
import com.calvelio.oneclick.model.cpm.MeResponse;
import com.calvelio.oneclick.model.cpm.OrganizationResponse;
import com.calvelio.oneclick.model.cpm.employee.EmployeeResponse;
import com.calvelio.oneclick.model.cpm.employee.EmployeesResponse;
import com.calvelio.oneclick.model.cpm.sicknote.CreateSickNote;
import com.calvelio.oneclick.model.cpm.sicknote.SickNoteConfigurationResponse;
import com.calvelio.oneclick.model.cpm.sicknote.SickNoteResponse;
import com.calvelio.oneclick.model.cpm.sicknote.SickNoteStatusAllResponse;
import com.calvelio.oneclick.model.cpm.sicknote.SickNoteStatusResponse;
import com.calvelio.oneclick.model.cpm.sicknote.SickNotesResponse;
import com.calvelio.oneclick.model.cpm.sicknote.UpdateSickNote;
import com.calvelio.oneclick.model.cpm.sicknote.UpdateSickNoteStatus;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CpmApiClientInterface {

    /**
     * Both forms hit the same path; a change to one path must be made to its pair.
     */
    @GET("sdn/rest/api/me")
    Observable<MeResponse> getMe();

    @GET("sdn/rest/api/me")
    Call<MeResponse> getMeCall();

    /**
     * Each map entry becomes one query parameter; Retrofit throws IllegalArgumentException if a
     * key or value is null.
     */
    @GET("sdn/rest/api/directory/organization")
    Observable<OrganizationResponse> getOrganization( @QueryMap Map<String,String> filter);

    @GET("sdn/rest/api/directory/organization")
    Call<OrganizationResponse> getOrganizationCall(@QueryMap Map<String,String> filter );

    /**
     * Retrofit URL-encodes the client_id value before placing it in the path.
     */
    @GET("sdn/rest/api/cpm/clientactivities/{client_id}")
    Observable<ActivitiesResponse> getClientActivities(@Path("client_id") String clientId,
                                                       @Query("orgid") String organizationId);

    @GET("sdn/rest/api/cpm/clientactivities/{client_id}")
    Call<ActivitiesResponse> getClientActivitiesCall(@Path("client_id") String clientId,
                                                     @Query("orgid") String organizationId);

    /**
     * Overloads the path-based method by parameter types; this form targets the collection without
     * a client segment.
     */
    @GET("sdn/rest/api/cpm/clientactivities")
    Observable<ActivitiesResponse> getClientActivities(@QueryMap Map<String, String> filter);

    @GET("sdn/rest/api/cpm/clientactivities")
    Call<ActivitiesResponse> getClientActivitiesCall(@QueryMap Map<String, String> filter);

    /**
     * The body is serialized by the Gson converter; the response body is not read, only its
     * status.
     */
    @PUT("sdn/rest/api/cpm/clientactivitychangestate/{client_id}")
    Observable<Response<Void>> setActivityChangeState(@Path("client_id") String clientId,
                                                      @Query("orgid") String organizationId,
                                                      @Body ActivityChangeState body);

    /**
     * Payroll endpoints name the organization query parameter "organization", whereas the activity
     * endpoints use "orgid".
     */
    @GET("sdn/rest/api/payroll/employee/{employee_id}")
    Observable<EmployeeResponse> getEmployee(@Path("employee_id") String employeeId,
                                             @Query("organization") String organizationId);

    /**
     * The map's entries are appended after the organization parameter.
     */
    @GET("sdn/rest/api/payroll/employee")
    Observable<EmployeesResponse> getEmployees(@Query("organization") String organizationId,
                                               @QueryMap Map<String, String> filter);

    @GET("sdn/rest/api/payroll/sickleave")
    Observable<SickNotesResponse> getSickNotes(@Query("organization") String organizationId);

    /**
     * org_id goes into the path and organization into the query string; CpmApi passes the same
     * value for both.
     */
    @GET("sdn/rest/api/payroll/sickleaveconfiguration/{org_id}")
    Observable<SickNoteConfigurationResponse> getSickNoteConfiguration(@Path("org_id") String orgId,
                                                                       @Query("organization") String organization);

    @GET("sdn/rest/api/payroll/sickleaveconfiguration/{org_id}")
    Call<SickNoteConfigurationResponse> getSickNoteConfigurationCall(@Path("org_id") String orgId,
                                                                        @Query("organization") String organization);

    /**
     * Fetches a single sick note by id.
     */
    @GET("sdn/rest/api/payroll/sickleave/{sicknote_id}")
    Observable<SickNoteResponse> getSickNote(@Path("sicknote_id") String sickNoteId,
                                             @Query("organization") String organizationId);

    @GET("sdn/rest/api/payroll/sickleave/{sicknote_id}")
    Call<SickNoteResponse> getSickNoteCall(@Path("sicknote_id") String sickNoteId,
                                              @Query("organization") String organizationId);

    /**
     * Fetches the status resource of one sick note, separate from the sick note itself.
     */
    @GET("sdn/rest/api/payroll/sickleavestatus/{sicknote_id}")
    Observable<SickNoteStatusResponse> getSickNoteStatus(@Path("sicknote_id") String sickNoteId,
                                                         @Query("organization") String organizationId);

    @GET("sdn/rest/api/payroll/sickleavestatus/{sicknote_id}")
    Call<SickNoteStatusResponse> getSickNoteStatusCall(@Path("sicknote_id") String sickNoteId,
                                                          @Query("organization") String organizationId);

    /**
     * Without an id, returns the statuses for the whole organization.
     */
    @GET("sdn/rest/api/payroll/sickleavestatus")
    Observable<SickNoteStatusAllResponse> getSickNoteStatusAll(@Query("organization") String organizationId);

    @GET("sdn/rest/api/payroll/sickleavestatus")
    Call<SickNoteStatusAllResponse> getSickNoteStatusAllCall(@Query("organization") String organizationId);

    /**
     * POST to the collection; the new sick note travels in the JSON body.
     */
    @POST("sdn/rest/api/payroll/sickleave")
    Observable<Response<Void>> createSickNote(@Query("organization") String organizationId,
                                              @Body CreateSickNote sickNote);

    /**
     * PUT replaces the sick note at the given id with the body.
     */
    @PUT("sdn/rest/api/payroll/sickleave/{sicknote_id}")
    Observable<Response<Void>> updateSickNote(@Path("sicknote_id") String sickNoteId,
                                              @Query("organization") String organizationId,
                                              @Body UpdateSickNote sickNote);

    /**
     * Writes only the status resource and leaves the sick note itself untouched.
     */
    @PUT("sdn/rest/api/payroll/sickleavestatus/{sicknote_id}")
    Observable<Response<Void>> updateSickNoteStatus(@Path("sicknote_id") String sickNoteId,
                                              @Query("organization") String organizationId,
                                              @Body UpdateSickNoteStatus sickNoteStatus);

    /**
     * DELETE sends no body; only the status of the response is used.
     */
    @DELETE("sdn/rest/api/payroll/sickleave/{sicknote_id}")
    Observable<Response<Void>> deleteSickNote(@Path("sicknote_id") String sickNoteId,
                                              @Query("organization") String organizationId);
}
