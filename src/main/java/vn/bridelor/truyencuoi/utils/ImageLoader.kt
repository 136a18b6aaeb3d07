/*
 * Wraps two image libraries behind static helpers that put a picture into an ImageView: some
 * helpers go through Coil's ImageView.load extension, and the others build a Glide bitmap request.
 * Each Glide path builds a fresh RequestOptions per call, usually center-cropping and caching only
 * the decoded, transformed resource on disk, then loads into the view using the view's own
 * context. The helpers keep no state beyond a constant prefix, so they can be called in any order.
 */
package vn.bridelor.truyencuoi.utils

import android.net.Uri
import android.widget.ImageView
import coil.api.load
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import java.io.File

class ImageLoader {
    companion object {

        /**
         * Prefix joined in front of the relative path that loadImage receives.
         */
        private const val URL_IMAGE = ""

        /**
         * Coil fetches the prefix plus url, so callers pass the path part, not a full address.
         */
        fun loadImage(url: String, imageView: ImageView) {
            val urlImage = "$URL_IMAGE$url"
            imageView.load(urlImage)
        }

        /**
         * A null or empty url skips the request and shows defaultImage directly. Otherwise
         * defaultImage shows while loading, and imageError replaces it if the request fails.
         */
        fun load(url: String?, defaultImage: Int, imageError: Int, imageView: ImageView) {
            if (url != null && url.isNotEmpty()) {
                val options = RequestOptions()
                    .centerCrop()
                    .placeholder(defaultImage)
                    .error(imageError)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .format(DecodeFormat.PREFER_ARGB_8888)

                Glide.with(imageView.context)
                    .asBitmap()
                    .apply(options)
                    .load(url)
                    .into(imageView)
            } else {
                imageView.setImageResource(defaultImage)
            }
        }

        /**
         * Sends a drawable resource id through Glide, so it gets the same center crop and decoding
         * as the url overloads.
         */
        fun load(drawableImage: Int, imageView: ImageView) {
            val options = RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .format(DecodeFormat.PREFER_ARGB_8888)

            Glide.with(imageView.context)
                .asBitmap()
                .apply(options)
                .load(drawableImage)
                .into(imageView)
        }

        /**
         * Unlike the four-argument load, a null or empty url leaves the view untouched, so a
         * reused view keeps whatever image it already had.
         */
        fun load(url: String?, imageView: ImageView) {
            if (url != null && url.isNotEmpty()) {
                val options = RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

                Glide.with(imageView.context)
                    .asBitmap()
                    .apply(options)
                    .load(url)
                    .into(imageView)
            }
        }

        /**
         * Same as the two-argument url load but without center crop, so the view's scaleType
         * decides how the bitmap fits.
         */
        fun loadNoCenterCrop(url: String?, imageView: ImageView) {
            if (url != null && url.isNotEmpty()) {
                val options = RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

                Glide.with(imageView.context)
                    .asBitmap()
                    .apply(options)
                    .load(url)
                    .into(imageView)
            }
        }

        /**
         * Accepts a content or file Uri, such as one returned by a picker, with center crop.
         */
        fun load(uri: Uri, imageView: ImageView) {
            val options = RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

            Glide.with(imageView.context)
                .asBitmap()
                .apply(options)
                .load(uri)
                .into(imageView)
        }

        /**
         * Uses Coil with no extra options, unlike the Glide helpers.
         */
        fun loadFile(file: File, imageView: ImageView) {
            imageView.load(file)
        }

        fun loadDrawable(drawableImage: Int, imageView: ImageView) {
            imageView.load(drawableImage)
        }
    }
}
