/*
 * Holds settings, the master token, tag and post lists, paging counters and lookup caches in a
 * process-wide instance reached through the companion. loadSettings fills settings and masterToken
 * from shared preferences once, while settings is null. The URL builders and
 * getPostListingSettings read settings, so they only produce real values after it is set. The
 * search history and monetization data are written to preferences as Gson JSON.
 */
package app.data

import android.content.Context
import android.content.SharedPreferences

import com.evvivo.app209278.network.models.AttributeValues
import com.evvivo.app209278.network.response.settingsResponse.SettingsResponse
import com.google.gson.Gson

import app.pagelist.PostTagItem

import logging.AppLog
import com.evvivo.app209278.network.response.settingsResponse.AppMonetizationData
import app.prefs.PrefsHelper

import app.postlisting.PostListingSettings

import java.util.ArrayList
import java.util.HashMap

class SettingsCache {
    var searchHistory: ArrayList<String>? = null

    var masterToken: String? = null


    var categoryItems: List<PostTagItem>? = null


    var tagItems: List<PostTagItem>? = null

    // Settings cache
    var settings: SettingsResponse? = null

    var postList: List<PostTagItem>? = null


    var postPage = 1

    var tagPage = 1

    // Track current search query
    var searchQuery = ""

    // Cache for pages and posts
    var pagesCache = HashMap<String, com.evvivo.app209278.network.response.GetAllPagesResponseList?>()
    /**
     * Values are nullable, so a key can be present and still map to null.
     */
    var postsCache = HashMap<String, com.evvivo.app209278.network.response.GetAllPagesResponseList?>()


    // Cache for attribute values
    var attributeCache = HashMap<String, AttributeValues?>()

    companion object {
        @JvmField
        var instance: SettingsCache? = null

        // Creates the cache on the first call. After setInstance, this returns whatever instance
        // was stored.
        fun getInstance(): SettingsCache {
            if (instance == null) instance = SettingsCache()
            return instance!!
        }

        fun setInstance(cache: SettingsCache) {
            instance = cache
        }

        // Stores the whole list as one JSON string under postSearch, in the same preferences file
        // that loadSettings reads. apply writes asynchronously.
        fun saveSearchHistory(context: Context, arrayList: ArrayList<*>) {
            val mPrefs: SharedPreferences =
                context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            val gson = Gson()
            val json = gson.toJson(arrayList)
            val prefsEditor: SharedPreferences.Editor = mPrefs.edit()
            prefsEditor.putString("postSearch", json)
            prefsEditor.apply()
        }

    }

    /**
     * Only settings is cleared. Because loadSettings checks settings alone, the next load rereads
     * both settings and masterToken from preferences.
     */
    fun clearSettings() {
        settings = null
    }

    fun saveAppMonetizationData(context: Context, data: List<AppMonetizationData>) {
        PrefsHelper.save(context, Gson().toJson(data), "appMonetizationData")
    }

    // Load settings from SharedPreferences
    fun loadSettings(context: Context): SettingsResponse? {
        if (settings == null) {
            val sharedPref: SharedPreferences =
                context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            // A missing key yields the "0" marker, and settings then stays null.
            val settingsStr: String = sharedPref.getString("settingsData", "0").toString()
            val gson = Gson()
            if (settingsStr != "0") {
                settings = gson.fromJson(settingsStr, SettingsResponse::class.java)
            }
            // This becomes the string "0" when no token is stored. It is reread on every load that
            // finds settings null, even when no settings were saved.
            masterToken = context.getSharedPreferences(
                "CMS_SHARED_PREFERENCES",
                Context.MODE_PRIVATE
            ).getString("masterToken", "0").toString()
        }
        return settings
    }

    /**
     * A null path returns an empty string. For a non-null path, settings must already be loaded,
     * because otherwise url stays null and url!! throws outside the try. The image path is
     * appended with no separating slash. With aws_url A, user 5, app 7 and flaticon folder f, the
     * path x.png gives A/5/7/fx.png.
     */
    fun getFlaticonUrl(imagePath: String?): String {
        return if (imagePath != null) {
            var url: String? = null
            try {
                if (settings != null) {
                    url = "${settings!!.aws_url}/${settings!!.user_id}/${settings!!.app_id}/${settings!!.aws_directory?.icons?.flaticon}$imagePath"
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            url!!
        } else {
            ""
        }
    }

    /**
     * Same precondition as getFlaticonUrl. This one puts a slash before the path, so with
     * customCms folder c the result is A/5/7/c/x.png.
     */
    fun getCustomCmsUrl(imagePath: String?): String {
        return if (imagePath != null) {
            var url: String? = null
            try {
                if (settings != null) {
                    url = "${settings!!.aws_url}/${settings!!.user_id}/${settings!!.app_id}/${
                        settings!!.aws_directory?.customCms?.customCms
                    }/$imagePath"
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            url!!
        } else {
            ""
        }
    }

    /**
     * Returns an empty string for a null or empty path, and returns the path unchanged when it
     * starts with http. Otherwise it joins aws_url, user_id and the profile folder with no app
     * segment. The result stays empty when settings is null.
     */
    fun getProfileImageUrl(imagePath: String?): String {
        var imageUrl = ""
        if (!imagePath.isNullOrEmpty()) {
            if (imagePath.startsWith("http"))
                return imagePath
            try {
                if (settings != null) {
                    imageUrl =
                        "${settings!!.aws_url}/${settings!!.user_id}/${settings!!.aws_directory?.user_profile?.profile_image}$imagePath"
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            AppLog.log("CustomApp", imageUrl)
        }

        return imageUrl
    }

    // Extract PostListingSettings from SettingsResponse
    fun getPostListingSettings(): PostListingSettings {
        val parsedSettings = PostListingSettings()
        try {
            if(settings != null){
                // Center crop is on only when the flag is exactly 1.
                parsedSettings.centerCropImages =settings?.post_settings?.showCenterCropImagesOnPostListingPage != null && settings?.post_settings?.showCenterCropImagesOnPostListingPage == 1
                // A missing shape falls back to soft_corner, and a missing ratio falls back to
                // 1:1.
                parsedSettings.imageShape = settings?.post_settings?.imageShapeOnPostListingPage?:"soft_corner"
                parsedSettings.imageRatio = settings?.post_settings?.imageRatioOnPostListingPage?:"1:1"
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return parsedSettings
    }
}
