/*
 * Shows the language list screen and applies a newly chosen language. onViewCreated fills a
 * LanguageTitleBarConfig with a back button, a heading and the current language name read from
 * shared preferences, then hands that config to the title bar listener and to the Compose list.
 * showLanguageChangeDialog opens a bottom sheet and attaches a LanguageChangeCallback. On confirm,
 * that callback stores the new language and starts EmptyActivity. Title bar button and action
 * events both go to handleLeftButton.
 */
package app.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import app.base.repository.BaseChatFragment
import ads.AdManager
import app.data.ApiClient
import com.evvivo.app209278.databinding.LanguageBinding
import app.splash.coroutines.SplashViewModel
import app.dialog.DismissListener
import app.language.LanguageSelectionListener
import app.language.LanguageTitleBarConfig
import app.language.LanguageTitleBarListener
import app.language.LanguageViewContent
import app.prefs.PrefsHelper
import app.splash.repository.SplashRepository
import app.titlebar.ChatTitleBarListener
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.evvivo.app209278.R
import com.evvivo.app209278.ui.activities.EmptyActivity

/**
 * The Language Fragment is responsible to listing and handling
 * selection of various language options supported by the app.
 */
class LanguageFragment : BaseChatFragment<SplashViewModel, LanguageBinding, SplashRepository>(),
    Animation.AnimationListener,
    ChatTitleBarListener,
    LanguageSelectionListener {


    override fun setupObservers() {}

    /**
     * Helps to handle the callback of [onViewCreated] function.
     *
     * @param view The View [android.view.View] returned by [onCreateView].
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val config = LanguageTitleBarConfig()
        // The config carries this fragment, so code that receives only the config can still call
        // back into the screen.
        config.contextAwareListener = this

        config.leftButtonType = AMSTitleBar.ButtonType.BACK

        // Set title
        config.amsTitle = resources.getString(R.string.language)

        // The name is resolved in order: "languageName", then "defLanguageName", then
        // getDefaultLanguageName(); "0" is the default that marks a missing key. Example: if no
        // languageName is stored and defLanguageName is "English", the title bar shows "English".
        config.currentLangName = this.requireContext()
            .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .getString("languageName", "0").toString()
        if (config.currentLangName == "0") {
            val langName = this.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                .getString("defLanguageName", "0").toString()
            if (langName == "0") {
                config.currentLangName = getDefaultLanguageName()
            } else {
                config.currentLangName = langName
            }
        }

        val languageView = binding.amsLanguageView

        // Set the actions that will perform by toolbar
        languageView.amsTitleBar.setLeftButton(config.leftButtonType ?: AMSTitleBar.ButtonType.NONE)

        languageView.amsTitleBar.setTitleBarHeading(config.amsTitle)
        // The listener is built from the same config, so it sees the resolved name and this
        // fragment.
        languageView.amsTitleBar.setTitleBarListener(LanguageTitleBarListener(config))

        // Show language listing
        languageView.amsComposeView.setContent {
            // The Compose list gets both the host view and the config.
            LanguageViewContent(languageView, config)
        }

    }


    override fun onTitleBarEvent(eventType: AMSTitleBar.EventType?) {}

    override fun onTitleBarButton(buttonType: AMSTitleBar.ButtonType?) {
        // The button type is mapped to LeftButton by enum name with valueOf, which throws if
        // LeftButton has no constant of that name; a null type stays null.
        handleLeftButton(buttonType?.let { AMSTitleBar.LeftButton.valueOf(it.name) }, this)
    }

    override fun onTitleBarAction(buttonType: AMSTitleBar.ButtonType?) {
        // Actions are handled exactly like button presses.
        onTitleBarButton(buttonType)
    }


    /**
     * These animation, query, retry and refresh callbacks do nothing on this screen.
     */
    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {}

    override fun onQueryChanged(query: String?) {}

    override fun onRetry() { }

    override fun onRefresh() {}


    override fun showLanguageChangeDialog(
        languageName: String,
        languageCode: String,
        languageTitle: String,
        onCancel: (() -> Unit)?,
        onLanguageChangeConfirm: () -> Unit
    ) {

        val dialog = LanguageBottomSheetDialog()
        val bundle = Bundle()
        // The "bottom_sheet" argument set to "language" tells the shared bottom sheet dialog which
        // content to show.
        bundle.putString("bottom_sheet", "language")
        dialog.arguments = bundle
        dialog.show(requireActivity().supportFragmentManager, dialog.tag)

        dialog.listener = LanguageChangeCallback(
            onLanguageChangeConfirm,
            dialog,
            languageName,
            this,
            languageTitle,
            languageCode,
            onCancel
        )
    }


    /**
     * Holds the values of the pending selection plus both callbacks until the user answers the
     * bottom sheet.
     */
    class LanguageChangeCallback(private val onConfirm: () -> Unit,
                                 private val dialog: LanguageBottomSheetDialog,
                                 private val languageName: String,
                                 private val fragment: LanguageFragment,
                                 private val languageTitle: String,
                                 private val languageCode: String,
                                 private val onCancel: (() -> Unit)?) : DismissListener {

        override fun onConfirm() {
            // The caller's confirm action runs first; the listener is then cleared and the dialog
            // dismissed before anything is saved.
            onConfirm.invoke()
            dialog.listener = null
            dialog.dismiss()

            AdManager.languageName = languageName


            // Name and title are saved under their own keys; "languageName" is the key
            // onViewCreated reads first.
            PrefsHelper.save(fragment.requireContext(), languageName, "languageName")
            PrefsHelper.save(fragment.requireContext(), languageTitle, "languageTitle")
            // Only the part before the first dash is kept as the locale. Example: "pt-BR" becomes
            // "pt"; a code with no dash is kept whole.
            val selectedLang = languageCode.split("-").get(0)

            PrefsHelper.save(fragment.requireContext(), selectedLang, "langLocal")
            // reload
            val intent = Intent(fragment.requireContext(), EmptyActivity::class.java)
            // The new activity is started without finishing this fragment or its activity.
            fragment.startActivity(intent)

        }

        override fun onCancel() {
            // Cancel is optional and does nothing when no handler was passed.
            onCancel?.invoke()
        }
    }


    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): LanguageBinding {
        return LanguageBinding.inflate(inflater, parent, false)
    }


    override fun createViewModel(): SplashRepository {
        // Each call builds a new repository over a fresh content API.
        return SplashRepository(ApiClient.createContentApi())
    }


}
