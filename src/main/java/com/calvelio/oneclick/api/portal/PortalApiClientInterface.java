/*
 * Declares the portal REST endpoints as a Retrofit interface, so a Retrofit instance generates the
 * HTTP requests for members, claims, organizations, conversation topics and messages, documents,
 * blobs, uploads, push registration and related data. Every path here lacks a leading slash, so it
 * resolves under the path of the base URL of the Retrofit that builds this interface. Many
 * endpoints appear twice: an Observable form, which needs an RxJava2 call adapter registered on
 * that Retrofit, and a Call form the caller runs with execute() or enqueue(). Endpoints typed
 * Response<Void> hand back status code and headers with no body to convert.
 */
package com.calvelio.oneclick.api.portal;

import com.google.gson.JsonObject;
import com.calvelio.oneclick.model.apps.AppInfos;
import com.calvelio.oneclick.model.blob.BlobInfo;
import com.calvelio.oneclick.model.blob.BlobInfos;
import com.calvelio.oneclick.model.blob.CopyBlobResponse;
import com.calvelio.oneclick.model.blob.DownloadUrlResponse;
import com.calvelio.oneclick.model.circle.CirclesResponse;
import com.calvelio.oneclick.model.claims.Claims;
import com.calvelio.oneclick.model.conversation.Conversations;
import com.calvelio.oneclick.model.conversation.CreateTopic;
import com.calvelio.oneclick.model.conversation.MemberTopicInfoList;
import com.calvelio.oneclick.model.conversation.Message;
import com.calvelio.oneclick.model.conversation.Messages;
import com.calvelio.oneclick.model.conversation.Topic;
import com.calvelio.oneclick.model.conversation.TopicEvent;
import com.calvelio.oneclick.model.conversation.TopicEvents;
import com.calvelio.oneclick.model.conversation.Topics;
import com.calvelio.oneclick.model.document.Document;
import com.calvelio.oneclick.model.document.DocumentState;
import com.calvelio.oneclick.model.document.Documents;
import com.calvelio.oneclick.model.globalevents.EventSummaries;
import com.calvelio.oneclick.model.globalevents.EventSummary;
import com.calvelio.oneclick.model.item.ItemList;
import com.calvelio.oneclick.model.mail.Tags;
import com.calvelio.oneclick.model.memberassignments.Assignments;
import com.calvelio.oneclick.model.networkmember.NetworkMember;
import com.calvelio.oneclick.model.networkmember.NetworkMembers;
import com.calvelio.oneclick.model.organization.Organization;
import com.calvelio.oneclick.model.organization.Organizations;
import com.calvelio.oneclick.model.portal.PrincipalResponse;
import com.calvelio.oneclick.model.push.PushRegistration;
import com.calvelio.oneclick.model.storage.UploadStorageResponse;
import com.calvelio.oneclick.model.workflow.Workflows;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Interface to portal endpoints.
 */
public interface PortalApiClientInterface {

	// region mail //

	@GET("ServiceHosts/oneclick/api/network/members/me")
	Observable<NetworkMember> getNetworkMemberMe();

	/**
	 * Same request as getNetworkMemberMe, but as a Call, so the caller decides between blocking
	 * execute() and callback-based enqueue() and must check the Response status itself.
	 */
	@GET("ServiceHosts/oneclick/api/network/members/me")
	Call<NetworkMember> getNetworkMemberMeCall();

	/**
	 * Each map entry is appended as a query parameter to the same URL; an empty map sends the
	 * plain request, while a null map or a null key or value is rejected by Retrofit when the
	 * request is built.
	 */
	@GET("ServiceHosts/oneclick/api/network/members/me")
	Call<NetworkMember> queryNetworkMemberMeCall(@QueryMap Map<String, String> options);

	/**
	 * Claims of the signed-in member, with options sent as query parameters.
	 */
	@GET("ServiceHosts/oneclick/api/network/members/me/claims")
	Observable<Claims> getMeClaims(@QueryMap Map<String, String> options);

