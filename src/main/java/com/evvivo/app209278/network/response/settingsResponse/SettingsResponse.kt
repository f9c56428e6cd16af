/*
 * Models the settings tree read from the content server. It runs from the top-level record down
 * through billing add-ons, appearance, tag and post display options, ad slots and image storage
 * folders. Every field is nullable or has a default, so a partial answer still loads and readers
 * walk the chain with safe calls. Colours arrive as ColorObject lists, which AppConstants turns
 * into Compose colours. Each add-on feature pairs a status number with its own data.
 */
package com.evvivo.app209278.network.response.settingsResponse

/**
 * The app's settings from the content server. The billing chain is made of vals so callers can
 * smart-cast through it after null checks.
 */
class SettingsResponse {
    var _id: String? = null
    var init_updated_at: String? = null
    /**
     * Kotlin code can't reassign this val, so only parsing that writes fields directly can fill
     * it.
     */
    val billing: Billing? = null
    var general1: General1? = null
    var appearance: Appearance? = null
    var aws_url: String? = null
    var user_id: String? = null
    var app_id: String? = null
    var aws_directory: AwsDirectory? = null
    var tagsSettings: TagsSettings? = null
    var post_settings: PostSettings? = null
    var appMonetizationData: List<AppMonetizationData>? = null
}

class Billing {
    val subscription_add_ons: SubscriptionAddOns? = null
}

class SubscriptionAddOns {
    val customer_support_modules: CustomerSupportModules? = null
    val consent_form_feature: ConsentFormFeature? = null
    val multisite_support_feature: MultisiteSupportFeature? = null
    val language_support_feature: LanguageSupportFeature? = null
}

class ConsentFormFeature {
    /**
     * Defaults to 0, so a missing status reads as 0 rather than null, unlike the nullable status
     * of LanguageSupportFeature.
     */
    var status: Int = 0
    var data: ConsentFormData? = null
}

class ConsentFormData {
    var form_bool: Int? = null
}

class MultisiteSupportFeature {
    var status: Int = 0
    var data: MultisiteData? = null
}

class MultisiteData {
    /**
     * Null when the answer names no stores; each Store carries the credentials for its own site.
     */
    var multisite_connected_stores: List<Store>? = null
}

class LanguageSupportFeature {
    var status: Int? = null
    var data: LanguageData? = null
}

class LanguageData {
    var languages: List<Language>? = null
}

/**
 * A language the app offers: name (e.g. "English"), code (e.g. "en"), title (e.g. "English (US)").
 */
class Language {
    var name: String? = null
    var code: String? = null
    var title: String? = null
}

class General1 {
    var website_terms_conditions_page_url: String? = null
    var default_language: String? = null
    var force_app_to_update_latest_version: Int? = null
}

class Appearance {
    var base_style: BaseStyle? = null
}

class BaseStyle {
    var button_color_object: ColorObject? = null
    var button_text_color_object: ColorObject? = null
}

class TagsSettings {
    var showSearchInHeader: Int? = null
    var layout: String? = null
    var backgroundColorObject: ColorObject? = null
    var textColorObject: ColorObject? = null
    var textBgColorObject: ColorObject? = null
}

class PostSettings {
    var showCenterCropImagesOnPostListingPage: Int? = null
    var imageShapeOnPostListingPage: String? = null
    var imageRatioOnPostListingPage: String? = null
}

/**
 * Folder names under aws_url/user_id/app_id where the app's images live.
 */
class AwsDirectory {
    var countriesFlagUrl: FlagUrl? = null
    var appIcon: AppIcon? = null
    var icons: Icons? = null
    var customCms: CustomCms? = null
    var user_profile: UserProfile? = null
}

class FlagUrl {
    var flag_url: String? = null
}

class AppIcon {
    var display: String? = null
}

class Icons {
    var flaticon: String? = null
}

class CustomCms {
    var customCms: String? = null
}

class UserProfile {
    var profile_image: String? = null
}
