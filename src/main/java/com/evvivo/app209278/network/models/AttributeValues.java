/*
 * Holds one filter attribute of the post filter: its id, label and icon name, every value it
 * offers, and the subset the user has picked. Both lists start empty rather than null. The getters
 * hand out the live lists, so a caller that adds to them changes this object.
 */
package com.evvivo.app209278.network.models;

import com.evvivo.app209278.network.response.Values;

import java.util.ArrayList;

/**
 * A filter attribute (id "category" or "post_tag") with all its values and the selected ones.
 */
public class AttributeValues {
    private String aId;
    private String aLabel;
    private String aIconName;
    private ArrayList<Values> attributeList = new ArrayList<>();
    private ArrayList<Values> selectedAttributeList = new ArrayList<>();

    public String getAId() {
        return aId;
    }

    public void setAId(String aId) {
        this.aId = aId;
    }

    public String getALabel() {
        return aLabel;
    }

    public void setALabel(String aLabel) {
        this.aLabel = aLabel;
    }

    public String getAIconName() {
        return aIconName;
    }

    public void setAIconName(String aIconName) {
        this.aIconName = aIconName;
    }

    public ArrayList<Values> getAttributeList() {
        return attributeList;
    }

    /**
     * Stores the passed list itself, so later changes the caller makes to that list show up here
     * too.
     */
    public void setAttributeList(ArrayList<Values> attributeList) {
        this.attributeList = attributeList;
    }

    public ArrayList<Values> getSelectedAttributeList() {
        return selectedAttributeList;
    }

    public void setSelectedAttributeList(ArrayList<Values> selectedAttributeList) {
        this.selectedAttributeList = selectedAttributeList;
    }
}