	/**
	 * Call form of getMeClaims with the same query handling.
	 */
	@GET("ServiceHosts/oneclick/api/network/members/me/claims")
	Call<Claims> getMeClaimsCall(@QueryMap Map<String, String> options);

	/**
	 * memberId replaces the placeholder and is URL-encoded by Retrofit, so a slash inside it
	 * becomes %2F rather than an extra path segment; a null value fails when the request is built.
	 */
	@GET("ServiceHosts/oneclick/api/network/members/{memberId}")
	Observable<NetworkMember> getNetworkMember(@Path("memberId") String memberId);

	/**
	 * Same URL as getNetworkMember, with options added as query parameters.
	 */
	@GET("ServiceHosts/oneclick/api/network/members/{memberId}")
	Observable<NetworkMember> queryNetworkMember(@Path("memberId") String memberId,
												 @QueryMap Map<String, String> options);

	/**
	 * Call form of queryNetworkMember.
	 */
	@GET("ServiceHosts/oneclick/api/network/members/{memberId}")
	Call<NetworkMember> queryNetworkMemberCall(@Path("memberId") String memberId,
											   @QueryMap Map<String, String> options);

	/**
	 * Members of one organization; the map supplies query parameters for the listing.
	 */
	@GET("ServiceHosts/oneclick/api/network/organizations/{organizationId}/members")
	Observable<NetworkMembers> getNetworkMembers(@Path("organizationId") String organizationId,
												 @QueryMap Map<String, String> map);

	/**
	 * Assignments of a member, with no query options.
	 */
	@GET("ServiceHosts/oneclick/api/network/members/{memberId}/assignments")
	Observable<Assignments> queryAssignments(@Path("memberId") String memberId);

	/**
	 * Single organization by id.
	 */
	@GET("ServiceHosts/oneclick/api/network/organizations/{organizationId}")
	Observable<Organization> getOrganization(@Path("organizationId") String organizationId);

	/**
	 * Call form of getOrganization for synchronous or callback use.
	 */
	@GET("ServiceHosts/oneclick/api/network/organizations/{organizationId}")
	Call<Organization> getOrganizationCall(@Path("organizationId") String organizationId);

	/**
	 * Organizations a member is assigned to inside a parent organization; both ids go into the
	 * path and the map into the query.
	 */
	@GET("ServiceHosts/oneclick/api/network/organizations/{organizationId}/members/{memberId}/assignedorganizations")
	Observable<Organizations> getOrganizationsMemberAssigned(@Path("organizationId") String organizationId,
															 @Path("memberId") String memberId,
															 @QueryMap Map<String, String> map);

	/**
	 * Child organizations of the given organization, with the map as query parameters.
	 */
	@GET("ServiceHosts/oneclick/api/network/organizations/{organizationId}/organizations")
	Observable<Organizations> getOrganizations(@Path("organizationId") String organizationId,
			@QueryMap Map<String, String> map);

	@GET("ServiceHosts/oneclick/api/network/organizations/{organization_id}/circles")
	Observable<CirclesResponse> getCircles(@Path("organization_id") String organizationId);

	/**
	 * Messages of one topic as seen by one member; options become query parameters.
	 */
	@GET("ServiceHosts/oneclick/api/content/organizations/{organization_id}/members/{member_id}/conversations/topics/{topic_id}/messages")
	Observable<Messages> getMessages(@Path("organization_id") String organizationId,
									 @Path("member_id") String memberId,
									 @Path("topic_id") String topicId,
									 @QueryMap Map<String, String> options);

	/**
	 * Single message addressed by organization, member, topic and message id.
	 */
	@GET("ServiceHosts/oneclick/api/content/organizations/{organization_id}/members/{member_id}/conversations/topics/{topic_id}/messages/{message_id}")
	Call<Message> getMessageCall(@Path("organization_id") String organizationId,
								 @Path("member_id") String memberId,
								 @Path("topic_id") String topicId,
								 @Path("message_id") String messageId);

