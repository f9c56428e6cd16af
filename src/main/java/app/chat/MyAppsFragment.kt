/*
 * Shows the admin's apps as a paged list or grid fed from AppsViewModel.appsFlow. onViewCreated
 * reloads the admin token from preferences when it is blank or "0" and builds a UserApi on
 * AdManager.baseUrl with body logging. It then creates the view model through ViewModelFactory,
 * registers itself as its listener and starts list collection. Client credentials are saved to
 * preferences before MainActivity opens, and "0" marks an unset token or credential throughout. A
 * successful refreshEvent triggers logout, which wipes the admin token, resets the credentials to
 * "0" and restarts MainActivity in a fresh task.
 */
package app.chat

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.base.repository.ViewModelFactory
import app.callbacks.MyAppsListener
import ads.AdManager
import app.data.UserApi
import logging.AppLog
import app.myapps.AmsAppItem
import app.myapps.AmsAppListener
import app.prefs.PrefsHelper
import app.splash.coroutines.AppsViewModel
import com.appmysite.baselibrary.myapp.AMSMyAppsView
import com.evvivo.app209278.MainActivity
import com.evvivo.app209278.R
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import androidx.browser.customtabs.CustomTabsIntent
import androidx.paging.PagingData
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Lists the admin's apps. Tapping one saves its credentials and opens MainActivity.
 */
class MyAppsFragment : Fragment(), AmsAppListener, MyAppsListener {

    /**
     * Both lateinit fields are assigned in onViewCreated; listener callbacks that arrive earlier
     * would throw.
     */
    private lateinit var viewModel: AppsViewModel
    private lateinit var myAppsView: AMSMyAppsView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_my_apps, container, false)
    }


    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both "" and "0" count as no token. If preferences hold none either, the fallback leaves
        // it at "0".
        if (AdManager.adminToken == "" || AdManager.adminToken == "0") {
            AdManager.adminToken = requireContext().getSharedPreferences(
                "CMS_SHARED_PREFERENCES",
                Context.MODE_PRIVATE
            ).getString(
                "admin_token",
                "0"
            ).toString()
        }

        myAppsView = view.findViewById(R.id.ams_my_app)
        myAppsView.setListener(this)

        // A new Retrofit and OkHttpClient are built on every view creation. Level BODY logs full
        // headers and bodies of each request and response.
        val retrofit = Retrofit.Builder()
        retrofit.baseUrl(AdManager.baseUrl)

        val gson = Gson()

        val gsonConverterFactory = GsonConverterFactory.create(gson)
        retrofit.addConverterFactory(gsonConverterFactory)

        val clientBuilder = OkHttpClient.Builder()
        val interceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }

        clientBuilder.addInterceptor(interceptor)
        retrofit.client(clientBuilder.build())

        val userApi = retrofit.build().create(
            UserApi::class.java
        )

        val factory = ViewModelFactory(userApi)
        // The view model is scoped to the fragment, so after the view is recreated the existing
        // instance is returned and the newly built userApi goes unused.
        viewModel = ViewModelProvider(this, factory).get(AppsViewModel::class.java)

        viewModel.listener = this
        // The list layout is collected first by default.
        setupListView()

        // Tied to viewLifecycleOwner, so the observer is removed with the view. Only a successful
        // event logs out; a failed one is ignored.
        viewModel.refreshEvent.observe(viewLifecycleOwner) { event ->
            event.isSuccessful.let { success ->
                if (success) {
                    logout()
                }
            }
        }
    }

    override fun setupGridView() {
        // Collects while the view exists, so a recreated view does not add a second collector.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.appsFlow.collect(GridCollector(this@MyAppsFragment))
        }
    }

    /**
     * Each call launches another collector. One started earlier by setupGridView keeps running
     * until the view is destroyed.
     */
    override fun setupListView() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.appsFlow.collect(ListCollector(this@MyAppsFragment))
        }
    }

    override fun loadApps() {
        // Runs in viewModelScope, so loading continues across view recreation until the view model
        // is cleared.
        viewModel.viewModelScope.launch {
            viewModel.loadApps()
        }
    }

    override fun openWebsite() {
        val context: Context = requireContext()
        val intent: CustomTabsIntent = CustomTabsIntent.Builder().build()
        val uri = Uri.parse("https://dashboard.example/")
        intent.launchUrl(context, uri)
    }

    override fun clearSearch() {
        // The keyboard is hidden only while both the view and the activity exist.
        view?.let { view ->
            activity?.let {
                (it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(view.windowToken, 0)
            }
        }

        viewModel.searchQuery = ""
    }

    override fun onAppClicked(amsItem: AmsAppItem) {
        // Both !! checks run before anything is saved, so a null value throws without writing
        // partial credentials.
        val clientId = amsItem.clientId!!
        val clientSecret = amsItem.clientSecret!!

        PrefsHelper.saveClientCredentials(requireContext(), clientId, clientSecret)
        requireActivity().startActivity(Intent(context, MainActivity::class.java))
    }

    override fun onSearchTextChanged(text: String) {
        // The query is stored first, and the keyboard is dismissed on every text change.
        viewModel.searchQuery = text
        view?.let { view ->
            activity?.let {
                (it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }

    override fun onScrollEnd() {
    }

    override fun openMainActivity() {
        // AdManager's credentials are copied only when both stored values are "0" or absent
        // (defaulting to "0"). If just one is "0", the stored pair is kept as is.
        if (requireContext().getSharedPreferences(
                "CMS_SHARED_PREFERENCES",
                Context.MODE_PRIVATE
            ).getString("client_id", "0")
                .toString() == "0" && requireContext().getSharedPreferences(
                "CMS_SHARED_PREFERENCES",
                Context.MODE_PRIVATE
            ).getString("client_secret", "0").toString() == "0"
        ) {
            val clientId = AdManager.clientId
            val clientSecret = AdManager.clientSecret
            PrefsHelper.saveClientCredentials(requireContext(), clientId, clientSecret)
        }

        startActivity(Intent(context, MainActivity::class.java))
    }

    fun logout() {
        AppLog.log("Custom", "Inside logout success")
        // With the value cleared in memory and the key removed, the next onViewCreated check
        // reloads it as "0".
        AdManager.adminToken = ""

        requireContext()
            .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .edit()
            .remove("admin_token")
            .apply()

        context?.let {
            // Writes the same "0" marker that openMainActivity checks, so a later openMainActivity
            // would copy AdManager's credentials back in.
            PrefsHelper.saveClientCredentials(it, "0", "0")
        }

        val intent = Intent(requireContext(), MainActivity::class.java)
        // CLEAR_TASK with NEW_TASK discards the existing task, and finish ends this host as well,
        // so back cannot return here.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        requireActivity().finish()
    }

    override fun onLogoutRequested() {
        // Only delegates to the view model. The local logout() runs once refreshEvent reports
        // success.
        viewModel.logout()
    }

    /**
     * Both collectors reach myAppsView through the fragment they hold. This one feeds the grid
     * adapter, and ListCollector feeds the list adapter.
     */
    private class GridCollector(
        private val fragment: MyAppsFragment
    ) : FlowCollector<PagingData<AmsAppItem>> {
        override suspend fun emit(value: PagingData<AmsAppItem>) {
            with(fragment) {
                myAppsView.mainGridAdapter.submitData(value)
            }
        }
    }

    private class ListCollector(
        private val fragment: MyAppsFragment
    ) : FlowCollector<PagingData<AmsAppItem>> {
        override suspend fun emit(value: PagingData<AmsAppItem>) {
            with(fragment) {
                myAppsView.mainListAdapter.submitData(value)
            }
        }
    }
}
