/*
 * Imitates the portal's blob endpoints and a blob storage host, recording each issued URL
 * signature in a state table and checking every storage request against that signature's blob,
 * container and method.
 */
package com.calvelio.oneclick.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.List;

import okio.Buffer;
import okhttp3.mockwebserver.MockResponse;

/**
 * Stands in for blob storage and the portal's blob endpoints: POST content/organizations/{org}/uploads
 * hands out a signed upload URL on the storage host; PUT of the file bytes there (x-ms-blob-type,
 * x-ms-blob-content-disposition) stores them; PUT/GET content/organizations/{org}/blobinfos
 * ($filter, e.g. (BlobId eq guid'..')); GET content/organizations/{org}/downloads/blobs/{blobId}
 * (?fileName, contentDisposition) hands out a signed download URL whose GET streams the stored
 * bytes with a Content-Length; POST .../downloads/blobs/{blobId}/copy copies the bytes to a new blob.
 * Signed URLs are single-purpose: a signature is valid for its one blob and method only.
 */
public final class StorageStub implements StubFeature {

    private static final String CONTENT = PortalBaseStub.API + "/content/organizations/{organizationId}";
    /** Table of issued URL signatures: Id = signature, _Blob, _Container, _Method, _Disposition. */
    static final String SIGNATURES = "storage_signatures";
    /** Table of blob info queries (GET .../blobinfos) in arrival order: _Filter. */
    public static final String BLOB_INFO_QUERIES = "storage_blobinfo_queries";