	/**
	 * The Message is serialized by the registered converter into the request body, and the server
	 * reply is converted back into a Message.
	 */
	@POST("ServiceHosts/oneclick/api/content/organizations/{organization_id}/members/{member_id}/conversations/topics/{topic_id}/messages")
	Observable<Message> sendMessage(@Path("organization_id") String organizationId,
									@Path("member_id") String memberId,
									@Path("topic_id") String topicId,
									@Body Message message);

	/**
	 * The JsonObject is sent as the body as built by the caller; success is judged only from the
	 * status in the returned Response.
	 */
	@PUT("ServiceHosts/oneclick/api/content/organizations/{organizationId}/members/{memberId}/conversations/topics/{topicId}/messages/{messageId}/content")
	Observable<Response<Void>> updateMessageContent(@Path("organizationId") String organizationId,
													@Path("memberId") String memberId,
													@Path("topicId") String topicId,
													@Path("messageId") String messageId,
													@Body JsonObject body);

	/**
	 * Deletes one attachment of a message; all five ids are path segments and no body is sent.
	 */
	@DELETE("ServiceHosts/oneclick/api/content/organizations/{organizationId}/members/{memberId}/conversations/topics/{topicId}/messages/{messageId}/attachments/{attachmentId}")
	Observable<Response<Void>>  deleteAttachment(@Path("organizationId") String organizationId,
									   @Path("memberId") String memberId,
									   @Path("topicId") String topicId,
									   @Path("messageId") String messageId,
									   @Path("attachmentId") String attachmentId);

	/**
	 * Single topic for a member.
	 */
	@GET("ServiceHosts/oneclick/api/content/organizations/{organization_id}/members/{member_id}/conversations/topics/{topic_id}")
	Observable<Topic> getTopic(@Path("organization_id") String organizationId,
									 @Path("member_id") String memberId,
									 @Path("topic_id") String topicId);

	/**
	 * Call form of getTopic.
	 */
	@GET("ServiceHosts/oneclick/api/content/organizations/{organization_id}/members/{member_id}/conversations/topics/{topic_id}")
	Call<Topic> getTopicCall(@Path("organization_id") String organizationId,
							 @Path("member_id") String memberId,
							 @Path("topic_id") String topicId);

	/**
	 * Topics of a member, with options as query parameters.
	 */
	@GET("ServiceHosts/oneclick/api/content/organizations/{organization_id}/members/{member_id}/conversations/topics")
	Observable<Topics> getTopics(@Path("organization_id") String organizationId,
									 @Path("member_id") String memberId,
									 @QueryMap Map<String, String> options);

	/**
	 * Events recorded on a topic.
	 */
	@GET("ServiceHosts/oneclick/api/content/organizations/{organization_id}/members/{member_id}/conversations/topics/{topic_id}/events")
	Observable<TopicEvents> getTopicEvents(@Path("organization_id") String organizationId,
									 @Path("member_id") String memberId,
									 @Path("topic_id") String topicId);

	/**
	 * Creates a topic from the CreateTopic body and returns the created Topic.
	 */
	@POST("ServiceHosts/oneclick/api/content/organizations/{organization_id}/members/{member_id}/conversations/topics")
	Observable<Topic> createTopic(@Path("organization_id") String organizationId,
								 @Path("member_id") String memberId,
								 @Body CreateTopic createTopic);

	/**
	 * Call form of createTopic, same path and body.
	 */
	@POST("ServiceHosts/oneclick/api/content/organizations/{organization_id}/members/{member_id}/conversations/topics")
	Call<Topic> createTopicCall(@Path("organization_id") String organizationId,
							 @Path("member_id") String memberId,
							 @Body CreateTopic createTopic);

	@PUT("ServiceHosts/oneclick/api/content/organizations/{organization_id}/members/{member_id}/conversations/topics/{topic_id}/title")
	@Headers("Content-Type: application/json")
	Observable<Response<Void>> setTopicTitle(@Path("organization_id") String organizationId,
								  @Path("member_id") String memberId,
								  @Path("topic_id") String topicId,
								  @Body JsonObject body);

