package com.evvivo.app209278.network.response;

import java.util.List;

/**
 * One page of tags (the tags call with a limit).
 */
public class TagsResponse {
    private List<Tags> tagsList;

    public List<Tags> getTagsList() {
        return tagsList;
    }
}
