/*
 * Presents filter attributes, each with selectable values, and hands the user's choice back to the
 * FilterListener held in callback. The callback must be set before the view is created for any
 * rows to appear. On view creation, filter is taken from callback.getFilterCopy() and snapshotted
 * into filterCopy, and populateFilterList turns its attributes into FilterItem rows. When the list
 * view reports a change, onFilterChanged rebuilds AttributeValues from the rows, passes them to
 * callback.onFilterApplied, and removes the fragment from HomeActivity.
 */
package app.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.repository.BaseChatFragment
import app.data.ApiClient
import app.splash.repository.SplashRepository
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.evvivo.app209278.network.models.AttributeValues
import com.evvivo.app209278.network.models.ValueListFilter
import com.evvivo.app209278.network.response.Values
import com.evvivo.app209278.ui.activities.HomeActivity
import com.evvivo.app209278.databinding.FragmentFilterBinding
import app.splash.coroutines.SplashViewModel
import filter.FilterListener
import filterview.FilterChangeListener
import filterview.FilterItem
import app.titlebar.ChatTitleBarListener

class FilterFragment : BaseChatFragment<SplashViewModel, FragmentFilterBinding, SplashRepository>(), ChatTitleBarListener,
    FilterListener, FilterChangeListener {


    /**
     * This is the filter currently shown. It is replaced from callback in onViewCreated and
     * resetFilter, and returned by getFilter.
     */
    private var filter: ValueListFilter? = ValueListFilter()
    private var pendingFilter: ValueListFilter? = ValueListFilter()
    /**
     * A snapshot made with deepCopy() each time filter is replaced, and returned by getFilterCopy.
     */
    private var filterCopy: ValueListFilter? = ValueListFilter()
    var callback: FilterListener? = null


    override fun setupObservers() {

    }


    /**
     * Reloads filter from callback.getFilter() rather than the copy used at start, then redraws
     * the rows and retakes filterCopy. It throws NullPointerException if filter or its
     * attributeList is null.
     */
    fun resetFilter() {
        callback?.let {
            filter = it.getFilter()
        }
        populateFilterList(filter?.attributeList!!)
        filterCopy = filter!!.deepCopy()
    }

    /**
     * Each attribute becomes one row whose sub-items are its values. A value is marked selected
     * when its id appears in the attribute's selectedAttributeList, so values 1, 2, 3 with
     * selected [2] give flags false, true, false. The "post_tag" row is dropped when isFormTags is
     * set, and the "category" row when isFormCategory is set. The view is refreshed only when at
     * least one row remains, so an empty result leaves the previous rows on screen.
     */
    fun populateFilterList(attributes: ArrayList<AttributeValues>) {
        try {
            val attributeMap = HashMap<String, AttributeValues>()
            val dataList = ArrayList<FilterItem>()

            for (att in attributes) {
                att.aId?.let { attributeMap[it] = att }

                val filterItem = FilterItem().apply {
                    this.id = att.aId   // aid
                    this.label = att.aLabel        // label

                    val subItemList = ArrayList<FilterItem>()

                    // Copy attributes
                    for (tags in att.attributeList) {
                        val selAttributes = FilterItem().apply {
                            this.id = tags.id
                            this.label = tags.name
                        }

                        val isSelected = att.selectedAttributeList.filter { it.id == tags.id }

                        selAttributes.isSelected = isSelected.isNotEmpty()


                        subItemList.add(selAttributes)

                    }

                    this.subItems = subItemList
                }
                if (filter != null && filter!!.isFormTags && att.aId == "post_tag") {
                    continue
                }
                if (filter != null && filter!!.isFormCategory && att.aId == "category") {
                    continue
                }
                dataList.add(filterItem)
            }


            if (dataList.size > 0) {
                binding.categoryItems.apply {
                    filterItems = dataList.toMutableList()
                    refresh()
                }
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Throws NullPointerException if filter is null; getFilterCopy behaves the same for
     * filterCopy.
     */
    override fun getFilter(): ValueListFilter {
        return filter!!
    }

    override fun onSearchClicked() {

    }

    override fun onItemSelected(id: String) {

    }

    override fun onFilterApplied(selectedFilters: ArrayList<AttributeValues>) {

    }

    override fun onLeftButtonClicked(type: AMSTitleBar.LeftButton) {
        super.handleLeftButton(type, this)
    }

    override fun getFilterCopy(): ValueListFilter {
        return filterCopy!!
    }

    /**
     * The right button is set to NONE in onViewCreated, so a reset normally comes through
     * onResetClicked.
     */
    override fun onRightButtonClicked(type: AMSTitleBar.RightButton) {
        resetFilter()
    }

    override fun onBackClicked() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBarFilter.setTitleBarListener(this)
        binding.titleBarFilter.setTitleBarHeading("Filter")
        binding.titleBarFilter.setRightButton(AMSTitleBar.RightButton.NONE)

        try {
            callback?.let {
                filter = it.getFilterCopy()
                filterCopy = filter!!.deepCopy()
            }
            if (filter != null) {
                binding.categoryItems.setFilterListener(this)
                populateFilterList(filter?.attributeList!!)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onResetClicked() {
        resetFilter()
    }


    override fun createViewModel(): SplashRepository {
        return SplashRepository(ApiClient.createContentApi())
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentFilterBinding {
        return FragmentFilterBinding.inflate(inflater, container, false)
    }

    /**
     * Builds one AttributeValues per row. Every sub-item becomes a Values in attributeList, and a
     * selected sub-item is the same object placed in selectedAttributeList as well. For example,
     * sub-items A (selected) and B give attributeList [A, B] and selectedAttributeList [A].
     */
    override fun onFilterChanged(items: List<FilterItem>) {
        pendingFilter = ValueListFilter()
        val selectedAttributes = ArrayList<AttributeValues>()

        for (item in items) {
            val att = AttributeValues().apply {
                this.aId = item.id
                this.aLabel = item.label
            }

            // Selected attributes
            val selectedList = ArrayList<Values>()
            val originalList = ArrayList<Values>()

            for (tag in item.subItems ?: emptyList()) {

                val attr = Values().apply {

                    // The selected branch sets the same id and name that are set again below, so
                    // one Values object ends up in both lists.
                    if (tag.isSelected) {
                        this.id = tag.id
                        this.name = tag.label
                        selectedList.add(this)
                    }

                    this.id = tag.id
                    this.name = tag.label
                    originalList.add(this)
                }
            }

            // Assign to attribute
            att.selectedAttributeList = selectedList
            att.attributeList = originalList

            // Add to main list
            selectedAttributes.add(att)
        }
        pendingFilter?.attributeList = selectedAttributes

        callback?.onFilterApplied(selectedAttributes)

        // If the host is not HomeActivity, the cast throws; the exception is caught and printed,
        // and the fragment stays in place.
        try {
            (requireActivity() as HomeActivity).removeFragment(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