	/**
	 * Marks a topic read or unread according to the fields the caller puts into the JsonObject
	 * body.
	 */
	@PUT("ServiceHosts/oneclick/api/content/organizations/{organization_id}/members/{member_id}/conversations/topics/{topic_id}/read")
	@Headers("Content-Type: application/json")
	Observable<Response<Void>> setTopicRead(@Path("organization_id") String organizationId,
								 @Path("member_id") String memberId,
								 @Path("topic_id") String topicId,
								 @Body JsonObject body);

	/**
	 * Archives or restores a topic; the body shape is chosen by the caller.
	 */
	@PUT("ServiceHosts/oneclick/api/content/organizations/{organization_id}/members/{member_id}/conversations/topics/{topic_id}/archived")
	@Headers("Content-Type: application/json")
	Observable<Response<Void>> setTopicArchived(@Path("organization_id") String organizationId,
								@Path("member_id") String memberId,
								@Path("topic_id") String topicId,
								@Body JsonObject body);

	/**
	 * Replaces the circles of a topic with what the JsonObject body carries.
	 */
	@PUT("ServiceHosts/oneclick/api/content/organizations/{organization_id}/members/{member_id}/conversations/topics/{topic_id}/circles")
	@Headers("Content-Type: application/json")
	Observable<Response<Void>> updateTopicCircles(@Path("organization_id") String organizationId,
											 @Path("member_id") String memberId,
											 @Path("topic_id") String topicId,
											 @Body JsonObject body);

	/**
	 * Deletes a topic; only the status code comes back.
	 */
	@DELETE("ServiceHosts/oneclick/api/content/organizations/{organizationId}/members/{memberId}/conversations/topics/{topicId}")
	Observable<Response<Void>> deleteTopic(@Path("organizationId") String organizationId,
								 @Path("memberId") String memberId,
								 @Path("topicId") String topicId);

	/**
	 * Posts a TopicEvent to a topic and returns the stored event.
	 */
	@POST("ServiceHosts/oneclick/api/content/organizations/{organization_id}/members/{member_id}/conversations/topics/{topic_id}/events")
	Observable<TopicEvent> createTopicEvent(@Path("organization_id") String organizationId,
								 @Path("member_id") String memberId,
								 @Path("topic_id") String topicId,
								 @Body TopicEvent topicEvent);

	/**
	 * Blob infos of an organization, filtered through the query map.
	 */
	@GET("ServiceHosts/oneclick/api/content/organizations/{organization_id}/blobinfos")
	Observable<BlobInfos> getBlobInfos(@Path("organization_id") String organizationId,
			@QueryMap Map<String, String> map);

	/**
	 * Principal of the signed-in member from the oneclick service host.
	 */
	@GET("ServiceHosts/oneclick/api/network/members/me/principal")
	Observable<PrincipalResponse> getPrincipalAip();

	/**
	 * Call form of getPrincipalAip.
	 */
	@GET("ServiceHosts/oneclick/api/network/members/me/principal")
	Call<PrincipalResponse> getPrincipalAipCall();

	/**
	 * Same response type, fetched from a separate aip service host path.
	 */
	@GET("ServiceHosts/aip/api/Account/Principal")
	Call<PrincipalResponse> getPrincipalAipCallLegacy();

	/**
	 * Observable form of the aip principal request.
	 */
	@GET("ServiceHosts/aip/api/Account/Principal")
	Observable<PrincipalResponse> getPrincipalAipLegacy();

	// endregion mail //

	// region global events //

	@GET("ServiceHosts/oneclick/api/management/organizations/{organizationId}/eventsummaries")
	Observable<EventSummaries> getEventSummaries(@Path("organizationId") String organizationId,
												 @QueryMap Map<String, String> options);

	/**
	 * Event summary for one child organization beneath the given organization.
	 */
	@GET("ServiceHosts/oneclick/api/management/organizations/{organizationId}/eventsummaries/{childOrganizationId}")
	Observable<EventSummary> getEventSummary(@Path("organizationId") String organizationId,
											 @Path("childOrganizationId") String childOrganizationId);

	// endregion global events //

	// region workflows //

