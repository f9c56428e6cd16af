package app.postlisting

import postlist.PostItem

/** A post row together with how the post list shows its image. */
class PostListingSettings : PostItem() {
    var centerCropImages: Boolean = false
    var imageShape: String = "soft_corner"
    var imageRatio: String = "1:1"
}