    @Override
    public void install(StubServer server) {
        server.route("POST", CONTENT + "/uploads", call -> {
            String orgId = call.param("organizationId");
            if (call.state().organization(orgId) == null) {
                return StubServer.notFound();
            }
            JsonElement body = call.json();
            if (!body.isJsonObject() || StubState.str(body.getAsJsonObject(), "id") == null) {
                return StubServer.error(400, "id is required");
            }
            String blobName = StubState.newId();
            String container = orgId.toLowerCase();
            JsonObject o = new JsonObject();
            o.addProperty("Url", signedUrl(call.state(), container, blobName, "PUT", null));
            o.addProperty("BlobName", blobName);
            o.addProperty("ContainerName", container);
            JsonObject headers = new JsonObject();
            headers.addProperty("x-ms-blob-type", "BlockBlob");
            headers.addProperty("x-ms-blob-content-disposition", "attachment");
            o.add("RequestHeaders", headers);
            return StubServer.json(200, o);
        });

        server.routeOnHost(StubServer.STORAGE_HOST, "PUT", "/{container}/{blob}", false, call -> {
            JsonObject sig = signature(call, "PUT");
            if (sig == null) {
                return StubServer.status(403);
            }
            // Only BlockBlob is accepted, while Azure Blob Storage also takes PageBlob and
            // AppendBlob.
            if (!"BlockBlob".equalsIgnoreCase(call.header("x-ms-blob-type"))) {
                return StubServer.status(400);
            }
            call.state().blobs().put(call.param("blob"), new StubState.Blob(call.bodyBytes(),
                    call.header("Content-Type"), call.header("x-ms-blob-content-disposition")));
            // In Azure, a shared access signature stays usable until it expires.
            call.state().table(SIGNATURES).remove(sig); // an upload URL is used once
            // The 201 carries no ETag, Last-Modified or Content-MD5 headers, which Azure returns
            // on Put Blob.
            return StubServer.status(201);
        });

        server.routeOnHost(StubServer.STORAGE_HOST, "GET", "/{container}/{blob}", false, call -> {
            JsonObject sig = signature(call, "GET");
            if (sig == null) {
                return StubServer.status(403);
            }
            StubState.Blob blob = call.state().blobs().get(call.param("blob"));
            if (blob == null) {
                return StubServer.status(404);
            }
            // Range headers are ignored and the whole blob is always sent with 200, unlike Azure,
            // which answers a Range with 206; Content-Disposition comes only from the signature,
            // never from the disposition stored at upload, which Azure would return.
            MockResponse response = new MockResponse().setResponseCode(200)
                    .setHeader("Content-Type", blob.contentType == null ? "application/octet-stream" : blob.contentType)
                    .setBody(new Buffer().write(blob.bytes));
            String disposition = StubState.str(sig, "_Disposition");
            if (disposition != null) {
                response.setHeader("Content-Disposition", disposition);
            }
            return response;
        });

        server.route("PUT", CONTENT + "/blobinfos/{blobInfoId}", call -> {
            String orgId = call.param("organizationId");
            if (call.state().organization(orgId) == null) {
                return StubServer.notFound();
            }
            JsonElement body = call.json();
            if (!body.isJsonObject()) {
                return StubServer.error(400, "BlobInfo is required");
            }
            JsonObject info = body.getAsJsonObject();
            String blobId = StubState.str(info, "BlobId");
            if (blobId == null || !call.state().blobs().containsKey(blobId)) {
                return StubServer.error(400, "Blob not found");
            }
            info.addProperty("Id", call.param("blobInfoId"));
            info.addProperty("_OrganizationId", orgId);
            if (!info.has("FileSize")) {
                info.addProperty("FileSize", call.state().blobs().get(blobId).bytes.length);
            }
            call.state().remove(StubState.BLOB_INFOS, call.param("blobInfoId"));
            call.state().table(StubState.BLOB_INFOS).add(info);
            return StubServer.status(204);
        });

        server.route("GET", CONTENT + "/blobinfos", call -> {
            JsonObject query = new JsonObject();
            query.addProperty("_Filter", call.query("$filter"));
            call.state().table(BLOB_INFO_QUERIES).add(query);
            String orgId = call.param("organizationId");
            if (call.state().organization(orgId) == null) {
                return StubServer.notFound();
            }
            List<JsonObject> infos = call.state().where(StubState.BLOB_INFOS,
                    i -> orgId.equalsIgnoreCase(StubState.str(i, "_OrganizationId")));
            return StubServer.json(200, StubState.view(OData.apply(infos, call)));
        });

        server.route("GET", CONTENT + "/blobinfos/{blobInfoId}", call -> {
            JsonObject info = call.state().find(StubState.BLOB_INFOS, call.param("blobInfoId"));
            if (info == null || !call.param("organizationId").equalsIgnoreCase(StubState.str(info, "_OrganizationId"))) {
                return StubServer.notFound();
            }
            return StubServer.json(200, StubState.view(info));
        });

        server.route("GET", CONTENT + "/downloads/blobs/{blobId}", call -> {
            String orgId = call.param("organizationId");
            String blobId = call.param("blobId");
            if (call.state().organization(orgId) == null || !call.state().blobs().containsKey(blobId)) {
                return StubServer.notFound();
            }
            String disposition = call.query("contentDisposition");
            String fileName = call.query("fileName");
            String header = (disposition == null ? "attachment" : disposition)
                    + (fileName == null ? "" : "; filename=\"" + fileName + "\"");
            String container = orgId.toLowerCase();
            JsonObject o = new JsonObject();
            o.addProperty("Url", signedUrl(call.state(), container, blobId, "GET", header));
            o.addProperty("BlobName", blobId);
            o.addProperty("ContainerName", container);
            o.add("RequestHeaders", new JsonObject());
            return StubServer.json(200, o);
        });

        server.route("POST", CONTENT + "/downloads/blobs/{blobId}/copy", call -> {
            String orgId = call.param("organizationId");
            StubState.Blob source = call.state().blobs().get(call.param("blobId"));
            if (call.state().organization(orgId) == null || source == null) {
                return StubServer.notFound();
            }
            String blobName = StubState.newId();
            call.state().blobs().put(blobName, new StubState.Blob(source.bytes.clone(), source.contentType,
                    source.contentDisposition));
            String container = orgId.toLowerCase();
            JsonObject o = new JsonObject();
            o.addProperty("Url", signedUrl(call.state(), container, blobName, "GET", null));
            o.addProperty("BlobName", blobName);
            o.addProperty("ContainerName", container);
            o.add("RequestHeaders", new JsonObject());
            return StubServer.json(200, o);
        });
    }

    /** Issues a signature for one blob and method and returns the absolute storage URL. */
    static String signedUrl(StubState state, String container, String blobName, String method, String disposition)
            throws Exception {
        String sig = StubState.newId().replace("-", "");
        JsonObject record = new JsonObject();
        record.addProperty("Id", sig);
        record.addProperty("_Blob", blobName);
        record.addProperty("_Container", container);
        record.addProperty("_Method", method);
        if (disposition != null) {
            record.addProperty("_Disposition", disposition);
        }
        state.table(SIGNATURES).add(record);
        // The sig value is a random id looked up in the signatures table, not a computed
        // signature; sv and sp are never checked and nothing expires, unlike Azure shared access
        // signatures.
        return "https://" + StubServer.STORAGE_HOST + "/" + container + "/" + blobName + "?sv=2019-02-02&sp="
                + (method.equals("PUT") ? "w" : "r") + "&sig=" + URLEncoder.encode(sig, "UTF-8");
    }

    private static JsonObject signature(StubServer.Call call, String method) {
        JsonObject sig = call.state().find(SIGNATURES, call.query("sig"));
        if (sig == null || !method.equals(StubState.str(sig, "_Method"))
                || !call.param("blob").equals(StubState.str(sig, "_Blob"))
                || !call.param("container").equalsIgnoreCase(StubState.str(sig, "_Container"))) {
            return null;
        }
        return sig;
    }
}