	@GET("ServiceHosts/oneclick/api/configuration/organizations/{organizationId}/culture/{culture}/workflows")
	Observable<Workflows> getWorkflows(@Path("organizationId") String organizationId,
									   @Path("culture") String culture,
									   @QueryMap Map<String, String> options);
	// endregion workflows //

	// region apps //

	@GET("ServiceHosts/oneclick/api/shop/organizations/{organizationId}/members/{memberId}/apps")
	Observable<AppInfos> getAppInfos(@Path("organizationId") String organizationId,
										   @Path("memberId") String memberId);

	/**
	 * Call form of getAppInfos for the same member and organization.
	 */
	@GET("ServiceHosts/oneclick/api/shop/organizations/{organizationId}/members/{memberId}/apps")
	Call<AppInfos> getAppInfosCall(@Path("organizationId") String organizationId,
									 @Path("memberId") String memberId);

	// endregion apps //

	// region document //

	@GET("ServiceHosts/oneclick/api/content/organizations/{organizationId}/documents")
	Observable<Documents> getDocuments(@Path("organizationId") String organizationId,
			@QueryMap Map<String, String> map);

	/**
	 * Single document by id.
	 */
	@GET("ServiceHosts/oneclick/api/content/organizations/{organizationId}/documents/{documentId}")
	Observable<Document> getDocument(@Path("organizationId") String organizationId,
			@Path("documentId") String documentId);

	/**
	 * Call form of getDocument.
	 */
	@GET("ServiceHosts/oneclick/api/content/organizations/{organizationId}/documents/{documentId}")
	Call<Document> getDocumentCall(@Path("organizationId") String organizationId,
							   @Path("documentId") String documentId);

	/**
	 * Replaces the document with the serialized body; success is read from the Response status.
	 */
	@PUT("ServiceHosts/oneclick/api/content/organizations/{organizationId}/documents/{documentId}")
	Observable<Response<Void>> updateDocument(@Path("organizationId") String organizationId,
			@Path("documentId") String documentId,
			@Body Document entity);

	/**
	 * Creates a document from the body and returns the stored Document.
	 */
	@POST("ServiceHosts/oneclick/api/content/organizations/{organizationId}/documents")
	Observable<Document> createDocument(@Path("organizationId") String organizationId,
			@Body Document entity);

	/**
	 * Sets only the state of a document through its own sub-resource.
	 */
	@PUT("ServiceHosts/oneclick/api/content/organizations/{organizationId}/documents/{documentId}/state")
	Observable<Response<Void>> setDocumentState(@Path("organizationId") String organizationId,
			@Path("documentId") String documentId,
			@Body DocumentState entity);

	/**
	 * Deletes a document; no body in either direction.
	 */
	@DELETE("ServiceHosts/oneclick/api/content/organizations/{organizationId}/documents/{documentId}")
	Observable<Response<Void>> deleteDocument(@Path("organizationId") String organizationId,
			@Path("documentId") String documentId);

	/**
	 * The body is converted straight to Integer, so the server must answer with a bare JSON number
	 * for this to succeed.
	 */
	@GET("ServiceHosts/oneclick/api/content/organizations/{organizationId}/members/{memberId}/documents/unreadcount")
	Observable<Integer> getDocumentsUnreadCount(@Path("organizationId") String organizationId,
			@Path("memberId") String memberId,
			@QueryMap Map<String, String> map);

	// endregion document //


	// region blob info //

	@GET("ServiceHosts/oneclick/api/content/organizations/{organization_id}/blobinfos/{blobinfo_id}")
	Observable<BlobInfo> getBlobInfo(@Path("organization_id") String organizationId,
									 @Path("blobinfo_id") String blobInfoId);

	/**
	 * Writes back a BlobInfo for the given id; only the status is returned.
	 */
	@PUT("ServiceHosts/oneclick/api/content/organizations/{organization_id}/blobinfos/{blobinfo_id}")
	Observable<Response<Void>> updateBlobInfo(@Path("organization_id") String organizationId,
											  @Path("blobinfo_id") String blobInfoId,
											  @Body BlobInfo blobInfo);

