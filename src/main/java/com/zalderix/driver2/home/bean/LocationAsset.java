package com.zalderix.driver2.home.bean;

import com.heaven7.adapter.BaseSelector;

import java.util.List;

/**
 * A node of the place tree read from assets/address.json: a province holds cities, a city holds
 * areas. An area has no children.
 */
public class LocationAsset extends BaseSelector {

    private String label;
    private List<LocationAsset> children;

    public String getLabel() {
        return label;
    }

    public List<LocationAsset> getChildren() {
        return children;
    }
}
