/*
 * Wraps one Picasso instance that downloads through the HTTP client PortalApi creates for avatars,
 * and loads avatars by id. The create factory is the only way to build it, and it wires up the URL
 * resolver and an OkHttp3Downloader. The id-based loaders resolve a URL and then go through load,
 * so every request shares one downloader and cache. get exposes the raw Picasso, which
 * AvatarUploadWorker uses to invalidate a replaced avatar.
 */
package com.calvelio.oneclick.images

import android.content.Context
import com.squareup.picasso.Downloader
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.calvelio.oneclick.api.portal.PortalApi

class PortalPicasso private constructor(
        context: Context,
        private val mDownloader: Downloader,
        private val mPortalImagesUrlResolver: PortalImagesUrlResolver) {

    private val mContext: Context
    private val mPicasso: Picasso

    /**
     * Uses the application context, so the Picasso instance holds no Activity.
     */
    init {
        mContext = context.applicationContext
        mPicasso = Picasso.Builder(context.applicationContext)
                .downloader(mDownloader)
                .loggingEnabled(true)
                .build()
    }

    fun loadOrganizationAvatar(organizationId: String): RequestCreator {
        return load(mPortalImagesUrlResolver.resolveOrganizationAvatar(organizationId))
    }

    fun loadNetworkMemberAvatar(networkMemberId: String): RequestCreator {
        return load(mPortalImagesUrlResolver.resolveNetworkMemberAvatar(networkMemberId))
    }

    fun load(url: String?): RequestCreator {
        return mPicasso.load(url)
    }

    fun get(): Picasso {
        return mPicasso
    }

    companion object {
        @JvmStatic
        fun create(portalApi: PortalApi, context: Context): PortalPicasso {
            val portalImagesUrlResolver = PortalImagesUrlResolver(portalApi)
            val downloader: Downloader = OkHttp3Downloader(portalApi.createAvatarHttpClient())
            return PortalPicasso(context, downloader, portalImagesUrlResolver)
        }
    }
}