	// endregion blob info //

	// region downloads //

	@GET("ServiceHosts/oneclick/api/content/organizations/{organization_id}/downloads/blobs/{blob_id}")
	Observable<DownloadUrlResponse> getDownloadUrl(@Path("organization_id") String organizationId,
												   @Path("blob_id") String blobId,
												   @QueryMap Map<String, String> options);

	/**
	 * Posts a BlobInfo describing the copy and returns a CopyBlobResponse.
	 */
	@POST("ServiceHosts/oneclick/api/content/organizations/{organization_id}/downloads/blobs/{blob_id}/copy")
	Observable<CopyBlobResponse> copyBlob(@Path("organization_id") String organizationId,
										  @Path("blob_id") String blobId,
										  @Body BlobInfo blobInfo);

	// endregion downloads //

	// region uploads //

	@POST("ServiceHosts/oneclick/api/content/organizations/{organization_id}/uploads")
	@Headers("Content-Type: application/json")
	Observable<UploadStorageResponse> getUploadStorage(@Path("organization_id") String organizationId,
													   @Body JsonObject body);

	// endregion uploads //

	// region push notification //

	@POST("ServiceHosts/pushapi/v1/registration")
	Observable<PushRegistration> sendPushRegistration(@Body PushRegistration pushRegistration);

	/**
	 * Call form of sendPushRegistration, same path and body.
	 */
	@POST("ServiceHosts/pushapi/v1/registration")
	Call<PushRegistration> sendPushRegistrationCall(@Body PushRegistration pushRegistration);

	/**
	 * A DELETE here carries no body, so the entries of the map named body travel as query
	 * parameters in the URL.
	 */
	@DELETE("ServiceHosts/pushapi/v1/registration")
	Observable<Response<Void>> deletePushRegistration(@QueryMap Map<String, String> body);

	// endregion push notification //

	// region avatar //

	@DELETE("ServiceHosts/oneclick/api/configuration/members/{member_id}/images/avatar")
	Observable<Response<Void>> deleteAvatar(@Path("member_id") String memberId);

	/**
	 * Call<Void> still yields a Response<Void> on execute(), so the caller can read the status
	 * just as with deleteAvatar.
	 */
	@DELETE("ServiceHosts/oneclick/api/configuration/members/{member_id}/images/avatar")
	Call<Void> deleteAvatarCall(@Path("member_id") String memberId);

	// endregion avatar //

	@GET("ServiceHosts/oneclick/api/configuration/cultures/{culture}/itemslists/{key}")
    Observable<ItemList> getItemList(@Path("culture") String culture, @Path("key") String key);

	/**
	 * Conversations of a member, with options as query parameters.
	 */
	@GET("ServiceHosts/oneclick/api/content/organizations/{organization_id}/members/{member_id}/conversations")
	Observable<Conversations> getConversations(@Path("organization_id") String organizationId,
				 @Path("member_id") String memberId,
				 @QueryMap Map<String, String> options);

	/**
	 * Unread count is converted directly into Integer, so it needs a plain numeric response body.
	 */
	@GET("ServiceHosts/oneclick/api/content/organizations/{organization_id}/members/{member_id}/conversations/membertopicinfos/unreadcount")
	Observable<Integer> getConversationsUnreadCount(@Path("organization_id") String organizationId,
										   @Path("member_id") String memberId,
										   @QueryMap Map<String, String> options);

	/**
	 * Per-member topic info entries for the conversations, filtered by the options map.
	 */
	@GET("ServiceHosts/oneclick/api/content/organizations/{organization_id}/members/{member_id}/conversations/membertopicinfos")
	Observable<MemberTopicInfoList> getMemberTopicInfoList(@Path("organization_id") String organizationId,
				  @Path("member_id") String memberId,
				  @QueryMap Map<String, String> options);

	/**
	 * Mail tags of an organization.
	 */
	@GET("ServiceHosts/oneclick/api/content/organizations/{organizationId}/mails/tags")
	Observable<Tags> getTags(@Path("organizationId") String organizationId);
}
