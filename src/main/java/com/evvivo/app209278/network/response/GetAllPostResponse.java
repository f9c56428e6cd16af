package com.evvivo.app209278.network.response;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of posts plus the filter attributes (categories and tags) of the data.
 */
public class GetAllPostResponse {
    private List<GetAllPagesResponseList> listposts;
    private List<Attr> attributes = new ArrayList<>();

    public List<GetAllPagesResponseList> getListposts() {
        return listposts;
    }

    public List<Attr> getAttributes() {
        return attributes;
    }
}
