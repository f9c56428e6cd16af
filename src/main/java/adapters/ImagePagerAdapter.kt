/*
 * A pager adapter with one full-size ImageView per URL in images. Binding shows the placeholder,
 * downloads and decodes the URL on a new thread, and sets the bitmap on the main thread. The
 * view's tag holds the URL it is bound to, so a result for a view that has been rebound is
 * dropped.
 */
package adapters

import android.content.Context
import android.graphics.BitmapFactory
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.evvivo.app209278.R
import com.evvivo.app209278.network.response.Categories
import listeners.ImageAdapterListener
import java.net.URL

/** One page per image URL: the placeholder shows until the image has loaded. */
class ImagePagerAdapter(
    private val images: ArrayList<String>,
    private val context: Context,
    private val listener: ImageAdapterListener,
    private val onCategoryClick: (Categories) -> Unit
) : RecyclerView.Adapter<ImagePagerAdapter.PageHolder>() {

    class PageHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val image = ImageView(context)
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        return PageHolder(image)
    }

    override fun getItemCount(): Int = images.size

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val url = images[position]
        // Marks which URL this view now shows; a late result for another URL fails the check
        // below.
        holder.image.tag = url
        holder.image.setImageResource(R.drawable.img_placeholder)
        holder.image.setOnClickListener { onCategoryClick(Categories()) }
        Thread {
            val bitmap = try {
                URL(url).openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                // Any failure, such as a bad URL or no network, leaves the placeholder in place.
                null
            }
            // Example: a view bound to page 0 and then to page 3 ignores page 0's bitmap, since
            // its tag is now page 3's URL.
            if (bitmap != null) holder.image.post { if (holder.image.tag == url) holder.image.setImageBitmap(bitmap) }
        }.start()
    }
}
